/*
 * Button panel for choosing a currency for the owner receipt. The constructor picks a display mode
 * and builds a CurrencyActionHandler and a CurrencyButtonModel from the same items, then hands
 * both to ButtonPanel.setup. Clicks reach the owner's onCurrencySelected through the handler.
 * Shortcut keys click buttons through CurrencyButtonKeyListener. Focus requests are posted to the
 * AWT event queue rather than run at once. buildCurrencyButton is called back by the model for
 * each item.
 */
package unnamed;

import java.awt.EventQueue;
import java.awt.Font;
import java.awt.event.FocusListener;

import pl.com.galnolix.keyboard.KeyDispatcher;
import pl.com.galnolix.keyboard.KeyShortcut;
import pl.com.galnolix.pcpos7.application.main.ActionKeys;

// /////////////////////////////////////////////////////////////////////////////
// CurrencyButtonPanel
// /////////////////////////////////////////////////////////////////////////////
class CurrencyButtonPanel extends ButtonPanel implements FocusablePanel {

    // ===========================================================================
    // Atrybuty
    // ===========================================================================

    final ReceiptResult owner;

    /**
     * Tryb pracy panelu
     */
    int mode = 0;

    // ===========================================================================
    // Konstruktory
    // ===========================================================================

    CurrencyButtonPanel(
        final ReceiptResult receipt,
        final Font font,
        final KeyDispatcher command,
        final DocumentItem2[] items,
        final boolean middleColumn,
        final boolean allowMultipleSelection,
        final AppLogger logger) {
        super();
        owner = receipt;

        // middleColumn gives mode 0, otherwise 3. The model reports this value from both
        // getDisplayMode and getColumns.
        if (middleColumn) {
            mode = 0;
        } else {
            mode = 3;
        }

        // The handler and the model get the same items array, so every button name the model
        // builds is a key in the handler's map.
        final CurrencyActionHandler actionHandler = new CurrencyActionHandler(
            this,
            items);

        // owner and mode must already be set here, because the model constructor calls
        // owner.getButtonShortcut and later reads panel.mode.
        super.setup(
            new CurrencyButtonModel(
                this,
                items,
                command,
                allowMultipleSelection,
                logger),
            actionHandler,
            1,
            font,
            false,
            true,
            null);

    }

    // ===========================================================================
    // Obsługa fokusu
    // ===========================================================================

    @Override
    public void addPanelFocusListener(final FocusListener listener) {
        super.addButtonFocusListener(listener);
    }
    @Override public void registerFocusListener(final FocusListener listener) { addPanelFocusListener(listener); }

    @Override
    public void requestInitialFocus() {
        // Runs FocusRequestRunnable on the event dispatch thread after the events already queued.
        EventQueue.invokeLater(new FocusRequestRunnable(this));
    }
    @Override public void requestFocusLater() { requestInitialFocus(); }

    @Override
    public boolean hasContent() {
        // The panel counts as having content only when it holds at least one child component.
        if (super.getComponentCount() == 0) {
            return false;
        }
        return true;
    }
    @Override public boolean hasComponents() { return hasContent(); }

    // ===========================================================================
    // Metody pomocnicze
    // ===========================================================================

    OptionItem buildCurrencyButton(
        final DocumentItem2 item,
        final KeyShortcut keyboardCommand) {
        // name and code both start as the item's name. name stays unchanged for lookups, while
        // code may later get a shortcut prefix.
        final OptionItem option = new OptionItem();
        option.name = item.getName();
        option.code = item.getName();

        // Matching is exact and case-sensitive against five names. Anything else, such as "eur" or
        // "GBP", gets the generic currency icon.
        if (item.getName()
          .compareTo("PLN") == 0) {
            option.image = ActionKeys.PLN_ICON;
        } else if (item.getName()
                 .compareTo("EUR") == 0) {
            option.image = ActionKeys.EUR_ICON;
        } else if (item.getName()
                 .compareTo("USD") == 0) {
            option.image = ActionKeys.USD_ICON;
        } else if (item.getName()
                 .compareTo("SKK") == 0) {
            option.image = ActionKeys.SKK_ICON;
        } else if (item.getName()
                 .compareTo("CZK") == 0) {
            option.image = ActionKeys.CZK_ICON;
        } else {
            option.image = ActionKeys.CURRENCY_ICON;
        }

        option.description = "";
        option.keyboard = keyboardCommand;

        // When shortcut labels are shown, the code becomes the shortcut label, a space and the
        // name. For example, label "F1" and name "EUR" give "F1 EUR".
        if (Settings.getInstance()
          .isShortcutLabelShown()) {
            option.code = option.keyboard
                             .getLabel()
                        + " "
                        + option.code;
        }

        return option;
    }

}
