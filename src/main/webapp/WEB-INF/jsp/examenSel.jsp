<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<html>
<head><title><s:text name="menu.examens"/></title></head>
<body>
<h1><s:text name="menu.examens"/></h1>
<s:actionerror/>
<s:form action="cercarExamens">
    <s:textfield key="wtitol"/>
    <s:textfield key="wcreador"/>
    <s:textfield key="wfec_exa1" type="date"/>
    <s:textfield key="wfec_exa2" type="date"/>
    <s:textfield key="wfec_crea_exa1" type="date"/>
    <s:textfield key="wfec_crea_exa2" type="date"/>
    <s:submit key="boto.cerca"/>
</s:form>
<ul>
<s:iterator value="examensBuscats">
    <li><s:a action="editExamen"><s:param name="examen.id_examen" value="id_examen"/><s:property value="titol_examen"/></s:a>
        <s:date name="data_examen" format="dd/MM/yyyy"/> <s:property value="usuari_creador.nomComplet"/></li>
</s:iterator>
</ul>
<p><s:a action="nouExamen"><s:text name="boto.nou"/></s:a> | <s:a action="menu"><s:text name="menu.tornar"/></s:a></p>
</body>
</html>
