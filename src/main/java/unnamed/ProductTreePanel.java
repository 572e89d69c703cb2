/*
 * Shows the product group hierarchy from AppContext as a tree of check boxes. It pre-checks the
 * nodes whose ItemKey matches the given set and later reports the keys of all checked nodes. The
 * renderer and click listener both hold this panel and work through its tree field.
 */
package unnamed;

import java.awt.BorderLayout;
import java.util.HashSet;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import pl.com.galnolix.pcpos7.application.main.AppContext;

/**
 * Panel with checkable ProductTree
 */
@SuppressWarnings("serial")
class ProductTreePanel extends JPanel {
	
	/**
	 * This is replaced by the tree that buildTree returns. The constructor must call buildTree
	 * before layoutComponents, so the scroll pane wraps the populated tree.
	 */
	JTree tree = new JTree();
	private DefaultTreeModel treeModel;
	private HashSet<ItemKey> selectedItems;
	
	public ProductTreePanel(HashSet<ItemKey> selectedItems) {
		this.selectedItems = selectedItems;
		this.tree = buildTree();
		layoutComponents();		
	}

	public void layoutComponents() {
		super.setLayout(new BorderLayout());
		super.add(new JLabel(""), BorderLayout.NORTH);
		super.add(new JScrollPane(tree), BorderLayout.CENTER);
	}
	
	private JTree buildTree() {
		treeModel = createTreeModel();
		tree = new JTree();
		tree.setModel(treeModel);
		// A single click toggles expansion. A row height of 0 lets each row take the renderer
		// panel's preferred height.
		tree.setToggleClickCount(1);
		tree.setCellRenderer(new CheckBoxTreeCellRenderer(this));
		tree.addMouseListener(new TreeNodeClickListener(this));
		tree.setRowHeight(0);

		CheckableTreeNode rootNode = (CheckableTreeNode) treeModel.getRoot();

		// Preselected keys are matched to a node's item by toString(). A key with no node makes
		// findByItemName return null and is skipped.
		for (ItemKey selected : selectedItems) {
			CheckableTreeNode node = rootNode.findByItemName(selected.toString());
			if (node == null)
				continue;
			node.setChecked(true, false);
			// Each pre-checked node is selected in turn, and the selection is then cleared, so the
			// tree starts with nothing selected.
			tree.setSelectionPath(new TreePath(node.getPath()));
		}
		tree.setSelectionPath(null);
		return tree;
	}
	
	private DefaultTreeModel createTreeModel() {
		// The root gets the label "Asortymenty" and the factory's root key. Because
		// collectCheckedItems walks only children, the root's key is never reported.
		CheckableTreeNode rootNode = new CheckableTreeNode(this, "Asortymenty", KeyFactory.getInstance().rootKey());
		addGroups(rootNode, AppContext.getInstance().getProductGroups().getRootGroups());
		return new DefaultTreeModel(rootNode);
	}

	/**
	 * Add all product groups.
	 */
	private void addGroups(CheckableTreeNode parentNode, List<ProductGroupRecord> groups) {
		for (ProductGroupRecord productGroup : groups) {
			CheckableTreeNode childNode = new CheckableTreeNode(this, productGroup.getName(), productGroup.getKey());
			// Every group node starts unchecked; only keys from selectedItems are checked later.
			childNode.setChecked(false, false);
			parentNode.add(childNode);
			
			// The recursion depth follows how deeply the groups are nested.
			addGroups(childNode, productGroup.getSubgroups());
		}
	}

	/**
	 * Return the set of ItemKeys in checked tree nodes.
	 */
	public HashSet<ItemKey> getSelectedItems() {
		CheckableTreeNode root = (CheckableTreeNode) treeModel.getRoot();
		// Each call builds a fresh set from the current check boxes, so it reflects clicks made
		// after construction.
		HashSet<ItemKey> itemKeys = new HashSet<ItemKey>();
		collectCheckedItems(root, itemKeys);
		return itemKeys;
	}

	/**
	 * Collect items of checked nodes below the given node.
	 */
	private void collectCheckedItems(CheckableTreeNode parent, HashSet<ItemKey> selected) {
		for (int i = 0; i < parent.getChildCount(); i++) {
			CheckableTreeNode childNode = (CheckableTreeNode) parent.getChildAt(i);
			// Each checked node is added on its own, whether or not its parent is checked. The
			// walk continues below unchecked nodes too.
			if (childNode.isChecked()) 
				selected.add(childNode.getItem());
			
			collectCheckedItems(childNode, selected);
		}
	}
}
