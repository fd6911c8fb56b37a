<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<html>
<head><title><s:text name="menu.usuaris"/></title></head>
<body>
<h1><s:text name="menu.usuaris"/></h1>
<s:actionerror/>
<s:form action="cercarUsuaris">
    <s:textfield key="wlogin"/>
    <s:textfield key="wnom"/>
    <s:textfield key="wcognom"/>
    <s:select key="wtipus" list="#{-1:getText('tipus.tots'), 0:getText('tipus.0'), 1:getText('tipus.1')}"/>
    <s:submit key="boto.cerca"/>
</s:form>
<ul>
<s:iterator value="usuarisBuscats">
    <li><s:a action="editUsuari"><s:param name="usuari.id_usuari" value="id_usuari"/><s:property value="id_usuari"/></s:a>
        <s:property value="nomComplet"/> (<s:text name="%{'tipus.' + tipus_usuari}"/>)</li>
</s:iterator>
</ul>
<p><s:a action="newUser"><s:text name="boto.nou"/></s:a> | <s:a action="menu"><s:text name="menu.tornar"/></s:a></p>
</body>
</html>
