<%-- Help mode of the CruiseControl portlet. --%>
<p>Lists the CruiseControl build projects that the Kosmos service finds in each monitored log folder, as of the time shown.
Click a project to see its test details.</p>
