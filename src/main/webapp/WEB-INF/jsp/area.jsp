<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<html>
<head><title><s:text name="menu.arees"/></title></head>
<body>
<h1><s:text name="menu.arees"/></h1>
<s:actionerror/>
<s:form action="%{area.id_area == null ? 'addArea' : 'updArea'}">
    <s:hidden name="area.id_area"/>
    <s:textfield key="area.nombreArea"/>
    <s:textfield key="area.descripcion"/>
    <s:submit key="boto.desa"/>
</s:form>
<s:if test="area.id_area != null">
<p><s:a action="delArea"><s:param name="area.id_area" value="area.id_area"/><s:text name="boto.esborra"/></s:a></p>
<h2><s:text name="area.usuarisAssignats"/></h2>
<ul>
<s:iterator value="usuarisAssignats">
    <li><s:property value="id_usuari"/> (<s:property value="nomComplet"/>)
        <s:a action="delUser"><s:param name="area.id_area" value="area.id_area"/><s:param name="wid_usudel" value="id_usuari"/><s:text name="boto.treu"/></s:a></li>
</s:iterator>
</ul>
<h2><s:text name="area.usuarisPendents"/></h2>
<ul>
<s:iterator value="usuarisPendents">
    <li><s:property value="id_usuari"/> (<s:property value="nomComplet"/>)
        <s:a action="addUser"><s:param name="area.id_area" value="area.id_area"/><s:param name="wid_usuadd" value="id_usuari"/><s:text name="boto.afegeix"/></s:a></li>
</s:iterator>
</ul>
</s:if>
<p><s:a action="areaSel"><s:text name="menu.arees"/></s:a> | <s:a action="menu"><s:text name="menu.tornar"/></s:a></p>
</body>
</html>
