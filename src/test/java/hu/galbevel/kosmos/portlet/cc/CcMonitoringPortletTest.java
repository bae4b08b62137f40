/*
 * The CruiseControl portlet's jobs: init checks, the merged list, one project's test details, help.
 */
package hu.galbevel.kosmos.portlet.cc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import hu.galbevel.kosmos.model.CcProject;
import hu.galbevel.kosmos.portlet.AbstractPortletTest;

import java.util.List;

import javax.portlet.PortletMode;

import org.junit.Test;
import org.springframework.mock.web.portlet.MockPortletConfig;
import org.springframework.mock.web.portlet.MockRenderRequest;
import org.springframework.mock.web.portlet.MockRenderResponse;

public class CcMonitoringPortletTest extends AbstractPortletTest
{
    /**
     * Each call builds and initializes a new portlet, so tests share no portlet state.
     */
    private CcMonitoringPortlet start( final String monitoredUrls, final String fixedView ) throws Exception
    {
        final CcMonitoringPortlet portlet = new CcMonitoringPortlet();
        portlet.init( config( "/cc", monitoredUrls, fixedView ) );
        return portlet;
    }

    @SuppressWarnings( "unchecked" )
    private List<CcProject> projects()
    {
        // Reads the list the latest render left on its request; null when that render set none.
        return (List<CcProject>) request.getAttribute( "projects" );
    }

    @Test
    public void initRejectsBlankRequiredParametersAndFixedViewOverSeveralUrls() throws Exception
    {
        for ( final String name : new String[] { "monitored.resource", "service.url", "monitored.urls" } )
        {
            // A fresh config for each name, with just that one init-param then blanked, so each
            // round checks a single missing value.
            final MockPortletConfig config = config( "/cc", "cc/a", null );
            config.addInitParameter( name, " " );
            try
            {
                new CcMonitoringPortlet().init( config );
                // fail throws an AssertionError, which the catch below does not take, so an init
                // that passes makes the test fail.
                fail( name );
            }
            catch ( final IllegalStateException expected )
            {
                assertEquals( "'" + name + "' is a required init-param", expected.getMessage() );
            }
        }
        try
        {
            // A fixed view is expected to be refused with an IllegalArgumentException when more
            // than one URL is monitored.
            start( "cc/a, cc/b", "details" );
            fail();
        }
        catch ( final IllegalArgumentException expected )
        {
        }
    }

    @Test
    public void listMergesEveryMonitoredFolder() throws Exception
    {
        final MockRenderResponse response = render( start( "cc/a, cc/b", null ), PortletMode.VIEW );
        assertEquals( "/pages/cc_monitoring.jsp", response.getIncludedUrl() );
        // cc/a gives alpha and beta and cc/b gives gamma, so three projects in monitored-URL
        // order; the title is the trimmed resource, a dash and that count.
        assertEquals( "Nightly - 3", response.getTitle() );
        assertEquals( "beta", projects().get( 1 ).getName() );
        assertEquals( "gamma", projects().get( 2 ).getName() );
    }

    @Test
    public void idShowsThatProjectAndAnUnknownIdFallsBackToTheList() throws Exception
    {
        final CcMonitoringPortlet portlet = start( "cc/a, cc/b", null );
        render( portlet, PortletMode.VIEW );
        // The id is taken from the listed project rather than computed, then passed back as a
        // string request parameter.
        final String id = String.valueOf( projects().get( 2 ).getId() );

        MockRenderResponse response = render( portlet, PortletMode.VIEW, "id", id );
        assertEquals( "/pages/cc_monitoring_test_details.jsp", response.getIncludedUrl() );
        assertEquals( "Nightly / gamma", response.getTitle() );
        assertEquals( null, request.getAttribute( "projects" ) );
        // Held because the next renders replace the request field, so its project attribute can
        // still be checked after the fallback renders.
        final MockRenderRequest details = request;

        // 12 parses but matches no project, and abc does not parse; both are expected to fall back
        // to the list without a project attribute.
        for ( final String unknown : new String[] { "12", "abc" } )
        {
            response = render( portlet, PortletMode.VIEW, "id", unknown );
            assertEquals( "/pages/cc_monitoring.jsp", response.getIncludedUrl() );
            assertEquals( null, request.getAttribute( "project" ) );
        }
        assertEquals( "gamma", ( (CcProject) details.getAttribute( "project" ) ).getName() );
    }

    @Test
    public void aMalformedServiceUrlGivesAnEmptyListForAnId() throws Exception
    {
        final MockPortletConfig config = config( "/cc", "cc/a", null );
        config.addInitParameter( "service.url", "nohttp" );
        final CcMonitoringPortlet portlet = new CcMonitoringPortlet();
        portlet.init( config );
        // With service.url set to a value that is not a URL, the render is expected to end on the
        // list with no projects instead of failing.
        assertEquals( "Nightly - 0", render( portlet, PortletMode.VIEW, "id", "12" ).getTitle() );
    }

    @Test
    public void fixedViewShowsTheFirstProject() throws Exception
    {
        // The first project is alpha because the folder listing is sorted, though beta was made
        // first.
        final MockRenderResponse response = render( start( "cc/a", "details" ), PortletMode.VIEW );
        assertEquals( "/pages/cc_monitoring_test_details.jsp", response.getIncludedUrl() );
        assertEquals( "Nightly / alpha", response.getTitle() );
    }

    @Test
    public void helpModeShowsTheHelpPage() throws Exception
    {
        final MockRenderResponse response = render( start( "cc/a", null ), PortletMode.HELP );
        assertEquals( "/pages/cc_monitoring_help.jsp", response.getIncludedUrl() );
        // Help mode's title is the resource name alone, without the project count.
        assertEquals( "Nightly", response.getTitle() );
    }
}
