/*
 * STAND-IN for the remote Kosmos monitoring service, which can't be had here: a small Hessian
 * server on localhost serving CcService at /cc and JiraService at /jira, over a local data folder.
 * A monitored URL is a path resolved against that folder (an absolute path stays as it is): for CC
 * a CruiseControl log folder with one project per subfolder, for JIRA a text file with one project
 * name per non-blank line. Run alone with the port and the data folder as arguments.
 */
package hu.galbevel.kosmos.stub;

import com.caucho.hessian.server.HessianSkeleton;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import hu.galbevel.kosmos.model.CcProject;
import hu.galbevel.kosmos.model.JiraProject;
import hu.galbevel.kosmos.protocol.CcService;
import hu.galbevel.kosmos.protocol.JiraService;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class KosmosServiceStandIn
{
    private final File dataFolder;
    private final HttpServer server;

    public KosmosServiceStandIn( final int port, final File dataFolder ) throws IOException
    {
        this.dataFolder = dataFolder;
        server = HttpServer.create( new InetSocketAddress( InetAddress.getLoopbackAddress(), port ), 0 );
        serve( "/cc", new HessianSkeleton( new CcStandIn(), CcService.class ) );
        serve( "/jira", new HessianSkeleton( new JiraStandIn(), JiraService.class ) );
        server.start();
    }

    public static void main( final String[] args ) throws IOException
    {
        final KosmosServiceStandIn standIn = new KosmosServiceStandIn( Integer.parseInt( args[0] ), new File( args[1] ) );
        System.out.println( "Kosmos service stand-in on port " + standIn.getPort() + " over " + args[1] );
    }

    public int getPort()
    {
        return server.getAddress().getPort();
    }

    public void stop()
    {
        server.stop( 0 );
    }

    private File resolve( final String monitoredUrl )
    {
        final File file = new File( monitoredUrl );
        return file.isAbsolute() ? file : new File( dataFolder, monitoredUrl );
    }

    private void serve( final String path, final HessianSkeleton skeleton )
    {
        server.createContext( path, new HttpHandler()
        {
            public void handle( final HttpExchange exchange ) throws IOException
            {
                final ByteArrayOutputStream reply = new ByteArrayOutputStream();
                try
                {
                    skeleton.invoke( exchange.getRequestBody(), reply );
                }
                catch ( final Exception ex )
                {
                    throw new IOException( ex );
                }
                exchange.getResponseHeaders().set( "Content-Type", "x-application/hessian" );
                exchange.sendResponseHeaders( 200, reply.size() );
                reply.writeTo( exchange.getResponseBody() );
                exchange.close();
            }
        } );
    }

    /**
     * Both services answer the time of the call.
     */
    private static class Clock
    {
        public Date getTimestamp()
        {
            return new Date();
        }
    }

    private class CcStandIn extends Clock implements CcService
    {
        public List<CcProject> getProjects( final String monitoredUrl )
        {
            final List<CcProject> projects = new ArrayList<CcProject>();
            final File[] files = resolve( monitoredUrl ).listFiles();
            if ( files != null )
            {
                Arrays.sort( files );
                for ( final File file : files )
                {
                    if ( file.isDirectory() )
                    {
                        projects.add( new CcProject( file.getName() ) );
                    }
                }
            }
            return projects;
        }
    }

    private class JiraStandIn extends Clock implements JiraService
    {
        public List<JiraProject> getProjects( final String monitoredUrl )
        {
            final List<JiraProject> projects = new ArrayList<JiraProject>();
            final File file = resolve( monitoredUrl );
            if ( file.isFile() )
            {
                try
                {
                    for ( final String line : Files.readAllLines( file.toPath(), StandardCharsets.UTF_8 ) )
                    {
                        if ( StringUtils.isNotBlank( line ) )
                        {
                            projects.add( new JiraProject( line.trim() ) );
                        }
                    }
                }
                catch ( final IOException ex )
                {
                    throw new IllegalStateException( "Unable to read " + file, ex );
                }
            }
            return projects;
        }
    }
}
