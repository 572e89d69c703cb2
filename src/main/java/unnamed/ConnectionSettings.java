package unnamed;

/**
 * Where the lane's callback server listens: the address of this machine's interface and the port.
 */
public final class ConnectionSettings
{
	final String host;

	final int port;

	public ConnectionSettings( String host, int port )
	{
		this.host = host;
		this.port = port;
	}
}
