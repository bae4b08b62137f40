/*
 * Shared time-span constants, plus lookups that find an identified entity in a collection by
 * integer id, given either as an int or as a decimal string.
 */
package hu.galbevel.kosmos.model.util;

import java.util.Collection;
import java.util.Iterator;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ModelUtils
{
    private static final Log log = LogFactory.getLog( ModelUtils.class );

    public static final long MILLIS_PER_HOUR = 1000L * 60L * 60L;
    public static final long MILLIS_PER_DAY = MILLIS_PER_HOUR * 24L;
    public static final long MILLIS_PER_WEEK = MILLIS_PER_DAY * 7L;
    /**
     * A month is fixed at 31 days, so this is 31 × 86,400,000 = 2,678,400,000 ms.
     */
    public static final long MILLIS_PER_MONTH = MILLIS_PER_DAY * 31L;

    protected ModelUtils()
    {
        super();
    }

    /**
     * A linear scan returns the first item whose id matches, or null when none does. With
     * duplicate ids, the earliest item in iteration order wins.
     */
    public static IdentifiedEntity findInCollection( final Collection<? extends IdentifiedEntity> items, final int id )
    {
        for ( final Iterator<? extends IdentifiedEntity> it = items.iterator(); it.hasNext(); )
        {
            final IdentifiedEntity item = it.next();
            if ( item.getId() == id )
            {
                return item;
            }
        }
        return null;
    }

    public static IdentifiedEntity findInCollection( final Collection<? extends IdentifiedEntity> items, final String id )
    {
        int idInt = 0;
        try
        {
            // Unparsable input such as "abc" or null is logged and yields null instead of
            // propagating the NumberFormatException.
            idInt = Integer.parseInt( id );
        }
        catch ( final NumberFormatException ex )
        {
            log.error( ex );
            return null;
        }
        return findInCollection( items, idInt );
    }
}
