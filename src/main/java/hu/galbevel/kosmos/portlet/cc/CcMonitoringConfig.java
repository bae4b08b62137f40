/*
 * Configuration for the CC portlet, adding the list of monitored URLs and an optional fixed view
 * to the base resource name and service URL.
 */
package hu.galbevel.kosmos.portlet.cc;

import hu.galbevel.kosmos.portlet.AbstractMonitoringConfig;

import java.util.List;

public class CcMonitoringConfig extends AbstractMonitoringConfig
{
    private List<String> monitoredUrls;
    private String fixedView;

    public CcMonitoringConfig( final String monitoredResource, final String serviceUrl, final List<String> monitoredUrls,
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
     * A null fixed view means the portlet shows the full list unless a request names a project id.
     */
    public boolean hasFixedView()
    {
        return fixedView != null;
    }

    @Override
    public String toString()
    {
        // Shows the URL count and the fixed view, for example 2, "null" when no fixed view is set.
        return String.format( "%d, \"%s\"", monitoredUrls.size(), fixedView );
    }
}
