<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<h2><s:text name="respostes"/></h2>
<ul>
<s:iterator value="respostaList">
    <li><s:property value="clave.id_resposta"/>. <s:property value="texte_resposta"/>
        <s:if test="correcta">(<s:text name="resposta.correcta"/>)</s:if>
        <s:a action="editResposta"><s:param name="resposta.clave.id_pregunta" value="clave.id_pregunta"/><s:param name="resposta.clave.id_resposta" value="clave.id_resposta"/><s:text name="boto.edita"/></s:a>
        <s:a action="delResposta"><s:param name="resposta.clave.id_pregunta" value="clave.id_pregunta"/><s:param name="resposta.clave.id_resposta" value="clave.id_resposta"/><s:text name="boto.esborra"/></s:a></li>
</s:iterator>
</ul>
