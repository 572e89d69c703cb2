/*
 * Lets the user pick products in a dialog: a search through the ProductSource fills the left list,
 * the add and remove buttons move keys into and out of the right list, and accept copies the right
 * list back into the caller's list in place. Both lists hold ItemKey values and render them
 * through the names map, which caches each key's name from the source the first time it is listed.
 * Source failures inside button actions are shown as an error message; those during construction
 * propagate to the caller.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

/**
 * The choice of products: those found by a name or code on the left, those chosen on the right,
 * moved by the add and remove buttons. It starts from the list it is given and writes the chosen
 * products into it on OK; one product at most unless multiSelect.
 */
class ProductDialog extends PromptDialog {

    private static final long serialVersionUID = 1L;

    private final ProductSource source;
    private final ArrayList<ItemKey> products;
    private final boolean multiSelect;
    private final HashMap<ItemKey, String> names = new HashMap<ItemKey, String>();
    private final JTextField searchField = new JTextField(20);
    private final DefaultListModel<ItemKey> found = new DefaultListModel<ItemKey>();
    private final DefaultListModel<ItemKey> chosen = new DefaultListModel<ItemKey>();

    /**
     * Seeding goes through add, so in single-select mode only the last key of products stays
     * chosen: with A and B, A is added, then the list is cleared and B added.
     */
    ProductDialog(ProductSource source, Component parent, ArrayList<ItemKey> products, boolean searchOnOpen, boolean multiSelect)
            throws ProductException {
        // The panel is made here so that the same instance reaches PromptDialog's constructor and
        // the code that fills it.
        this(source, new JPanel(new BorderLayout()), products, multiSelect);
        for (ItemKey product : products) {
            add(product);
        }
        if (searchOnOpen) {
            search();
        }
        setLocationRelativeTo(parent);
    }

    private ProductDialog(ProductSource source, JPanel content, ArrayList<ItemKey> products, boolean multiSelect) {
        super(Messages.getBundle().getString("TVEProduct.Dodaj"), content);
        this.source = source;
        this.products = products;
        this.multiSelect = multiSelect;
        final JList<ItemKey> foundList = list(found);
        final JList<ItemKey> chosenList = list(chosen);
        JButton searchButton = new JButton(Messages.getBundle().getString("TVEDocumentList.Ustaw_filtr"));
        // Wrapped in run because a listener cannot throw ProductException; the failure becomes an
        // error dialog instead.
        searchButton.addActionListener(e -> run(() -> search()));
        JButton addButton = new JButton(Messages.getBundle().getString("TVEProduct.Dodaj"));
        addButton.addActionListener(e -> run(() -> {
            for (ItemKey product : foundList.getSelectedValuesList()) {
                add(product);
            }
        }));
        JButton removeButton = new JButton(Messages.getBundle().getString("TVEProduct.Usun"));
        // Not wrapped in run, since removal reads nothing from the source; the key's cached name
        // stays in names.
        removeButton.addActionListener(e -> {
            for (ItemKey product : chosenList.getSelectedValuesList()) {
                chosen.removeElement(product);
            }
        });
        JPanel top = new JPanel();
        top.add(searchField);
        top.add(searchButton);
        top.add(addButton);
        top.add(removeButton);
        JPanel lists = new JPanel(new GridLayout(1, 2));
        lists.add(new JScrollPane(foundList));
        lists.add(new JScrollPane(chosenList));
        content.add(top, BorderLayout.NORTH);
        content.add(lists, BorderLayout.CENTER);
        pack();
    }

    private interface Step {
        void run() throws ProductException;
    }

    /** Runs a step of the dialog; a product that cannot be read is shown. */
    private void run(Step step) {
        try {
            step.run();
        } catch (ProductException e) {
            javax.swing.JOptionPane.showMessageDialog(this, e.getMessage(), getTitle(), javax.swing.JOptionPane.ERROR_MESSAGE);
        }
    }

    private JList<ItemKey> list(DefaultListModel<ItemKey> model) {
        JList<ItemKey> list = new JList<ItemKey>(model);
        list.setVisibleRowCount(15);
        list.setCellRenderer(new DefaultListCellRenderer() {
            private static final long serialVersionUID = 1L;

            @Override
            public Component getListCellRendererComponent(JList<?> l, Object value, int index, boolean selected, boolean focus) {
                // Every key in found or chosen gets its names entry before it is listed, so the
                // cell shows the product's name rather than the key.
                return super.getListCellRendererComponent(l, names.get(value), index, selected, focus);
            }
        });
        return list;
    }

    private void search() throws ProductException {
        // Clears only the found list: names keeps earlier entries, and a failure partway leaves
        // the keys found so far listed.
        found.clear();
        for (ItemKey product : source.search(searchField.getText().trim())) {
            names.put(product, source.getName(product));
            found.addElement(product);
        }
    }

    private void add(ItemKey product) throws ProductException {
        // The duplicate check comes before the clear, so adding an already chosen product in
        // single-select mode keeps it instead of emptying the list.
        if (chosen.contains(product)) {
            return;
        }
        if (!multiSelect) {
            chosen.clear();
        }
        if (!names.containsKey(product)) {
            names.put(product, source.getName(product));
        }
        chosen.addElement(product);
    }

    @Override
    boolean accept() {
        // The caller's list is rewritten in the chosen list's order, and true is returned for any
        // choice, an empty one included.
        products.clear();
        for (int i = 0; i < chosen.size(); i++) {
            products.add(chosen.get(i));
        }
        return true;
    }
}
