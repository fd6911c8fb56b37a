<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<html>
<head><title><s:text name="imatge.puja"/></title></head>
<body>
<h1><s:text name="imatge.puja"/></h1>
<s:actionerror/>
<s:form action="InsertaImage" method="post" enctype="multipart/form-data">
    <s:hidden name="pregunta.id_pregunta"/>
    <s:file key="userImage" accept="image/*"/>
    <s:submit key="imatge.puja"/>
</s:form>
<p><s:a action="editPregunta"><s:param name="pregunta.id_pregunta" value="pregunta.id_pregunta"/><s:text name="menu.preguntes"/></s:a></p>
</body>
</html>
