/*
 * Runs a listening socket whose accept thread passes each connection to a ClientConnectionHandler
 * on its own daemon thread, while the send methods turn their data into an XmlElement and write it
 * to the current client socket. send, readRequest, handleRequest and requestCallback share this
 * object's monitor, so a callback that waits for its result holds up every other send and answer.
 * open must be called before a client can connect.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.logging.Level;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;

/**
 * The lane's callback server: it listens on the address and port of its settings, serves the
 * kiosk's connection with a ClientConnectionHandler and answers its requests. Each message either
 * way is an XML document in UTF-8 after its length in four bytes. A callback request waits for the
 * document that holds its CallbackResult; other requests read meanwhile are queued for the handler.
 */
class PosConnectionImpl implements PosConnection
{
	final AppLogger log;

	private final ConnectionSettings settings;

	/**
	 * Milliseconds that connectedSocket keeps polling for a client before it throws.
	 */
	private final int connectTimeout;

	/**
	 * isConnected reads this without the object's lock; volatile makes a socket set on another
	 * thread visible at once.
	 */
	volatile Socket clientSocket = null;

	/**
	 * Holds documents read while a callback waits that carry no CallbackResult; a concurrent
	 * queue, so other threads can take from it without this object's lock.
	 */
	final Queue<XmlElement> pendingRequests = new ConcurrentLinkedQueue<XmlElement>();

	volatile int currentRequestId = 0;

	PosConnectionImpl( AppLogger log, ConnectionSettings settings, int connectTimeout )
	{
		this.log = log;
		this.settings = settings;
		this.connectTimeout = connectTimeout;
	}

	@Override
	public void open()
	{
		try
		{
			// Allows a backlog of 50 and binds only to the configured host's address; if this
			// fails, the catch below only logs, open returns normally, and each later send fails
			// after connectTimeout.
			final ServerSocket serverSocket = new ServerSocket( this.settings.port, 50,
					InetAddress.getByName( this.settings.host ) );
			Thread acceptThread = new Thread( () -> {
				while ( true )
				{
					try
					{
						// accept blocks until a client connects; each connection gets its own
						// handler thread so the loop can go straight back to accepting.
						Thread handler = new Thread( new ClientConnectionHandler( this, serverSocket.accept() ),
								"PosConnection - ClientConnectionHandler" );
						handler.setDaemon( true );
						handler.start();
					}
					catch ( IOException e )
					{
						this.log.logException( Level.SEVERE, "B\u0142\u0105d przyjmowania po\u0142\u0105czenia", e );
						// Any accept failure ends this thread, so no later connection is accepted.
						return;
					}
				}
			}, "PosConnection - accept" );
			acceptThread.setDaemon( true );
			acceptThread.start();
		}
		catch ( IOException e )
		{
			this.log.logException( Level.SEVERE, "Nie mo\u017cna otworzy\u0107 portu " + this.settings.port, e );
		}
	}

	@Override
	public boolean isConnected()
	{
		// One read of the volatile field, so the null check and isClosed test the same socket.
		Socket socket = this.clientSocket;
		return socket != null && !socket.isClosed();
	}

	@Override
	public void sendMenu( int menuId, Menu menuType, int permanence, MenuItem[] menuFields ) throws IOException
	{
		XmlElementBuilder e = new XmlElementBuilder( "Menu", "" );
		e.addChild( "MenuID", String.valueOf( menuId ) );
		e.addChild( "MenuType", String.valueOf( menuType ) );
		e.addChild( "Permanence", String.valueOf( permanence ) );
		XmlElementBuilder fields = e.addChild( "MenuFieldList", "" );
		for ( MenuItem item : menuFields )
		{
			XmlElementBuilder field = fields.addChild( "MenuField", "" );
			field.addChild( "Key", item.getKey() );
			field.addChild( "Label", item.getLabel() );
			field.addChild( "Value", String.valueOf( item.getValue() ) );
			field.addChild( "DefaultValue", String.valueOf( item.getDefaultValue() ) );
			field.addChild( "Optional", String.valueOf( item.isOptional() ) );
		}
		send( e );
	}

	@Override
	public void sendTransaction( int sequence, TransactionData txData ) throws IOException
	{
		XmlElementBuilder e = new XmlElementBuilder( "Transaction", "" );
		e.addChild( "Sequence", String.valueOf( sequence ) );
		e.addChild( "TransactionNumber", String.valueOf( txData.getTransactionNumber() ) );
		e.addChild( "Date", String.valueOf( txData.getDate() ) );
		e.addChild( "ItemCount", String.valueOf( txData.getItemCount() ) );
		e.addChild( "Subtotal", String.valueOf( txData.getSubtotal() ) );
		e.addChild( "Tax", String.valueOf( txData.getTax() ) );
		e.addChild( "Discount", String.valueOf( txData.getDiscount() ) );
		e.addChild( "Total", String.valueOf( txData.getTotal() ) );
		e.addChild( "Tender", String.valueOf( txData.getTender() ) );
		e.addChild( "Change", String.valueOf( txData.getChange() ) );
		e.addChild( "Cashback", String.valueOf( txData.getCashback() ) );
		e.addChild( "Balance", String.valueOf( txData.getBalance() ) );
		e.addChild( "Refund", String.valueOf( txData.getRefund() ) );
		send( e );
	}

	@Override
	public void sendReceipt( int command, Receipt receipt ) throws IOException
	{
		XmlElementBuilder e = new XmlElementBuilder( "Receipt", "" );
		e.addChild( "Command", String.valueOf( command ) );
		e.addChild( "ReceiptData", String.valueOf( receipt ) );
		send( e );
	}

