<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<html>
<head><title><s:text name="menu.preguntes"/></title></head>
<body>
<h1><s:text name="menu.preguntes"/></h1>
<s:actionerror/>
<s:form action="updatePregunta">
    <s:hidden name="pregunta.id_pregunta"/>
    <s:hidden name="pregunta.id_usuari.id_usuari"/>
    <s:select key="sid_area" list="llistatArees == null ? {} : llistatArees" listKey="id_area" listValue="nombreArea"/>
    <s:textarea key="pregunta.texte_pregunta"/>
    <s:checkbox key="pregunta.activa"/>
    <s:submit key="boto.desa"/>
    <s:if test="pregunta.hasImage">
        <s:submit key="imatge.esborra" formaction="delImatge.action"/>
    </s:if>
</s:form>
<s:if test="pregunta.hasImage">
    <p><img src="<s:url action="imatgePregunta"><s:param name="pregunta.id_pregunta" value="pregunta.id_pregunta"/></s:url>" alt="<s:text name="pregunta.imatge"/>"/></p>
</s:if>
<p><s:a action="pujaImatge"><s:param name="pregunta.id_pregunta" value="pregunta.id_pregunta"/><s:text name="imatge.puja"/></s:a>
 | <s:a action="borraPregunta"><s:param name="pregunta.id_pregunta" value="pregunta.id_pregunta"/><s:text name="boto.esborra"/></s:a></p>

<s:include value="/WEB-INF/jsp/respostes.jsp"/>
<h2><s:text name="resposta.nova"/></h2>
<s:form action="guardaResposta">
    <s:hidden name="resposta.clave.id_pregunta" value="%{pregunta.id_pregunta}"/>
    <s:textfield key="resposta.clave.id_resposta" type="number" value=""/>
    <s:textfield key="resposta.texte_resposta"/>
    <s:checkbox key="resposta.correcta"/>
    <s:submit key="boto.afegeix"/>
</s:form>
<p><s:a action="preguntes"><s:text name="menu.preguntes"/></s:a> | <s:a action="menu"><s:text name="menu.tornar"/></s:a></p>
</body>
</html>
