<%-- One JIRA project's details. --%>
<h3>Project details</h3>
<%@ include file="project_details.jspf" %>
