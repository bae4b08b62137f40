<%-- The CruiseControl projects of every monitored folder; a name opens that project's test details. --%>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%@ taglib uri="http://java.sun.com/portlet_2_0" prefix="portlet" %>
<p>As of <c:out value="${timestamp}"/></p>
<ul>
<c:forEach var="item" items="${projects}">
  <portlet:renderURL var="detailsUrl"><portlet:param name="id" value="${item.id}"/></portlet:renderURL>
  <li><a href="${detailsUrl}"><c:out value="${item.name}"/></a></li>
</c:forEach>
</ul>
