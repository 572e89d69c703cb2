/*
 * Turns panel button actions into a currency choice. The constructor indexes the given items by
 * name. onAction reduces the action id to a name and looks it up in that index. On a match, it
 * stores the item as the owner's selected currency and notifies the owner. handleAction forwards
 * to onAction unchanged.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.util.HashMap;

class CurrencyActionHandler implements ActionHandler2 {

    final CurrencyButtonPanel panel;

    /**
     * Keyed by getName(). If two items share a name, the later one in the array wins.
     */
    private HashMap<String, DocumentItem2> buttonsByCode;

    // ===========================================================================
    // Konstruktory
    // ===========================================================================

    /**
     * Tworzy nowy obiekt dzięki któremu można realizować obsługę zdarzeń
     * przyciskowego panelu wyboru.
     *
     * @param buttons
     *            tabela zawierająca opisy przycisków obecnie wyświetlanych na
     *            panelu
     */
    public CurrencyActionHandler(
        final CurrencyButtonPanel disp,
        final DocumentItem2[] buttons) {
        panel = disp;
        buttonsByCode = new HashMap<String, DocumentItem2>();
        // An empty array gives an empty map, and then every action is ignored.
        for (int i = 0; i < buttons.length; i++) {
            buttonsByCode.put(
                buttons[i].getName(),
                buttons[i]);
        }
    }

    // ===========================================================================
    // Metody w interfejsie ActionHandler2
    // ===========================================================================

    @Override
    public void onAction(
        String id,
        final String[] codes,
        final ActionEvent event) {

        final String key = id;
        // An id such as "EUR-2" is cut at its first hyphen, giving "EUR". Ids without a hyphen are
        // looked up as they stand.
        if (key.contains("-")) {
            id = key.substring(
                0,
                key.indexOf("-"));
        }

        // A name with no matching button gives null, and the action is then ignored.
        final DocumentItem2 item = buttonsByCode.get(id);

        if (item != null) {
            // The selection is stored before the callback, so onCurrencySelected reads the new
            // value.
            panel.owner.selectedCurrency = item;
            panel.owner.onCurrencySelected();
        }

    }
    @Override public void handleAction( String id, final String[] codes, final ActionEvent event) { onAction(id, codes, event); }

}
