/*
 * Passes every cursor call except close to the wrapped cursor. Code that closes whatever cursor it
 * receives can be given this wrapper without ending the wrapped cursor's use.
 */
package unnamed;

/**
 * Cursor that passes every call on to another cursor; close() does nothing.
 */
class ForwardingCursor implements Cursor{
	/**
	 * Whoever created the wrapped cursor still has to close it, because close here never reaches
	 * it.
	 */
	private Cursor delegate = null;
	@Override
	public ItemKey getKey(final int col) throws CursorException {
		return delegate.getKey(col);
	}
	@Override
	public void close() {
		// the wrapped cursor is left open
	}
	@Override
	public Row current() throws CursorException {
		return delegate.current();
	}
	@Override
	public int size() {
		return delegate.size();
	}
	@Override
	public boolean hasNext() {
		return delegate.hasNext();
	}
	@Override
	public Row fetch(int key, boolean accept) throws CursorException {
		return delegate.fetch(key, accept);
	}
	@Override
	public String getText(int col) throws CursorException {
		return delegate.getText(col);
	}

	@Override
	public boolean isOpen() {
		return delegate.isOpen();
	}
	@Override
	public void seek(int newRow) throws CursorException {
		delegate.seek(newRow);
	}
	@Override
	public void setListener(CursorListener listener) {
		delegate.setListener(listener);
	}
	/**
	 * A null delegate is accepted here, but then every call other than close throws
	 * NullPointerException.
	 */
	public ForwardingCursor(Cursor delegate) {
		super();
		this.delegate = delegate;
	}
	@Override
	public String getName(int col) {
		return delegate.getName(col);
	}
	@Override
	public String getLabel(int col) {
		return delegate.getLabel(col);
	}
	
}
