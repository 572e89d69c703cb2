package unnamed;

/**
 * A source/target pair that can be ticked in a list.
 */
interface SelectableItem {

	SelectionSource getSource();

	SelectionTarget getTarget();

	void setSelected(boolean selected);

	boolean getSelected();
}
