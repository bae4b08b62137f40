/*
 * The JIRA portlet's jobs: the merged list, the details page that the action or the fixed view
 * picks, help.
 */
package hu.galbevel.kosmos.portlet.jira;

import static org.junit.Assert.assertEquals;

import hu.galbevel.kosmos.model.JiraProject;
import hu.galbevel.kosmos.portlet.AbstractPortletTest;

import java.util.List;

import javax.portlet.PortletMode;

import org.junit.Test;
import org.springframework.mock.web.portlet.MockPortletConfig;
import org.springframework.mock.web.portlet.MockRenderResponse;

public class JiraMonitoringPortletTest extends AbstractPortletTest
{
    private JiraMonitoringPortlet start( final String monitoredUrls, final String fixedView ) throws Exception
    {
        final JiraMonitoringPortlet portlet = new JiraMonitoringPortlet();
        portlet.init( config( "/jira", monitoredUrls, fixedView ) );
        return portlet;
    }

    @Test
    public void listMergesEveryMonitoredFile() throws Exception
    {
        final MockRenderResponse response = render( start( "jira/one.txt, jira/two.txt", null ), PortletMode.VIEW );
        assertEquals( "/pages/jira_monitoring.jsp", response.getIncludedUrl() );
        // one.txt gives KOSMOS and PORTAL and two.txt gives HELPDESK, so three projects in file
        // order.
        assertEquals( "Nightly - 3", response.getTitle() );
        @SuppressWarnings( "unchecked" )
        final List<JiraProject> projects = (List<JiraProject>) request.getAttribute( "projects" );
        // PORTAL comes back trimmed from a padded line, after a blank line that is skipped.
        assertEquals( "PORTAL", projects.get( 1 ).getName() );
        assertEquals( "HELPDESK", projects.get( 2 ).getName() );
    }

    @Test
    public void actionPicksTheDetailsPageAndAnyOtherGivesTheIssuePage() throws Exception
    {
        final JiraMonitoringPortlet portlet = start( "jira/one.txt, jira/two.txt", null );
        // The id is computed as the name's hash, the same rule RulesTest checks for
        // findInCollection.
        final String id = String.valueOf( "HELPDESK".hashCode() );
        // Each pair maps an action parameter to the details page it should select; any other
        // action is expected to give the issue page.
        final String[][] cases = { { "viewProjectDetails", "project" }, { "viewAssigneeDetails", "assignee" },
            { "viewOther", "issue" } };
        for ( final String[] actionAndPage : cases )
        {
            final MockRenderResponse response = render( portlet, PortletMode.VIEW, "id", id, "action", actionAndPage[0] );
            assertEquals( "/pages/jira_monitoring_" + actionAndPage[1] + "_details.jsp", response.getIncludedUrl() );
            // The title names the project the id selects, whatever the page.
            assertEquals( "Nightly / HELPDESK", response.getTitle() );
        }
        // With no action parameter at all, the issue page is expected too.
        assertEquals( "/pages/jira_monitoring_issue_details.jsp", render( portlet, PortletMode.VIEW, "id", id ).getIncludedUrl() );
    }

    @Test
    public void fixedViewPicksThePageWhateverTheActionAndShowsTheFirstProject() throws Exception
    {
        // The fixed view is set to the assignee page while the request asks for the project page,
        // and no id is given.
        final MockRenderResponse response =
                render( start( "jira/one.txt", "viewAssigneeDetails" ), PortletMode.VIEW, "action", "viewProjectDetails" );
        assertEquals( "/pages/jira_monitoring_assignee_details.jsp", response.getIncludedUrl() );
        // Without an id, the fixed view is expected to show the first project of the first file,
        // KOSMOS.
        assertEquals( "Nightly / KOSMOS", response.getTitle() );
    }

    @Test
    public void noProjectsGiveAnEmptyListUnderAFixedViewAndWithoutAService() throws Exception
    {
        // jira/none.txt does not exist in the data folder, so the service answers no projects, and
        // the fixed view is expected to fall back to an empty list.
        assertEquals( "Nightly - 0", render( start( "jira/none.txt", "viewAssigneeDetails" ), PortletMode.VIEW ).getTitle() );
        final MockPortletConfig config = config( "/jira", "jira/one.txt", null );
        // A service.url that is not a URL is expected to give an empty list, not an error.
        config.addInitParameter( "service.url", "nohttp" );
        final JiraMonitoringPortlet portlet = new JiraMonitoringPortlet();
        portlet.init( config );
        assertEquals( "Nightly - 0", render( portlet, PortletMode.VIEW ).getTitle() );
    }

    @Test
    public void helpModeShowsTheHelpPage() throws Exception
    {
        final MockRenderResponse response = render( start( "jira/one.txt, jira/two.txt", null ), PortletMode.HELP );
        assertEquals( "/pages/jira_monitoring_help.jsp", response.getIncludedUrl() );
        // Help mode's title carries no project count.
        assertEquals( "Nightly", response.getTitle() );
    }
}
