/*
 * Common settings shared by the monitoring portlets: the displayed resource name and the remote
 * service URL. They are kept in protected fields that subclasses can read directly, and toString
 * shows only the quoted resource name.
 */
package hu.galbevel.kosmos.portlet;

public abstract class AbstractMonitoringConfig
{
    protected String monitoredResource;
    protected String serviceUrl;

    public AbstractMonitoringConfig( final String monitoredResource, final String serviceUrl )
    {
        this.monitoredResource = monitoredResource;
        this.serviceUrl = serviceUrl;
    }

    public String getMonitoredResource()
    {
        return monitoredResource;
    }

    public String getServiceUrl()
    {
        return serviceUrl;
    }

    @Override
    public String toString()
    {
        return String.format( "\"%s\"", monitoredResource );
    }
}
