/*
 * Portlet that, on each view render, builds a Hessian proxy to the configured service, gathers
 * projects from every monitored URL, and exposes them with a timestamp to JSPs as render-request
 * attributes. Configuration is read once in init and reused by every render. A fixed view or an id
 * request parameter selects the details page for one project; otherwise the project list page is
 * rendered. Because the attributes live in the request, concurrent renders never see each other's.
 */
package hu.galbevel.kosmos.portlet.cc;

import com.caucho.hessian.client.HessianProxyFactory;

import hu.galbevel.kosmos.model.CcProject;
import hu.galbevel.kosmos.model.util.ModelUtils;
import hu.galbevel.kosmos.portlet.AbstractKosmosPortlet;
import hu.galbevel.kosmos.protocol.CcService;

import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.portlet.PortletConfig;
import javax.portlet.PortletException;
import javax.portlet.RenderRequest;
import javax.portlet.RenderResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class CcMonitoringPortlet extends AbstractKosmosPortlet
{
    private static final Log log = LogFactory.getLog( CcMonitoringPortlet.class );

    /**
     * Assigned in init. The render methods dereference it, so they rely on init having completed.
     */
    private CcMonitoringConfig monitoringConfig = null;

    @Override
    public void init( final PortletConfig config ) throws PortletException
    {
        log.info( "Initializing..." );
        super.init( config );

        // Each getter throws an unchecked exception on a missing or invalid parameter, which
        // aborts initialisation before the config is built.
        final String monitoredResource = getMonitoredResourceInitParameter( config );
        final String serviceUrl = getServiceUrlInitParameter( config );
        final List<String> monitoredUrls = getMonitoredUrlsInitParameter( config );
        final String fixedView = getFixedViewInitParameter( config );
        monitoringConfig = new CcMonitoringConfig( monitoredResource, serviceUrl, monitoredUrls, fixedView );
    }

    @Override
    public void destroy()
    {
        log.info( "Destroying..." );
    }

    @Override
    public void doView( final RenderRequest request, final RenderResponse response )
    {
        log.info( "Viewing..." );
        CcService service = null;
        final HessianProxyFactory factory = new HessianProxyFactory();
        try
        {
            // A malformed URL is logged and leaves service null, so nothing is fetched during this
            // render.
            service = (CcService) factory.create( CcService.class, monitoringConfig.getServiceUrl() );
        }
        catch ( final MalformedURLException ex )
        {
            log.error( "Unable to connect to the service", ex );
        }

        Date timestamp = null;
        List<CcProject> projects = null;

        if ( service != null )
        {
            for ( final String monitoredDir : monitoringConfig.getMonitoredUrls() )
            {
                // The first URL's returned list becomes the accumulator and later results are
                // appended to it, so the service must return a mutable list.
                if ( projects == null )
                {
                    projects = service.getProjects( monitoredDir );
                }
                else
                {
                    projects.addAll( service.getProjects( monitoredDir ) );
                }
            }
            log.debug( "CC projects downloaded: " + projects.size() );

            timestamp = service.getTimestamp();
            log.debug( "CC timestamp: " + timestamp );
        }
        else
        {
            // Without a service the views show an empty list rather than failing.
            projects = new ArrayList<CcProject>();
        }

        // Stored even when null, so the JSPs always see the outcome of the current render.
        request.setAttribute( "timestamp", timestamp );
        request.setAttribute( "monitoringConfig", monitoringConfig );

        // Single project's details view
        final String id = request.getParameter( "id" );
        // A fixed view without an id shows the first project, if any; with an id, the matching
        // project is looked up by parsing its string form.
        if ( monitoringConfig.hasFixedView() || id != null )
        {
            final CcProject project = id != null ? (CcProject) ModelUtils.findInCollection( projects, id )
                    : projects.isEmpty() ? null : projects.get( 0 );
            if ( project != null )
            {
                request.setAttribute( "project", project );
                renderJsp( request, response, "/pages/cc_monitoring_test_details.jsp", String.format( "%s / %s",
                        monitoringConfig.getMonitoredResource(), project.getName() ) );
                return;
            }
            else
            {
                // A missing or unparsable id falls through to the full list view below.
                log.error( String.format( "Project \"%s\" not found", id ) );
            }
        }

        // Full list view
        request.setAttribute( "projects", projects );
        // The title combines the resource name and the project count, for example "Nightly - 3"
        // for three projects.
        renderJsp( request, response, "/pages/cc_monitoring.jsp", String.format( "%s - %d", monitoringConfig.getMonitoredResource(),
                projects.size() ) );
    }

    public void doHelp( final RenderRequest request, final RenderResponse response )
    {
        log.info( "Helping..." );
        // The help page title is just the monitored resource name.
        renderJsp( request, response, "/pages/cc_monitoring_help.jsp", monitoringConfig.getMonitoredResource() );
    }
}
