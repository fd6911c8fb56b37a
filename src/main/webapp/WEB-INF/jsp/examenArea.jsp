<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<html>
<head><title><s:text name="examen.arees"/></title></head>
<body>
<h1><s:property value="examen.titol_examen"/></h1>
<s:if test="llistatArees != null">
<s:form action="addAreaExamen">
    <s:hidden name="examen.id_examen"/>
    <s:select key="id_area" list="llistatArees" listKey="id_area" listValue="nombreArea"/>
    <s:textfield key="nombre_preguntes" type="number" min="1"/>
    <s:submit key="boto.afegeix"/>
</s:form>
</s:if>
<s:else>
<s:form action="saveAreaExamen">
    <s:hidden name="examen.id_examen"/>
    <s:hidden name="id_area"/>
    <s:iterator value="examen.arees">
        <s:textfield label="%{pk.area.nombreArea}" name="nombre_preguntes" value="%{nombre_preguntes}" type="number" min="1"/>
    </s:iterator>
    <s:submit key="boto.desa"/>
</s:form>
</s:else>
<p><s:a action="editExamen"><s:param name="examen.id_examen" value="examen.id_examen"/><s:text name="menu.examens"/></s:a></p>
</body>
</html>
