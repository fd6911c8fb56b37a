<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<html>
<head><title><s:text name="menu.examens"/></title></head>
<body>
<h1><s:text name="menu.examens"/></h1>
<s:actionerror/>
<s:form action="%{examen.id_examen == 0 ? 'addExamen' : 'updExamen'}">
    <s:hidden name="examen.id_examen"/>
    <s:hidden name="examen.usuari_creador.id_usuari" value="%{examen.usuari_creador == null ? #session.Id : examen.usuari_creador.id_usuari}"/>
    <s:textfield key="examen.titol_examen"/>
    <s:textfield key="examen.data_examen" type="date"/>
    <s:submit key="boto.desa"/>
</s:form>
<s:if test="examen.id_examen != 0">
<p><s:text name="examen.usuari_creador"/>: <s:property value="examen.usuari_creador.nomComplet"/>.
   <s:text name="examen.data_creacio"/>: <s:date name="examen.data_creacio" format="dd/MM/yyyy HH:mm"/></p>
<p><s:a action="printExamen"><s:param name="id_examen" value="examen.id_examen"/><s:text name="examen.imprimeix"/></s:a>
 | <s:a action="imprimeixSolucions"><s:param name="id_examen" value="examen.id_examen"/><s:text name="examen.solucions"/></s:a>
 | <s:a action="delExamen"><s:param name="examen.id_examen" value="examen.id_examen"/><s:text name="boto.esborra"/></s:a></p>
<h2><s:text name="examen.arees"/></h2>
<ul>
<s:iterator value="examen.arees">
    <li><s:property value="pk.area.nombreArea"/>: <s:property value="nombre_preguntes"/>
        <s:a action="editAreaExamen"><s:param name="examen.id_examen" value="examen.id_examen"/><s:param name="id_area" value="pk.area.id_area"/><s:text name="boto.edita"/></s:a>
        <s:a action="eliminaAreaExamen"><s:param name="examen.id_examen" value="examen.id_examen"/><s:param name="id_area" value="pk.area.id_area"/><s:text name="boto.treu"/></s:a></li>
</s:iterator>
</ul>
<p><s:a action="newAreaExamen"><s:param name="examen.id_examen" value="examen.id_examen"/><s:text name="examen.novaArea"/></s:a></p>
<h2><s:text name="examen.preguntes"/></h2>
<ul>
<s:iterator value="examen.preguntes">
    <li><s:property value="pk.pregunta.id_area.nombreArea"/>: <s:property value="pk.pregunta.texte_pregunta"/></li>
</s:iterator>
</ul>
</s:if>
<p><s:a action="examenSel"><s:text name="menu.examens"/></s:a> | <s:a action="menu"><s:text name="menu.tornar"/></s:a></p>
</body>
</html>
