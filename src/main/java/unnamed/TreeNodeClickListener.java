/*
 * On a mouse press over a row, flips that node and its whole subtree to the opposite state, then
 * tells the model that each affected node changed so the rows repaint. Presses are ignored while
 * the tree is disabled.
 */
package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/**
 * Handle mouse click over node.
 */
class TreeNodeClickListener extends MouseAdapter {

	TreeNodeClickListener(ProductTreePanel parent) {
		owner = parent;
	}

	@Override
	public void mousePressed(MouseEvent mouseEvent) {
		if (!owner.tree.isEnabled())
			return;

		int x = mouseEvent.getX();
		int y = mouseEvent.getY();
		// A press outside any row gives -1. getPathForRow then returns null, so nothing is
		// toggled.
		int noderow = owner.tree.getRowForLocation(x, y);

		TreePath path = owner.tree.getPathForRow(noderow);
		if (path != null) {
			CheckableTreeNode node = (CheckableTreeNode) path
					.getLastPathComponent();
			// The new state is the inverse of the clicked node's state, applied to every
			// descendant, whatever state each had before.
			node.setChecked(!node.isChecked(), true);
			refreshNode(node);
		}
	}

	/**
	 * Refresh graphics of a node and all children.
	 */
	private void refreshNode(DefaultMutableTreeNode node) {
		((DefaultTreeModel) owner.tree.getModel()).nodeChanged(node);
		// Every descendant's check box may have changed, so each node is reported to the model,
		// not just the clicked one.
		for (int i = 0; i < node.getChildCount(); i++)
			refreshNode((DefaultMutableTreeNode) node.getChildAt(i));
	}
	
	final ProductTreePanel owner;
}
