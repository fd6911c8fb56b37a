<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<html>
<head><title><s:text name="titol.aplicacio"/></title></head>
<body>
<h1><s:text name="titol.aplicacio"/></h1>
<s:actionerror/>
<s:form action="login">
    <s:textfield key="username"/>
    <s:password key="password"/>
    <s:submit key="login.entrar"/>
</s:form>
</body>
</html>
