<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<html>
<head><title><s:text name="menu.clau"/></title></head>
<body>
<h1><s:text name="menu.clau"/></h1>
<s:actionerror/>
<s:form action="canviaClau">
    <s:password key="clauAnterior"/>
    <s:password key="clauNova1"/>
    <s:password key="clauNova2"/>
    <s:submit key="boto.desa"/>
</s:form>
<p><s:a action="menu"><s:text name="menu.tornar"/></s:a></p>
</body>
</html>
