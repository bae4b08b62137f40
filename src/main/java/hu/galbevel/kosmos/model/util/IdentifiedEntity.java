/*
 * Abstract base whose integer id is the hash code of a discriminator string, with zero used when
 * the discriminator is null.
 */
package hu.galbevel.kosmos.model.util;

/**
 * Basic entity.
 */
public abstract class IdentifiedEntity
{
    private int id;

    public IdentifiedEntity( final String discriminator )
    {
        this.id = discriminator == null ? 0 : discriminator.hashCode();
    }

    public int getId()
    {
        return id;
    }
}
