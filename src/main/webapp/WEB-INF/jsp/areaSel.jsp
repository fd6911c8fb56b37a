<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<html>
<head><title><s:text name="menu.arees"/></title></head>
<body>
<h1><s:text name="menu.arees"/></h1>
<s:actionerror/>
<s:form action="cercarArees">
    <s:textfield key="wnom"/>
    <s:textfield key="wdesc"/>
    <s:submit key="boto.cerca"/>
</s:form>
<ul>
<s:iterator value="areesBuscades">
    <li><s:a action="editArea"><s:param name="area.id_area" value="id_area"/><s:property value="nombreArea"/></s:a>
        <s:property value="descripcion"/></li>
</s:iterator>
</ul>
<p><s:a action="newArea"><s:text name="boto.nou"/></s:a> | <s:a action="menu"><s:text name="menu.tornar"/></s:a></p>
</body>
</html>
