<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<html>
<head><title><s:text name="respostes"/></title></head>
<body>
<h1><s:text name="respostes"/></h1>
<s:fielderror/>
<s:form action="updResposta">
    <s:hidden name="resposta.clave.id_pregunta"/>
    <s:hidden name="resposta.clave.id_resposta"/>
    <s:property value="resposta.clave.id_resposta"/>
    <s:textfield key="resposta.texte_resposta"/>
    <s:checkbox key="resposta.correcta"/>
    <s:submit key="boto.desa"/>
</s:form>
<p><s:a action="editPregunta"><s:param name="pregunta.id_pregunta" value="resposta.clave.id_pregunta"/><s:text name="menu.preguntes"/></s:a></p>
</body>
</html>
