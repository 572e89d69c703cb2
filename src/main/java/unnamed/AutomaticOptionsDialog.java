/*
 * Shows one check box, asking whether missing products are added too, with OK and Cancel buttons
 * inside the host that buildContent receives; close stores the answer and closes that host, after
 * which isConfirmed and isAddMissingSelected give the user's choice.
 */
package unnamed;

import java.awt.BorderLayout;

import javax.swing.JCheckBox;

/**
 * Asks before an automatic count whether the counted rows are completed by adding the products
 * missing from the inventory too.
 */
class AutomaticOptionsDialog extends DialogBase {

    final DocumentEvent owner;
    final Object confirmStyle;
    final Object cancelStyle;
    final IconSource cancelKey;
    final IconSource confirmKey;
    final Object keyboard;
    final Object layout;
    private final JCheckBox addMissing = new JCheckBox(
            Translations.getBundle().getString("TVEInventory.Uzupelnienie_wpianych_pozyacji_poprzez_dodanie_brakujacych"));
    private boolean confirmed;
    /**
     * Null until buildContent runs, so a close called before that only records the answer.
     */
    private PanelHost host;

    AutomaticOptionsDialog(DocumentEvent owner, Object confirmStyle, Object cancelStyle, IconSource cancelKey,
            IconSource confirmKey, Object keyboard, Object layout) {
        this.owner = owner;
        this.confirmStyle = confirmStyle;
        this.cancelStyle = cancelStyle;
        this.cancelKey = cancelKey;
        this.confirmKey = confirmKey;
        this.keyboard = keyboard;
        this.layout = layout;
    }

    @Override
    public void buildContent(PanelHost host) {
        this.host = host;
        host.getContentPane().add(addMissing, BorderLayout.CENTER);
        addOkCancelButtons(host);
        host.setTitle(Translations.getBundle().getString("TVEInventory.Uzupelnienie_wpisanych_pozycji"));
    }

    @Override
    public void close(boolean accepted) {
        // False until close(true) runs; a later close(false) sets it back.
        confirmed = accepted;
        if (host != null) {
            host.close();
        }
    }

    boolean isConfirmed() {
        return confirmed;
    }

    /** Whether the products missing from the inventory are added too. */
    boolean isAddMissingSelected() {
        // Reads the box itself, so the choice can still be asked for after the dialog has closed.
        return addMissing.isSelected();
    }
}
