package unnamed;

import java.awt.BorderLayout;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/**
 * The tree of a back-office menu. Each entry is "key|label|parent", with an optional fourth part;
 * an entry whose parent is the first layer's key, or names no entry of the menu, stands on the top
 * level. Opening a leaf (double click or Enter) runs the action of the map under the lowercased
 * key.
 */
public class MenuTreePanel extends JPanel {

    private static final long serialVersionUID = 1L;

    private final ActionBar actions;
    private final JTree tree;

    public MenuTreePanel(ActionBar actions, boolean disabled, String[] entries, String firstLayer) {
        super(new BorderLayout());
        this.actions = actions;
        DefaultMutableTreeNode root = new DefaultMutableTreeNode();
        Map<String, DefaultMutableTreeNode> nodes = new HashMap<String, DefaultMutableTreeNode>();
        String[][] parts = new String[entries.length][];
        for (int i = 0; i < entries.length; i++) {
            parts[i] = entries[i].split("[|]");
            for (int j = 0; j < parts[i].length; j++) {
                parts[i][j] = parts[i][j].trim();
            }
            if (!nodes.containsKey(parts[i][0])) {
                nodes.put(parts[i][0], new DefaultMutableTreeNode(new Entry(parts[i][0], parts[i].length > 1 ? parts[i][1] : parts[i][0])));
            }
        }
        for (int i = 0; i < entries.length; i++) {
            DefaultMutableTreeNode node = nodes.get(parts[i][0]);
            if (node.getParent() != null) {
                // The same key under a second parent: one more node that runs the same action.
                node = new DefaultMutableTreeNode(node.getUserObject());
            }
            DefaultMutableTreeNode parent = parts[i].length > 2 && !parts[i][2].equals(firstLayer) ? nodes.get(parts[i][2]) : null;
            if (parent == null || parent == node) {
                parent = root;
            }
            parent.add(node);
        }
        tree = new JTree(root);
        tree.setRootVisible(false);
        tree.setShowsRootHandles(true);
        tree.setEnabled(!disabled);
        tree.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                if (e.getClickCount() == 2) {
                    open(tree.getPathForLocation(e.getX(), e.getY()));
                }
            }
        });
        tree.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                    open(tree.getSelectionPath());
                }
            }
        });
        add(tree, BorderLayout.CENTER);
    }

    /** Runs the action of the leaf of the path; a branch or no path does nothing. */
    void open(TreePath path) {
        if (path == null || !tree.isEnabled()) {
            return;
        }
        DefaultMutableTreeNode node = (DefaultMutableTreeNode) path.getLastPathComponent();
        if (node.isLeaf()) {
            actions.perform(((Entry) node.getUserObject()).key.toLowerCase());
        }
    }

    /** Shows every branch open. */
    public void expandAll() {
        for (int row = 0; row < tree.getRowCount(); row++) {
            tree.expandRow(row);
        }
    }

    /** One menu entry: the key of its action and its label. */
    static final class Entry {

        final String key;
        final String label;

        Entry(String key, String label) {
            this.key = key;
            this.label = label;
        }

        @Override
        public String toString() {
            return label;
        }
    }
}
