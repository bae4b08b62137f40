<%-- The JIRA projects of every monitored URL, each with links to its project, assignee and issue details. --%>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%@ taglib uri="http://java.sun.com/portlet_2_0" prefix="portlet" %>
<p>As of <c:out value="${timestamp}"/></p>
<ul>
<c:forEach var="item" items="${projects}">
  <portlet:renderURL var="projectUrl"><portlet:param name="id" value="${item.id}"/><portlet:param name="action" value="viewProjectDetails"/></portlet:renderURL>
  <portlet:renderURL var="assigneeUrl"><portlet:param name="id" value="${item.id}"/><portlet:param name="action" value="viewAssigneeDetails"/></portlet:renderURL>
  <portlet:renderURL var="issueUrl"><portlet:param name="id" value="${item.id}"/></portlet:renderURL>
  <li><c:out value="${item.name}"/>: <a href="${projectUrl}">project</a> | <a href="${assigneeUrl}">assignees</a> | <a href="${issueUrl}">issues</a></li>
</c:forEach>
</ul>
