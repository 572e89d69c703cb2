/*
 * A tree node that ties a label and an ItemKey to a check box, and uses that check box's selection
 * as its checked state. The panel's renderer draws this same check box, and the click listener
 * toggles it through setChecked.
 */
package unnamed;

import com.alee.laf.WebLookAndFeel;
import com.alee.laf.checkbox.WebCheckBox;

import javax.swing.JCheckBox;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * ProductTree node with selected flag.
 */
@SuppressWarnings("serial")
class CheckableTreeNode extends DefaultMutableTreeNode {
	
	CheckableTreeNode(ProductTreePanel parent, String label, ItemKey item) {
		super(label);
		owner = parent;
		this.label = label;
		this.item = item;

		checkBox.setOpaque(false);
		// When WebLookAndFeel is installed, the plain check box set up above is replaced by a
		// transparent, non-animated WebCheckBox.
		if (WebLookAndFeel.isInstalled()) {
			WebCheckBox webCb = new WebCheckBox();
			webCb.setAnimated(false);
			webCb.setOpaque(false);
			checkBox = webCb;
		}
	}
	
	/**
	 * Search node with given item name.
	 */
	CheckableTreeNode findByItemName(String name) {
		// Searches depth-first in preorder and returns the first node whose item string equals the
		// name. Every child is cast to CheckableTreeNode.
		if (item.toString().equals(name))
			return this;
		
		for (int i = 0; i < getChildCount(); i++) {
			CheckableTreeNode node = ((CheckableTreeNode) getChildAt(i)).findByItemName(name);
			if (node != null)
				return node;
		}		
		return null;
	}
	
	String getLabel() {
		return label;
	}

	public ItemKey getItem() {
		return item;
	}

	boolean isChecked() {
		return checkBox.isSelected();
	}

	void setChecked(boolean b, boolean forChild) {
		checkBox.setSelected(b);
		// With forChild true, the same state is pushed down through the whole subtree. With false,
		// only this node changes.
		if (forChild) {
			for (int i = 0; i < getChildCount(); i++) 
				((CheckableTreeNode) getChildAt(i)).setChecked(b, forChild);
		}
	}

	/**
	 * This field is not final because the constructor may swap in a WebCheckBox.
	 */
	JCheckBox checkBox = new JCheckBox();
	private final String label;
	private final ItemKey item;
	final ProductTreePanel owner;
}
