/*
 * Pairs a SelectionSource with a SelectionTarget and a selected flag. The source and target are
 * fixed at construction, while the flag starts false and changes only through setSelected.
 */
package unnamed;

class SelectionHolder implements SelectableItem {

	private SelectionSource source;
	private SelectionTarget target;
	private boolean selected = false;
	
	public SelectionHolder(SelectionSource source, SelectionTarget target)
	{
		this.source = source;
		this.target = target;
	}
	
	@Override
	public SelectionSource getSource() {
		return source;
	}

	@Override
	public SelectionTarget getTarget() {
		return target;
	}

	@Override
	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	@Override
	public boolean getSelected() {
		return selected;
	}

}
