/*
 * Portlet that, on each view render, builds a Hessian proxy to the configured service, merges
 * projects from every monitored URL, and publishes them with a timestamp to JSPs through
 * render-request attributes. The config is built once in init and reused across renders. When a
 * fixed view or an id parameter is present, an action picks one of three details pages for a
 * single project; otherwise the project list is shown. Since the attributes belong to one request,
 * concurrent renders never see each other's.
 */
package hu.galbevel.kosmos.portlet.jira;

import com.caucho.hessian.client.HessianProxyFactory;

import hu.galbevel.kosmos.model.JiraProject;
import hu.galbevel.kosmos.model.util.ModelUtils;
import hu.galbevel.kosmos.portlet.AbstractKosmosPortlet;
import hu.galbevel.kosmos.protocol.JiraService;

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

public class JiraMonitoringPortlet extends AbstractKosmosPortlet
{
    private static final Log log = LogFactory.getLog( JiraMonitoringPortlet.class );

    /**
     * Assigned in init. Every render method dereferences it, so init must have run first.
     */
    private JiraMonitoringConfig monitoringConfig = null;

    @Override
    public void init( final PortletConfig config ) throws PortletException
    {
        log.info( "Initializing..." );
        super.init( config );

        // Each getter throws an unchecked exception on a missing or invalid parameter, so
        // initialisation stops before the config exists.
        final String monitoredResource = getMonitoredResourceInitParameter( config );
        final String serviceUrl = getServiceUrlInitParameter( config );
        final List<String> monitoredUrls = getMonitoredUrlsInitParameter( config );
        final String fixedView = getFixedViewInitParameter( config );
        monitoringConfig = new JiraMonitoringConfig( monitoredResource, serviceUrl, monitoredUrls, fixedView );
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
        JiraService service = null;
        final HessianProxyFactory factory = new HessianProxyFactory();
        try
        {
            // A malformed URL is logged and leaves service null, which skips all fetching below.
            service = (JiraService) factory.create( JiraService.class, monitoringConfig.getServiceUrl() );
        }
        catch ( final MalformedURLException ex )
        {
            log.error( "Unable to connect to the service", ex );
        }

        Date timestamp = null;
        List<JiraProject> projects = null;

        if ( service != null )
        {
            for ( final String monitoredUrl : monitoringConfig.getMonitoredUrls() )
            {
                // The first URL's returned list is reused as the accumulator and later lists are
                // appended to it, so the service must return a mutable list.
                if ( projects == null )
                {
                    projects = service.getProjects( monitoredUrl );
                }
                else
                {
                    projects.addAll( service.getProjects( monitoredUrl ) );
                }
            }
            log.debug( "JIRA projects downloaded: " + projects.size() );

            timestamp = service.getTimestamp();
            log.debug( "JIRA timestamp: " + timestamp );
        }
        else
        {
            // Without a service the views show an empty list rather than failing.
            projects = new ArrayList<JiraProject>();
        }

        // Set even when null, so the JSPs reflect this render rather than a previous one.
        request.setAttribute( "timestamp", timestamp );
        request.setAttribute( "monitoringConfig", monitoringConfig );

        // Single project's details view
        final String id = request.getParameter( "id" );
        if ( monitoringConfig.hasFixedView() || id != null )
        {
            // A fixed view supplies the action; otherwise it comes from the action parameter. For
            // example, action=viewAssigneeDetails selects the assignee page, and any unrecognised
            // value gets the same fallback as a missing one.
            final String action =
                    monitoringConfig.hasFixedView() ? monitoringConfig.getFixedView() : request.getParameter( "action" );
            // a missing action falls back to the issue details page
            final String page =
                    "viewProjectDetails".equals( action ) ? "/pages/jira_monitoring_project_details.jsp"
                            : "viewAssigneeDetails".equals( action ) ? "/pages/jira_monitoring_assignee_details.jsp"
                                    : "/pages/jira_monitoring_issue_details.jsp";
            // Without an id, which only happens under a fixed view, the first project, if any, is used.
            // With an id, the project is looked up by parsing its string form.
            final JiraProject project =
                    id != null ? (JiraProject) ModelUtils.findInCollection( projects, id )
                            : projects.isEmpty() ? null : projects.get( 0 );
            if ( project != null )
            {
                request.setAttribute( "project", project );
                renderJsp( request, response, page, String.format( "%s / %s",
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
        // The title combines the resource name and the project count, for example "Tracker - 5"
        // for five projects.
        renderJsp( request, response, "/pages/jira_monitoring.jsp", String.format( "%s - %d", monitoringConfig.getMonitoredResource(),
                projects.size() ) );
    }

    public void doHelp( final RenderRequest request, final RenderResponse response )
    {
        log.info( "Helping..." );
        // The help page title is just the monitored resource name.
        renderJsp( request, response, "/pages/jira_monitoring_help.jsp", monitoringConfig.getMonitoredResource() );
    }
}
