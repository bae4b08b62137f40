/*
 * Runs a portlet as a container would, against the Kosmos service stand-in from stubs/, started on
 * a free port over a temporary data folder with two CC log folders and two JIRA project files.
 */
package hu.galbevel.kosmos.portlet;

import hu.galbevel.kosmos.stub.KosmosServiceStandIn;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.StringReader;
import java.util.Locale;
import java.util.PropertyResourceBundle;

import javax.portlet.GenericPortlet;
import javax.portlet.PortletMode;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.springframework.mock.web.portlet.MockPortalContext;
import org.springframework.mock.web.portlet.MockPortletConfig;
import org.springframework.mock.web.portlet.MockPortletContext;
import org.springframework.mock.web.portlet.MockRenderRequest;
import org.springframework.mock.web.portlet.MockRenderResponse;

public abstract class AbstractPortletTest
{
    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    protected final MockPortletContext context = new MockPortletContext();

    /** The request of the latest render. */
    protected MockRenderRequest request;

    private KosmosServiceStandIn service;

    @Before
    public void startService() throws IOException
    {
        // beta is made before alpha, yet the service sorts each folder's listing, so cc/a yields
        // alpha then beta, and cc/b yields gamma.
        data.newFolder( "cc", "a", "beta" );
        data.newFolder( "cc", "a", "alpha" );
        data.newFolder( "cc", "b", "gamma" );
        data.newFolder( "jira" );
        // The blank line is skipped and the padded PORTAL is trimmed, so one.txt gives KOSMOS and
        // PORTAL and two.txt gives HELPDESK: three projects in all.
        write( "jira/one.txt", "KOSMOS\n\n  PORTAL \n" );
        write( "jira/two.txt", "HELPDESK\n" );
        // Port 0 lets the system pick a free port; getPort reports the one actually bound, and
        // config builds service.url from it.
        service = new KosmosServiceStandIn( 0, data.getRoot() );
    }

    @After
    public void stopService()
    {
        // Frees the port before the next test starts its own server.
        service.stop();
    }

    private void write( final String path, final String text ) throws IOException
    {
        final FileWriter writer = new FileWriter( new File( data.getRoot(), path ) );
        writer.write( text );
        writer.close();
    }

    protected MockPortletConfig config( final String servicePath, final String monitoredUrls, final String fixedView )
            throws IOException
    {
        // MockPortletConfig keeps init-params in a map, so a later addInitParameter with the same
        // name replaces a value set here; the tests rely on that to blank or break one.
        final MockPortletConfig config = new MockPortletConfig( context );
        config.setResourceBundle( Locale.ENGLISH, new PropertyResourceBundle( new StringReader( "javax.portlet.title=Kosmos" ) ) );
        // The padding checks trimming: the tests expect titles that begin with plain Nightly.
        config.addInitParameter( "monitored.resource", " Nightly " );
        config.addInitParameter( "service.url", "http://localhost:" + service.getPort() + servicePath );
        config.addInitParameter( "monitored.urls", monitoredUrls );
        if ( fixedView != null )
        {
            config.addInitParameter( "fixed.view", fixedView );
        }
        return config;
    }

    /**
     * @param parameters request parameter names and values, in pairs
     */
    protected MockRenderResponse render( final GenericPortlet portlet, final PortletMode mode, final String... parameters )
            throws Exception
    {
        // Kept in a field so tests can read the attributes the portlet set during this render;
        // each render replaces it.
        request = new MockRenderRequest( mode );
        for ( int i = 0; i < parameters.length; i += 2 )
        {
            request.setParameter( parameters[i], parameters[i + 1] );
        }
        final MockRenderResponse response = new MockRenderResponse( new MockPortalContext(), request );
        // GenericPortlet.render dispatches on the request's mode, so VIEW and HELP reach different
        // handlers.
        portlet.render( request, response );
        return response;
    }
}
