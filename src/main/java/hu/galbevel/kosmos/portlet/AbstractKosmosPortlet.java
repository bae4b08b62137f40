/*
 * Base portlet that renders JSPs through the portlet context and reads the init-params that the
 * concrete monitoring portlets validate in init. Blank required parameters make init fail with
 * IllegalStateException. fixed.view is optional, but it is restricted to a single monitored URL.
 * Action requests are only logged, so all display state is built during render requests.
 */
package hu.galbevel.kosmos.portlet;

import hu.galbevel.kosmos.portlet.util.PortletUtils;

import java.util.List;

import javax.portlet.ActionRequest;
import javax.portlet.ActionResponse;
import javax.portlet.GenericPortlet;
import javax.portlet.PortletConfig;
import javax.portlet.PortletRequestDispatcher;
import javax.portlet.RenderRequest;
import javax.portlet.RenderResponse;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public abstract class AbstractKosmosPortlet extends GenericPortlet
{
    private static final Log log = LogFactory.getLog( AbstractKosmosPortlet.class );

    /**
     * Sets the portlet window title, then delegates to the include-based overload.
     */
    protected void renderJsp( final RenderRequest request, final RenderResponse response, final String jspName, final String title )
    {
        response.setTitle( title );
        renderJsp( request, response, jspName );
    }

    protected void renderJsp( final RenderRequest request, final RenderResponse response, final String jspName )
    {
        // The content type has to be set before the included JSP obtains the response writer.
        response.setContentType( "text/html" );
        final PortletRequestDispatcher rd = getPortletContext().getRequestDispatcher( jspName );
        try
        {
            // Include failures are logged and not rethrown, so the caller returns normally even if
            // nothing was rendered.
            rd.include( request, response );
        }
        catch ( final Exception ex )
        {
            log.error( "Unable to include", ex );
        }
    }

    public void processAction( final ActionRequest request, final ActionResponse response )
    {
        log.debug( "Dummy processAction() called" );
    }

    protected static String getMonitoredResourceInitParameter( final PortletConfig config )
    {
        // A missing or whitespace-only value is rejected, and a valid one is returned trimmed.
        final String monitoredResource = config.getInitParameter( "monitored.resource" );
        if ( StringUtils.isBlank( monitoredResource ) )
        {
            throw new IllegalStateException( "'monitored.resource' is a required init-param" );
        }
        return monitoredResource.trim();
    }

    protected static String getServiceUrlInitParameter( final PortletConfig config )
    {
        // The same rule as the monitored-resource check: blank values are rejected, and valid ones
        // are trimmed.
        final String serviceUrl = config.getInitParameter( "service.url" );
        if ( StringUtils.isBlank( serviceUrl ) )
        {
            throw new IllegalStateException( "'service.url' is a required init-param" );
        }
        return serviceUrl.trim();
    }

    protected static List<String> getMonitoredUrlsInitParameter( final PortletConfig config )
    {
        // An empty list from the comma splitter is rejected as a missing parameter.
        final List<String> monitoredUrls = PortletUtils.breakCommaSeparatedString( config.getInitParameter( "monitored.urls" ) );
        if ( monitoredUrls.isEmpty() )
        {
            throw new IllegalStateException( "'monitored.urls' is a required init-param" );
        }
        return monitoredUrls;
    }

    /**
     * @return <code>null</code>, if the <code>fixed.view</code> init-param is
     *         not present
     */
    protected static String getFixedViewInitParameter( final PortletConfig config )
    {
        // An absent value is allowed. A present one triggers a re-read of monitored.urls, which
        // throws IllegalStateException if that list is empty and IllegalArgumentException if it
        // holds more than one item.
        final String fixedView = config.getInitParameter( "fixed.view" );
        if ( fixedView == null )
        {
            return null;
        }
        if ( getMonitoredUrlsInitParameter( config ).size() > 1 )
        {
            throw new IllegalArgumentException( "'fixed.view' can't be used with multiple items in 'monitored.urls'" );
        }
        return fixedView.trim();
    }
}
