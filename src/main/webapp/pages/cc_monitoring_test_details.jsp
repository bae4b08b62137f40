<%-- One CruiseControl project's test details. --%>
<h3>Test details</h3>
<%@ include file="project_details.jspf" %>
