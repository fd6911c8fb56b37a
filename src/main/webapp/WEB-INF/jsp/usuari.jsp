<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<html>
<head><title><s:text name="menu.usuaris"/></title></head>
<body>
<h1><s:text name="menu.usuaris"/></h1>
<s:actionerror/>
<s:form action="%{operacion == 1 ? 'addUsuari' : 'updUsuari'}">
    <s:if test="operacion == 1">
        <s:textfield key="usuari.id_usuari"/>
    </s:if>
    <s:else>
        <s:hidden name="usuari.id_usuari"/>
        <s:property value="usuari.id_usuari"/>
    </s:else>
    <s:password key="usuari.clau" showPassword="true"/>
    <s:textfield key="usuari.nom_usuari"/>
    <s:textfield key="usuari.cognoms"/>
    <s:checkbox key="usuari.actiu"/>
    <s:select key="usuari.tipus_usuari" list="#{0:getText('tipus.0'), 1:getText('tipus.1')}"/>
    <s:hidden name="operacion"/>
    <s:submit key="boto.desa"/>
</s:form>
<s:if test="operacion == 2">
<p><s:a action="delUsuari"><s:param name="usuari.id_usuari" value="usuari.id_usuari"/><s:text name="boto.esborra"/></s:a></p>
<h2><s:text name="usuari.areesAssignades"/></h2>
<ul>
<s:iterator value="areesAssignades">
    <li><s:property value="nombreArea"/>
        <s:a action="delAreaUsuari"><s:param name="usuari.id_usuari" value="usuari.id_usuari"/><s:param name="wid_areadel" value="id_area"/><s:text name="boto.treu"/></s:a></li>
</s:iterator>
</ul>
<h2><s:text name="usuari.areesPendents"/></h2>
<ul>
<s:iterator value="areesPendents">
    <li><s:property value="nombreArea"/>
        <s:a action="addAreaUsuari"><s:param name="usuari.id_usuari" value="usuari.id_usuari"/><s:param name="wid_areaadd" value="id_area"/><s:text name="boto.afegeix"/></s:a></li>
</s:iterator>
</ul>
</s:if>
<p><s:a action="usuariSel"><s:text name="menu.usuaris"/></s:a> | <s:a action="menu"><s:text name="menu.tornar"/></s:a></p>
</body>
</html>
