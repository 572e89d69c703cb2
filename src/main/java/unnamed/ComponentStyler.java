package unnamed;

import java.awt.Color;
import javax.swing.JComponent;
import javax.swing.text.JTextComponent;

/**
 * Gives the fields and buttons of the document editors one look: black on white, and text that
 * stays readable when the field is read-only.
 */
public class ComponentStyler {

    private ComponentStyler() {
    }

    public static void applyStyle(JComponent component) {
        style(component);
    }

    public static void style(JComponent component) {
        component.setOpaque(true);
        component.setBackground(Color.WHITE);
        component.setForeground(Color.BLACK);
        if (component instanceof JTextComponent) {
            ((JTextComponent) component).setDisabledTextColor(Color.BLACK);
        }
    }

    public static void apply(JComponent component) {
        style(component);
    }

    /**
     * The reporter of the errors of a document opened over the window: they show in that window,
     * with their cause when verbose.
     */
    /** The reporter of the errors of a document opened over the sale window of the register. */
    public static ErrorReporter create(CashDesk desk, boolean verbose) {
        return createErrorReporter(Settings.getInstance(), verbose);
    }

    public static ErrorReporter forWindow(DocumentEvent window, boolean verbose) {
        return createErrorReporter(window, verbose);
    }

    public static ErrorReporter styleFor(DocumentEvent window, boolean verbose) {
        return createErrorReporter(window, verbose);
    }

    public static ErrorReporter createErrorReporter(DocumentEvent window, boolean verbose) {
        return new ErrorReporter() {
            @Override
            public void showError(String title, String message) {
                window.showError(title, message);
            }

            @Override
            public void showError(String title, String message, Throwable cause) {
                if (verbose) {
                    window.showError(title, message, cause);
                } else {
                    window.showError(title, message);
                }
            }
        };
    }

    public static ButtonBar createButtonBar(ActionBar actions) {
        return ViewerComponents.createButtonBar(actions);
    }

    /**
     * The tree of a menu over the actions of the map. The shortcut keys of the bar and the options
     * are not used by the tree.
     */
    public static MenuTreePanel createMenuTree(ButtonBar keys, ActionBar actions, boolean disabled, String[] entries, String firstLayer,
            MenuOptions options) {
        return new MenuTreePanel(actions, disabled, entries, firstLayer);
    }

    /**
     * The column layout of the named table from column specs such as "DocNumber/150/Nr
     * dokumentu/2": the key of the value, the width, the header caption and the alignment. A spec
     * without a caption shows its key.
     */
    public static TableModel2 createLayout(String layoutName, String[] specs) {
        LayoutColumn[] columns = new LayoutColumn[specs.length];
        for (int i = 0; i < specs.length; i++) {
            String[] parts = specs[i].split("/");
            columns[i] = new LayoutColumn(parts[0], parts.length > 2 ? parts[2] : parts[0]);
        }
        TableModel2 layout = new TableModel2(columns);
        layout.setName(layoutName);
        return layout;
    }

    public static TableModel2 parseColumns(String layoutName, String[] specs) {
        return createLayout(layoutName, specs);
    }

    public static TableModel2 createDefaultLayout(String layoutName, String[] specs, MessageDialogs configuration) {
        return createLayout(layoutName, specs);
    }

    public static TableModel2 loadColumns(String layoutName, String[] specs, MessageDialogs configuration) {
        return createDefaultLayout(layoutName, specs, configuration);
    }

    /** The rows panel of a document kind in the layout's columns, valued and editable. */
    static DocumentPanel createPanel(ColumnLayout layout) {
        return createPanel(layout, true, true, true);
    }

    static DocumentPanel buildSimpleView(ColumnLayout layout) {
        return createPanel(layout);
    }

    /** The rows panel of a document kind; without values the value and price columns are left out. */
    static DocumentPanel createPanel(ColumnLayout layout, boolean detailed, boolean valued, boolean editable) {
        return new DocumentRowsPanel(layout, valued, editable, null);
    }

    /** The rows panel of a document kind, with the comment field when a comment label is given. */
    static DocumentPanel createPanel(ColumnLayout layout, boolean detailed, boolean valued, boolean editable,
            boolean withRecipient, boolean withSupplier, String commentLabel, boolean commentRequired) {
        return new DocumentRowsPanel(layout, valued, editable, commentLabel);
    }

    static DocumentPanel buildView(ColumnLayout layout, boolean detailed, boolean valued, boolean editable,
            boolean withRecipient, boolean withSupplier, String commentLabel, boolean commentRequired) {
        return createPanel(layout, detailed, valued, editable, withRecipient, withSupplier, commentLabel, commentRequired);
    }

    /** The final-state dialog of an automatic count, starting from the given final state. */
    static FinalStateDialog createFinalStateDialog(DocumentEvent owner, FinalStateDialog.FinalState start, boolean withRange) {
        return new FinalStateDialog(owner, start, withRange);
    }

    /**
     * The window that picks a product of the supplier's contracts for a document; cancel runs when
     * it closes without a pick.
     */

    static ConfigPanel createContractPanel(ItemTableConfig contracts, Runnable cancel, DocumentEvent owner, boolean modal) {
        return new ItemTableWindow(contracts, 10) {
            @Override
            public void close(boolean accepted) {
                super.close(accepted);
                if (!accepted) {
                    cancel.run();
                }
            }
        };
    }

    static ConfigPanel createSelectionDialog(ItemTableConfig contracts, Runnable cancel, DocumentEvent owner, boolean modal) {
        return createContractPanel(contracts, cancel, owner, modal);
    }
}
