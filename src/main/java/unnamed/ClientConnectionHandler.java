/*
 * Serves one accepted lane socket on its own thread and makes it the server's current client
 * socket, replacing the previous one. Each pass first takes a request queued on the server. With
 * the queue empty, it reads an incoming request once at least four bytes are waiting. Either
 * request goes to the server's handleRequest with this socket's streams. The socket is closed on
 * exit, whether the loop breaks or an I/O error ends it.
 */
package unnamed;

import java.io.IOException;
import java.net.Socket;
import java.net.SocketException;
import java.util.logging.Level;

class ClientConnectionHandler implements Runnable
{
	private final Socket socket;

	final PosConnectionImpl server;

	ClientConnectionHandler( PosConnectionImpl server, Socket remoteSocket )
	{
		this.server = server;
		this.socket = remoteSocket;
	}

	@Override
	public void run()
	{
		try
		{
			// The 500 ms timeout bounds how long any blocking read on this socket's input stream
			// can wait.
			this.socket.setSoTimeout( 500 );
			this.socket.setKeepAlive( true );
			// Closing the older socket makes its handler's loop stop at its next isClosed check or
			// failed I/O.
			if ( this.server.clientSocket != null )
			{
				this.server.clientSocket.close();
			}
			this.server.clientSocket = socket;
			this.server.log.log( Level.INFO,
					"Lane connection accepted with "
							+ this.socket.getRemoteSocketAddress().toString().substring( 1 ) );

			while ( true )
			{
				// poll can still return null if another thread took the request after the size
				// check.
				if ( this.server.pendingRequests.size() != 0 )
				{
					XmlElement request = this.server.pendingRequests.poll();
					if ( request != null )
					{
						this.server.handleRequest( request, this.socket.getInputStream(), this.socket.getOutputStream() );
					}
					// queued requests are drained without pausing
					continue;
				}
				else if ( this.socket.getInputStream().available() >= 4 )
				{
					XmlElement request = this.server.readRequest( this.socket.getInputStream() );
					if ( request != null )
					{
						this.server.handleRequest( request, this.socket.getInputStream(), this.socket.getOutputStream() );
					}
				}
				// The 50 ms pause keeps the idle loop from spinning on available().
				this.server.sleep( 50 );
				if ( this.socket.isClosed() )
				{
					this.server.log.log( Level.INFO,
							"Lane connection closed with "
									+ this.socket.getRemoteSocketAddress().toString().substring( 1 ) );
					break;
				}
			}
		}
		catch ( SocketException e )
		{
			this.server.log.logException( Level.SEVERE, "B\u0142\u0105d komunikacyjny TCP niskiego poziomu (SocketException)", e );
		}
		catch ( IOException e )
		{
			this.server.log.logException( Level.SEVERE, "B\u0142\u0105d wej\u015bcia/wyj\u015bcia niskiego poziomu (IOException)", e );
		}
		finally
		{
			try
			{
				this.socket.close();
			}
			catch ( IOException e )
			{
				// the socket is being abandoned; a failed close changes nothing
			}
		}
	}
}
