/*
 * A JIRA project as the Kosmos service reports it, identified by its name.
 */
package hu.galbevel.kosmos.model;

import hu.galbevel.kosmos.model.util.IdentifiedEntity;

import java.io.Serializable;

public class JiraProject extends IdentifiedEntity implements Serializable
{
    private static final long serialVersionUID = 1L;

    private String name;

    public JiraProject( final String name )
    {
        super( name );
        this.name = name;
    }

    public String getName()
    {
        return name;
    }
}
