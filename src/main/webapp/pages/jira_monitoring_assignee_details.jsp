<%-- The assignees of one JIRA project. --%>
<h3>Assignee details</h3>
<%@ include file="project_details.jspf" %>
