<%-- The issues of one JIRA project. --%>
<h3>Issue details</h3>
<%@ include file="project_details.jspf" %>
