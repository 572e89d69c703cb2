/*
 * Panel of CRM buttons: the constructor names it, builds a CrmButtonModel and lays it out with a
 * CrmActionHandler, so clicks reach that handler by button name. The two static factories create
 * the items the model uses, and their names have to match the strings CrmActionHandler compares.
 */
package unnamed;

import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.event.FocusListener;

import pl.com.galnolix.keyboard.KeyBindings;
import pl.com.galnolix.pcpos7.application.main.ActionKeys;
import pl.com.galnolix.pcpos7.application.main.MainConstants;

class CrmActionsPanel extends ButtonPanel implements FocusablePanel
{
    CrmActionsPanel(Font font, ProductListModel owner, Dimension size,
                           KeyBindings keyboard, boolean compact, boolean horizontal,
                           AppLogger logger)
    {
        super();
        super.setName("CrmActionsPanel");
        CrmActionHandler actionHandler = new CrmActionHandler(owner);
        super.layoutButtons(new CrmButtonModel(this, size, keyboard, compact, horizontal, logger), actionHandler, 1, font, false, false, null);
    }

    /**
     * Dodaje FocusListener do przycisków
     */
    @Override
    public void registerFocusListener(FocusListener listener) {
        super.addFocusListenerToButtons(listener);
    }

    /**
     * Przerzuca zaznaczenie/focus na panel aplikacji
     */
    @Override
    public void requestFocusLater() {
        EventQueue.invokeLater(new CrmActionsPanelFocuser(this));
    }

    /**
     * Sprawdza czy panel zawiera przyciski tzn czy jakiekolwiek funkcje operatora
     *
     * @return true jeżeli coś się znajduje w panelu, false w przeciwnym przypadku
     */
    @Override
    public boolean hasComponents() {
        if(super.getComponentCount() == 0) {
            return false;
        }
        return true;
    }

    /**
     * Returns a new item on every call; it never returns null.
     */
    static OptionItem createSubscriptionContractButton()
    {
        OptionItem item = new OptionItem();

        // Matched, ignoring case, in CrmActionHandler to start the service recalculation listener.
        item.name = "UmowaAbonamentTel";
        item.code = "Umowa abonamentowa";
        item.image =  ActionKeys.CRM_ACTION_ICON;
        item.description = "Tworzy zak\u0142adk\u0119 z akcjami do wystawienia umowy";
        // Both factories use the same key and icon, so both buttons are bound to one key code.
        item.keyboard = MainConstants.CRM_ACTION_KEY;
        // With key labels on, a key label L gives "L Umowa abonamentowa".
        if(Settings.getInstance().isShowKeyLabels())
            item.code = item.keyboard.getKeyLabel() + " " + item.code;
        return item;
    }

    static OptionItem createSalesRtvButton()
    {
        OptionItem item = new OptionItem();

        // Matched in CrmActionHandler to start the service payment listener.
        item.name = "SprzedazRtv";
        item.code = "Sprzeda\u017c RTV";
        item.image =  ActionKeys.CRM_ACTION_ICON;
        item.description = "Tworzy zak\u0142adk\u0119 z akcjami do sprzeda\u017cy";
        item.keyboard = MainConstants.CRM_ACTION_KEY;
        if(Settings.getInstance().isShowKeyLabels())
            item.code = item.keyboard.getKeyLabel() + " " + item.code;
        return item;
    }

}
