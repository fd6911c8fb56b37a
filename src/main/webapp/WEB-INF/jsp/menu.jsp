<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<html>
<head><title><s:text name="titol.aplicacio"/></title></head>
<body>
<h1><s:text name="titol.aplicacio"/></h1>
<p><s:property value="#session.User"/></p>
<ul>
    <li><s:a action="areaSel"><s:text name="menu.arees"/></s:a></li>
    <s:if test="#session.Type == 1">
        <li><s:a action="usuariSel"><s:text name="menu.usuaris"/></s:a></li>
    </s:if>
    <li><s:a action="preguntes"><s:text name="menu.preguntes"/></s:a></li>
    <li><s:a action="examenSel"><s:text name="menu.examens"/></s:a></li>
    <li><s:a action="clau"><s:text name="menu.clau"/></s:a></li>
    <li><s:a action="loginOut"><s:text name="menu.sortir"/></s:a></li>
</ul>
</body>
</html>
