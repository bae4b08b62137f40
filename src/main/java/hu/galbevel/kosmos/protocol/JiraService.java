/*
 * The Hessian interface of the Kosmos service for JIRA: the projects of one monitored
 * URL, and the service's current time.
 */
package hu.galbevel.kosmos.protocol;

import hu.galbevel.kosmos.model.JiraProject;

import java.util.Date;
import java.util.List;

public interface JiraService
{
    List<JiraProject> getProjects( String monitoredUrl );

    Date getTimestamp();
}
