/*
 * Helpers for reading portlet init-params: a comma-separated value becomes a list of its trimmed,
 * non-blank items.
 */
package hu.galbevel.kosmos.portlet.util;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class PortletUtils
{
    protected PortletUtils()
    {
        super();
    }

    /**
     * @return an empty list for a null or blank value
     */
    public static List<String> breakCommaSeparatedString( final String value )
    {
        final List<String> items = new ArrayList<String>();
        for ( final String item : StringUtils.split( StringUtils.defaultString( value ), ',' ) )
        {
            if ( StringUtils.isNotBlank( item ) )
            {
                items.add( item.trim() );
            }
        }
        return items;
    }
}
