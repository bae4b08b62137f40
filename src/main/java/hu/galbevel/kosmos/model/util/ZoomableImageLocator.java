/*
 * Holds a pair of low- and high-resolution image URLs set at construction, with a toString such as
 * Lo:[a.png] Hi:[b.png].
 */
package hu.galbevel.kosmos.model.util;

public class ZoomableImageLocator
{
    private String loresUrl;
    private String hiresUrl;

    public ZoomableImageLocator( final String loresUrl, final String hiresUrl )
    {
        this.loresUrl = loresUrl;
        this.hiresUrl = hiresUrl;
    }

    public String getHiresUrl()
    {
        return hiresUrl;
    }

    public String getLoresUrl()
    {
        return loresUrl;
    }

    @Override
    public String toString()
    {
        return String.format( "Lo:[%s] Hi:[%s]", loresUrl, hiresUrl );
    }
}
