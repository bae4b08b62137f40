/*
 * Entity carrying creation and last-touch dates, from which it derives ages in milliseconds and in
 * whole days against the current system clock. The no-argument constructor leaves the id at 0 and
 * both dates null.
 */
package hu.galbevel.kosmos.model.util;

import java.util.Date;

/**
 * Basic timestamped entity.
 */
public class TimestampedEntity extends IdentifiedEntity
{
    private Date dateCreated;
    private Date dateLastTouched;

    public TimestampedEntity()
    {
        super( null );
    }

    public TimestampedEntity( final String discriminator, final Date dateCreated )
    {
        // The last-touch date stays null here. The touch-age methods dereference it, so calling
        // them on such an instance throws NullPointerException.
        this( discriminator, dateCreated, null );
    }

    public TimestampedEntity( final String discriminator, final Date dateCreated, final Date dateLastTouched )
    {
        super( discriminator );
        this.dateCreated = dateCreated;
        this.dateLastTouched = dateLastTouched;
    }

    public Date getDateCreated()
    {
        return dateCreated;
    }

    public Date getDateLastTouched()
    {
        return dateLastTouched;
    }

    public long getAge()
    {
        return System.currentTimeMillis() - getDateCreated().getTime();
    }

    public long getAgeInDays()
    {
        // Integer division truncates, so an age of 36 hours (129,600,000 ms) gives 1 day.
        return getAge() / ModelUtils.MILLIS_PER_DAY;
    }

    public long getLatestTouchAge()
    {
        return System.currentTimeMillis() - getDateLastTouched().getTime();
    }

    public long getLatestTouchAgeInDays()
    {
        return getLatestTouchAge() / ModelUtils.MILLIS_PER_DAY;
    }
}
