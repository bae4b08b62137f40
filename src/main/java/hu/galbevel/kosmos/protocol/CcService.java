/*
 * The Hessian interface of the Kosmos service for CruiseControl: the projects of one monitored
 * log folder, and the service's current time.
 */
package hu.galbevel.kosmos.protocol;

import hu.galbevel.kosmos.model.CcProject;

import java.util.Date;
import java.util.List;

public interface CcService
{
    List<CcProject> getProjects( String monitoredUrl );

    Date getTimestamp();
}
