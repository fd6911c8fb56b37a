<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<html>
<head><title><s:text name="menu.preguntes"/></title></head>
<body>
<h1><s:text name="menu.preguntes"/></h1>
<s:actionerror/>
<s:form action="BuscaPreguntes">
    <s:select key="sid_area" list="llistatArees == null ? {} : llistatArees" listKey="id_area" listValue="nombreArea"/>
    <s:textfield key="vf1" type="date"/>
    <s:textfield key="vf2" type="date"/>
    <s:textfield key="vtxtcerca"/>
    <s:submit key="boto.cerca"/>
</s:form>
<ul>
<s:iterator value="preguntaList">
    <li><s:a action="editPregunta"><s:param name="pregunta.id_pregunta" value="id_pregunta"/><s:property value="texte_pregunta"/></s:a>
        (<s:date name="fecha_creacio" format="dd/MM/yyyy"/><s:if test="!activa">, <s:text name="pregunta.activa"/>: no</s:if>)</li>
</s:iterator>
</ul>
<h2><s:text name="pregunta.nova"/></h2>
<s:form action="addPregunta">
    <s:select key="sid_area" list="llistatArees == null ? {} : llistatArees" listKey="id_area" listValue="nombreArea"/>
    <s:textarea key="pregunta.texte_pregunta"/>
    <s:checkbox key="pregunta.activa" value="true"/>
    <s:submit key="boto.afegeix"/>
</s:form>
<p><s:a action="menu"><s:text name="menu.tornar"/></s:a></p>
</body>
</html>
