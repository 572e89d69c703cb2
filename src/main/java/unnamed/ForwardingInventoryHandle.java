/*
 * Wraps another InventoryHandle and passes each call straight to it with the same arguments,
 * returning its result and letting its exceptions through; reset is the only call that stops here.
 * A reset on the wrapper therefore has no effect on the wrapped handle, while every read, write,
 * configure and commit still reaches it.
 */
package unnamed;

class ForwardingInventoryHandle implements InventoryHandle {
    /**
     * Set once by the constructor; if it is null, every forwarding call except reset throws
     * NullPointerException.
     */
    private InventoryHandle delegate = null;

	/**
	 * The wrapper does no buffering of its own: flush, refresh and commit act only on the wrapped
	 * handle.
	 */
	@Override
	public void flush() {
		delegate.flush();
	}

	@Override
	public Header getHeader() {
		return delegate.getHeader();
	}

	@Override
	public Footer getFooter() {
		return delegate.getFooter();
	}

	@Override
	public Meta getMeta() {
		return delegate.getMeta();
	}

	@Override
	public int count() {
		return delegate.count();
	}

	/**
	 * A DataException from the wrapped lookup is not caught, so callers see the same failure as on
	 * the wrapped handle.
	 */
	@Override
	public int indexOf(ItemKey key) throws DataException {
		return delegate.indexOf(key);
	}

	@Override
	public boolean hasField(int ordinal) {
		return delegate.hasField( ordinal);
	}

	@Override
	public void reset() {
		// not passed on to the wrapped handle
	}

	/**
	 * The sink is registered on the wrapped handle, so the data it produces goes to this sink
	 * directly, not through the wrapper.
	 */
	@Override
	public void setSink(Sink onData) {
		delegate.setSink(onData);
		
	}

	@Override
	public void refresh() {
		delegate.refresh();
	}

	@Override
	public Amount getObject(int ordinal) {
		return delegate.getObject( ordinal);
	}

	@Override
	public String getString(int ordinal) {
		return delegate.getString( ordinal);
	}

	@Override
	public String getDisplay(int ordinal) {
		return delegate.getDisplay( ordinal);
	}

	@Override
	public boolean isNull(int ordinal) {
		return delegate.isNull( ordinal);
	}

	@Override
	public Amount getValue(int ordinal, boolean edit) {
		return delegate.getValue( ordinal,  edit);
	}

	@Override
	public Amount getRaw(int ordinal, boolean edit) {
		return delegate.getRaw( ordinal,  edit);
	}

	@Override
	public Amount getDecimal(int ordinal, boolean edit) {
		return delegate.getDecimal( ordinal,  edit);
	}

	@Override
	public Amount getDate(int ordinal, boolean edit) {
		return delegate.getDate( ordinal,  edit);
	}

	@Override
	public Amount getTime(int ordinal, boolean edit) {
		return delegate.getTime( ordinal,  edit);
	}

	@Override
	public String getUnit(int ordinal) {
		return delegate.getUnit( ordinal);
	}

	@Override
	public String getSuffix(int ordinal) {
		return delegate.getSuffix( ordinal);
	}

	@Override
	public String getPrefix(int ordinal) {
		return delegate.getPrefix( ordinal);
	}

	@Override
	public String getTitle(int ordinal) {
		return delegate.getTitle( ordinal);
	}

	@Override
	public void setOptions(Options options) {
		delegate.setOptions( options);
	}

	@Override
	public Options getOptions() {
		return delegate.getOptions();
	}

	/**
	 * The array reference goes through as it is; whatever the wrapped handle does with it,
	 * including keeping it, applies to the caller's array.
	 */
	@Override
	public void setIds(long[] items) {
		delegate.setIds( items);		
	}

	@Override
	public ItemKey getField(int ordinal) {
		return delegate.getField( ordinal);
	}

	@Override
	public void load(String path) {
		delegate.load( path);
	}

	@Override
	public int compareText(String text1, String text2, boolean dbMode) {
		return delegate.compareText( text1,  text2,  dbMode);
	}

	/**
	 * Parameters keep the interface's order (text1, text2, dbMode) and are handed over without any
	 * check.
	 */
	@Override
	public void bind(String text1, Binding text2, String dbMode) {
		delegate.bind(text1, text2, dbMode);
	}

	@Override
	public void setFlag(String name, boolean flag) {
		delegate.setFlag( name,  flag);
	}

	@Override
	public void commit() {
		delegate.commit();	
	}

	@Override
	public void configure(boolean isReal, String keyName, Binding binding, String name, Flags flags) {
		delegate.configure(isReal,  keyName,  binding,  name,  flags);	
	}

	@Override
	public String getSql() {
		return delegate.getSql();
	}

	/**
	 * Package-private, so only code in this package can wrap a handle; no method here changes the
	 * wrapped handle afterwards.
	 */
	ForwardingInventoryHandle(InventoryHandle delegate) {
		this.delegate = delegate;
	}

	@Override
	public int getWidth(int ordinal) {
		return delegate.getWidth(ordinal);
	}

	@Override
	public String getFormat(int ordinal) {
		return delegate.getFormat( ordinal);
	}

	@Override
	public String getHint(int ordinal) {
		return delegate.getHint( ordinal);
	}

	@Override
	public String getComment(int ordinal) {
		return delegate.getComment( ordinal);
	}

	@Override
	public String getAlias(int ordinal) {
		return delegate.getAlias( ordinal);
	}

	@Override
	public String getCode(int ordinal) {
		return delegate.getCode( ordinal);
	}

	@Override
	public String getFieldName(int fieldCursor) {
		return delegate.getFieldName(fieldCursor);
	}

	@Override
	public String getKeyName(int fieldCursor) {
		return delegate.getKeyName(fieldCursor);
	}

	@Override
	public String getColumnName(int fieldCursor) {
		return delegate.getColumnName(fieldCursor);
	}

	@Override
	public boolean isReadOnly(int fieldCursor) {
		return delegate.isReadOnly(fieldCursor);
	}

	@Override
	public String getFieldType(int fieldCursor) {
		return delegate.getFieldType(fieldCursor);
	}

	/**
	 * Returns whatever array the wrapped handle returns, without copying it here.
	 */
	@Override
	public String[] getValues(int fieldCursor) {
		return delegate.getValues( fieldCursor);
	}
}
