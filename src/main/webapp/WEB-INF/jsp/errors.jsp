<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<html>
<head><title><s:text name="titol.aplicacio"/></title></head>
<body>
<p><s:property value="missatge"/></p>
<p><a href="<s:url value="/"/>"><s:text name="login.entrar"/></a></p>
</body>
</html>