	@Override
	public void sendStatus( int command, DeviceStatus status ) throws IOException
	{
		XmlElementBuilder e = new XmlElementBuilder( "Status", "" );
		e.addChild( "Command", String.valueOf( command ) );
		e.addChild( "DeviceType", status.getDeviceType().toString() );
		e.addChild( "PosState", String.valueOf( status.getPosState() ) );
		// PrinterState is left out of the message when the status has none; the other fields are
		// always written.
		if ( status.getPrinterState() != null )
		{
			e.addChild( "PrinterState", status.getPrinterState().toString() );
		}
		e.addChild( "Severity", status.getSeverity().toString() );
		e.addChild( "Message", status.getMessage() );
		send( e );
	}

	/**
	 * Sends the request and reads the kiosk's documents until one holds a CallbackResult, at most
	 * callbackMaxTimeout milliseconds.
	 */
	@Override
	public synchronized CallbackResult requestCallback( CallbackRequest request, int callbackMaxTimeout )
			throws IOException, NoSuchFieldException
	{
		Socket socket = connectedSocket();
		write( CallbackRequestImpl.toXml( request ), socket.getOutputStream() );
		// Absolute deadline; with callbackMaxTimeout 5000 the loop runs about five seconds.
		long end = System.currentTimeMillis() + callbackMaxTimeout;
		while ( System.currentTimeMillis() < end )
		{
			XmlElement answer = readRequest( socket.getInputStream() );
			if ( answer == null )
			{
				// Nothing complete yet, or a document that could not be parsed: poll again after
				// 50 ms instead of spinning.
				sleep( 50 );
				continue;
			}
			for ( XmlElement child : answer.getChildren() )
			{
				// Only the root's direct children are searched, but the whole root is handed to
				// fromXml.
				if ( child.getName().equals( "CallbackResult" ) )
				{
					return CallbackResultImpl.fromXml( answer );
				}
			}
			// A document without a CallbackResult, such as a new request, is kept rather than
			// lost, and the wait goes on.
			this.pendingRequests.add( answer );
		}
		throw new SocketTimeoutException( "Brak odpowiedzi na zapytanie " + request.getId() );
	}

	/**
	 * The next document of the stream, or null while its length has not arrived. A document that
	 * cannot be read is logged and dropped.
	 */
	synchronized XmlElement readRequest( InputStream in ) throws IOException
	{
		// Returning before four bytes are buffered keeps the length read from blocking; readFully
		// below may still block until the rest arrives.
		if ( in.available() < 4 )
		{
			return null;
		}
		DataInputStream data = new DataInputStream( in );
		// readInt takes the four bytes big-endian, as write sends them: 00 00 01 2C gives a
		// 300-byte document.
		byte[] document = new byte[data.readInt()];
		data.readFully( document );
		XmlDocumentHandler handler = new XmlDocumentHandler();
		try
		{
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// With external entities and the external DTD off, parsing reads nothing beyond the
			// received bytes; a parser lacking one of these features throws, and the document is
			// dropped.
			factory.setFeature( "http://xml.org/sax/features/external-general-entities", false );
			factory.setFeature( "http://xml.org/sax/features/external-parameter-entities", false );
			factory.setFeature( "http://apache.org/xml/features/nonvalidating/load-external-dtd", false );
			factory.newSAXParser().parse( new ByteArrayInputStream( document ), handler );
		}
		catch ( SAXException | ParserConfigurationException e )
		{
			this.log.logException( Level.SEVERE, "B\u0142\u0119dny dokument XML", e );
			return null;
		}
		return handler.getRoot();
	}

	/**
	 * Takes the request as the one being serviced and answers with its id.
	 */
	synchronized void handleRequest( XmlElement request, InputStream in, OutputStream out ) throws IOException
	{
		RequestInfo info = new RequestInfoImpl( this, request );
		// Stored before the reply so other threads reading currentRequestId see this request as
		// the current one.
		this.currentRequestId = info.getRequestId();
		this.log.log( Level.INFO, "Request " + request.getName() + " " + this.currentRequestId + " of operator "
				+ info.getOperatorId() );
		XmlElementBuilder answer = new XmlElementBuilder( "Response", "" );
		answer.addChild( "RequestID", String.valueOf( this.currentRequestId ) );
		write( answer, out );
	}

	void sleep( int millis )
	{
		try
		{
			Thread.sleep( millis );
		}
		catch ( InterruptedException e )
		{
			// Restores the interrupt flag that Thread.sleep cleared, so callers up the stack can
			// still see it.
			Thread.currentThread().interrupt();
		}
	}

	private synchronized void send( XmlElement message ) throws IOException
	{
		write( message, connectedSocket().getOutputStream() );
	}

	/**
	 * The kiosk's socket, waiting at most connectTimeout milliseconds for it to connect.
	 */
	private Socket connectedSocket() throws IOException
	{
		long end = System.currentTimeMillis() + this.connectTimeout;
		// Polls every 50 ms; with connectTimeout 2000 that is about 40 checks before the
		// IOException.
		while ( !isConnected() && System.currentTimeMillis() < end )
		{
			sleep( 50 );
		}
		if ( !isConnected() )
		{
			throw new IOException( "Brak po\u0142\u0105czenia z kioskiem" );
		}
		return this.clientSocket;
	}

	private void write( XmlElement message, OutputStream out ) throws IOException
	{
		// Serialised into memory first because the length prefix must be written before the
		// document.
		ByteArrayOutputStream document = new ByteArrayOutputStream();
		new XmlDocumentHandler().write( message, document, false );
		DataOutputStream data = new DataOutputStream( out );
		// Big-endian length, as readRequest expects; a 72-byte document goes out as 00 00 00 48.
		data.writeInt( document.size() );
		document.writeTo( data );
		data.flush();
	}
}
