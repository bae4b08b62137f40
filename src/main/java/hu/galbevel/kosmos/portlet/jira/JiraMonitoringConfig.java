/*
 * Configuration for the JIRA portlet: the base resource name and service URL, plus the monitored
 * URLs and an optional fixed view. Here the fixed view doubles as the details-page action.
 */
package hu.galbevel.kosmos.portlet.jira;

import hu.galbevel.kosmos.portlet.AbstractMonitoringConfig;

import java.util.List;

public class JiraMonitoringConfig extends AbstractMonitoringConfig
{
    private List<String> monitoredUrls;
    private String fixedView;

    public JiraMonitoringConfig( final String monitoredResource, final String serviceUrl, final List<String> monitoredUrls,
            final String fixedView )
    {
        super( monitoredResource, serviceUrl );
        this.monitoredUrls = monitoredUrls;
        this.fixedView = fixedView;
    }

    public List<String> getMonitoredUrls()
    {
        return monitoredUrls;
    }

    public String getFixedView()
    {
        return fixedView;
    }

    /**
     * When a fixed view is present, it replaces the request's action parameter in choosing the
     * details page.
     */
    public boolean hasFixedView()
    {
        return fixedView != null;
    }

    @Override
    public String toString()
    {
        // Shows the URL count and the fixed view, for example 1, "viewProjectDetails".
        return String.format( "%d, \"%s\"", monitoredUrls.size(), fixedView );
    }
}
