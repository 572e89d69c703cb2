/*
 * Button model behind CurrencyButtonPanel. The constructor asks the panel to build one OptionItem
 * per currency and keeps the built buttons in array order. For each button with a shortcut, it
 * registers a CurrencyButtonKeyListener with the dispatcher. The other methods answer the panel's
 * queries from that list, the multiple-selection flag and panel.mode. Each paired interface method
 * forwards to its partner.
 */
package unnamed;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.logging.Level;

import pl.com.galnolix.keyboard.KeyDispatcher;

class CurrencyButtonModel implements ButtonModel {

    private boolean allowMultiple = false;

    // ===========================================================================
    // Atrybuty prywatne
    // ===========================================================================

    private ArrayList<OptionItem> buttons = new ArrayList<OptionItem>();

    final CurrencyButtonPanel panel;

    // ===========================================================================
    // Konstruktory
    // ===========================================================================

    CurrencyButtonModel(
        final CurrencyButtonPanel disp,
        final DocumentItem2[] currencies,
        final KeyDispatcher command,
        final boolean allowMultiple,
        final AppLogger logger) {

        panel = disp;

        this.allowMultiple = allowMultiple;

        // utwórz przyciski panelu
        for (int i = 0; i < currencies.length; i++) {
            // The shortcut is chosen by the index in the currencies array. If a button is skipped,
            // its shortcut is not passed on, and the later buttons keep their own shortcuts.
            final OptionItem button = panel.buildCurrencyButton(
                currencies[i],
                disp.owner.getButtonShortcut(i));
            if (button != null) {
                // Buttons that fail are logged and not added, so the buttons after them move to
                // lower list indexes.
                buttons.add(button);

                // zapisz informację że przycisk można wywołać za pomocą
                // przypisanego
                // mu skrótu klawiaturowego
                if (button.keyboard != null) {
                    // The listener is keyed by button.name. That is the same name
                    // CurrencyButtonKeyListener later passes to panel.getButton to find and click
                    // the button.
                    command.register(
                        button.keyboard.getKeyCode(),
                        new CurrencyButtonKeyListener(
                            panel,
                            button.name));
                }

            } else {
                logger.log(
                    Level.SEVERE,
                    "B\u0142\u0105d tworzenia przycisku: " + currencies[i].getName());
            }

        }

    }

    // ===========================================================================
    // Metody w interfejsie ButtonModel
    // ===========================================================================

    @Override
    public int getButtonCount() {
        return buttons.size();
    }
    @Override public int getItemCount() { return getButtonCount(); }

    @Override
    public ButtonDescriptor getButton(final int index) {
        // The index must lie in 0..getButtonCount()-1, otherwise ArrayList throws
        // IndexOutOfBoundsException.
        return buttons.get(index);
    }
    @Override public ButtonItem2 getItem(final int index) { return getButton(index); }

    @Override
    public boolean isMultipleSelection() {
        return allowMultiple;
    }
    @Override public boolean isVisible() { return isMultipleSelection(); }

    @Override
    public boolean areButtonsEnabled() {
        return true;
    }
    @Override public boolean isFocusable() { return areButtonsEnabled(); }

    @Override
    public int getDisplayMode() {
        // Returns 0 or 3, as set by the panel constructor from its middleColumn argument.
        return panel.mode;
    }
    @Override public int getColumns() { return getDisplayMode(); }

    @Override
    public Dimension getButtonSize() {
        // A new Dimension is returned on every call, so a caller that changes it does not affect
        // later calls.
        return new Dimension(
            90,
            0);
    }
    @Override public Dimension getPreferredSize() { return getButtonSize(); }

}
