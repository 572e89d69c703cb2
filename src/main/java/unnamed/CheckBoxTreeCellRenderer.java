/*
 * Draws each product tree row as a transparent panel that holds the node's own check box. The
 * check box is kept in step with the node's checked state and with whether the tree is enabled.
 */
package unnamed;

import java.awt.Component;
import java.awt.FlowLayout;

import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

@SuppressWarnings("serial")
class CheckBoxTreeCellRenderer extends DefaultTreeCellRenderer {
	CheckBoxTreeCellRenderer(ProductTreePanel parent) {
		owner = parent;
	}

	@Override
	public Component getTreeCellRendererComponent(JTree tree, Object value,
			boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus) {

		super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
		// The default folder and leaf icon is removed, so a row shows only the check box and its
		// text.
		setIcon(null);

		if (value instanceof CheckableTreeNode) {
			CheckableTreeNode checkableNode = (CheckableTreeNode) value;
			checkableNode.checkBox.setSelected(checkableNode.isChecked());
			checkableNode.checkBox.setEnabled(tree.isEnabled());

			// A new panel is built on every call, so nothing from an earlier row's layout carries
			// over.
			FlowLayout flowLayout = new FlowLayout(FlowLayout.LEFT);
			flowLayout.setVgap(1);
			final JPanel panel = new JPanel(flowLayout);
			panel.add(checkableNode.checkBox);
			panel.setOpaque(false);
			
			// A leaf shows its label as the check box text. A branch instead adds this renderer
			// label, which the super call filled with the node text, beside the check box.
			if (leaf)
				checkableNode.checkBox.setText(checkableNode.getLabel());
			else
				panel.add(this);

			return panel;
		}
		// Values that are not CheckableTreeNode get null instead of a component.
		return null;
	}

	final ProductTreePanel owner;
}
