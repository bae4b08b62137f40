<%-- Help mode of the JIRA portlet. --%>
<p>Lists the JIRA projects that the Kosmos service reports for each monitored URL, as of the time shown.
Each project links to its project, assignee and issue details.</p>
