/*
 * Public interface for a lane connection. Callers open it, send menus, transactions, receipts and
 * device statuses, and request a callback with a maximum timeout. Each send and the callback
 * request declare IOException and SAXException, and the callback request also declares
 * NoSuchFieldException.
 */
package unnamed;

import java.io.IOException;

import org.xml.sax.SAXException;

public interface PosConnection
{
	void open();

	void sendMenu( int menuId, Menu menuType, int permanence, MenuItem[] menuFields ) throws IOException, SAXException;

	void sendTransaction( int sequence, TransactionData txData ) throws IOException, SAXException;

	void sendReceipt( int command, Receipt receipt ) throws IOException, SAXException;

	void sendStatus( int command, DeviceStatus status ) throws IOException, SAXException;

	CallbackResult requestCallback( CallbackRequest request, int callbackMaxTimeout ) throws IOException,
			NoSuchFieldException, SAXException;

	boolean isConnected();
}
