/*
 * The rules that the portlets' jobs rest on: splitting monitored.urls, finding a project by id, and
 * entity ages.
 */
package hu.galbevel.kosmos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import hu.galbevel.kosmos.model.CcProject;
import hu.galbevel.kosmos.model.util.IdentifiedEntity;
import hu.galbevel.kosmos.model.util.ModelUtils;
import hu.galbevel.kosmos.model.util.TimestampedEntity;
import hu.galbevel.kosmos.portlet.util.PortletUtils;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.junit.Test;

public class RulesTest
{
    @Test
    public void breakCommaSeparatedStringTrimsAndDropsBlankItems()
    {
        // StringUtils.split treats adjacent commas as one separator, so empty items vanish; the
        // lone space is dropped as blank and the other items are trimmed, leaving cc/a and cc/b.
        assertEquals( Arrays.asList( "cc/a", "cc/b" ), PortletUtils.breakCommaSeparatedString( " cc/a, ,cc/b ,," ) );
        // A null value goes through defaultString to an empty string, whose split has no items.
        assertEquals( Collections.emptyList(), PortletUtils.breakCommaSeparatedString( null ) );
        assertEquals( Collections.emptyList(), PortletUtils.breakCommaSeparatedString( " , " ) );
    }

    @Test
    public void findInCollectionMatchesTheFirstIdAndRejectsUnknownOrUnparsableOnes()
    {
        final CcProject first = new CcProject( "core" );
        final List<IdentifiedEntity> items = Arrays.<IdentifiedEntity> asList( new CcProject( "web" ), first, new CcProject( "core" ) );
        // Both core projects carry the same id, the hash of the name, so assertSame checks that
        // the earlier one in list order wins.
        assertSame( first, ModelUtils.findInCollection( items, "core".hashCode() ) );
        assertSame( first, ModelUtils.findInCollection( items, String.valueOf( "core".hashCode() ) ) );
        // A numeric id that no item carries, and then a name that does not parse as a number, are
        // both expected to give null rather than an exception.
        assertEquals( null, ModelUtils.findInCollection( items, "1" ) );
        assertEquals( null, ModelUtils.findInCollection( items, "core" ) );
        // The cast selects the String overload.
        assertEquals( null, ModelUtils.findInCollection( items, (String) null ) );
    }

    @Test
    public void agesCountWholeDaysSinceCreationAndLastTouch()
    {
        final long now = System.currentTimeMillis();
        // Created 36 hours ago counts as 1 whole day; last touched MILLIS_PER_MONTH ago is
        // expected to count as 31 days.
        final TimestampedEntity entity = new TimestampedEntity( "x", new Date( now - 36 * ModelUtils.MILLIS_PER_HOUR ),
                new Date( now - ModelUtils.MILLIS_PER_MONTH ) );
        assertEquals( 1, entity.getAgeInDays() );
        assertEquals( 31, entity.getLatestTouchAgeInDays() );
    }
}
