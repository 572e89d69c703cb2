/*
 * Public interface of a POS service covering configuration, lifecycle, item and customer lookup,
 * tender requests and removal by name. Eleven of its eighteen operations declare PosException2.
 * The state, status-free info and version queries, reset, clear, key search and name listing
 * declare no checked exception.
 */
package unnamed;

public interface PosService
{
	public void setParameter( String key, String value ) throws PosException2;

	public void reset();

	public ServiceState getState();

	public ServiceState getStatus() throws PosException2;

	public ItemInfo lookupItem( String itemNo, String quantity, String methodsList, String errorInfo )
			throws PosException2;

	public ItemInfo[] lookupItems( String itemNo, String methodsList, String errorInfo ) throws PosException2;

	public void connect( String posId ) throws PosException2;

	public Customer getCustomer( String customerInfo ) throws PosException2;

	public void setEnabled( boolean enabled ) throws PosException2;

	public ServiceState getInfo();

	public TenderResult requestTender( int tenderAmount, int taxAmount, String methodsList, String errorInfo )
			throws PosException2;

	public void close() throws PosException2;

	public ItemInfo[] findItemsByKey( String key, int value, String searchMode );

	public String[] listNames();

	public void remove( String name ) throws PosException2;

	public void removeItem( String name ) throws PosException2;

	public void clear();

	public String getVersion();
}
