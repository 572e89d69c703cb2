package unnamed;

import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.event.FocusListener;

import pl.com.galnolix.keyboard.KeyBindings;

/**
 * Panel with the three fixed bill buttons from BillButtonModel.
 */
class BillButtonPanel extends ButtonPanel implements FocusablePanel
{
    /**
     * BillButtonModel.getColumns reads this field. It must be set before layoutButtons runs.
     */
    int columns = 0;

    BillButtonPanel(Font font, ProductListModel owner, KeyBindings keyboard,
                           Dimension size, boolean compact, boolean horizontal)
    {
        super();
        // Compact gives 0, otherwise 3.
        if(compact)
            columns = 0;
        else
            columns = 3;
        ButtonActionHandler layout = new ButtonActionHandler(owner, null);
        // Passes 2 where ButtonGridPanel passes its rows value. There is no mouse listener.
        super.layoutButtons(new BillButtonModel(this, keyboard, size, horizontal),layout,2,font,true,false,null);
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
        EventQueue.invokeLater(new BillButtonPanelFocuser(this));
    }

    /**
     * Sprawdza czy panel zawiera przyciski tzn czy jakiekolwiek funkcje operatora
     *
     * @return true jeżeli coś się znajduje w panelu, false w przeciwnym przypadku
     */
    @Override
    public boolean hasComponents() {
        // Any child component counts.
        if(super.getComponentCount() == 0) {
            return false;
        }
        return true;
    }

}
