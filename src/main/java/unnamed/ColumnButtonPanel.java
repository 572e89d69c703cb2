/*
 * Column of receipt buttons whose content comes from a ReceiptButtonList, built on each setButtons
 * call from the given specs, keyboard, size and orientation. The number of buttons picks the
 * layout: more than three use 2 and false, three or fewer use 1 and true.
 */
package unnamed;

import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.event.FocusListener;
import java.awt.event.MouseListener;

import pl.com.galnolix.keyboard.KeyBindings;

class ColumnButtonPanel extends ButtonPanel implements FocusablePanel
{
    /**
     * Package-visible; set to 0 when compact and 3 otherwise, both in the constructor and in
     * refreshSettings.
     */
    int columns;
    private ButtonActionHandler layout;
    private Font font;
    private KeyBindings keyboard;
    private boolean horizontal;
    private Dimension size;
    private MouseListener mouseListener;

    ColumnButtonPanel(OperSpec items[], Font font, ProductListModel owner,
                             KeyBindings keyboard, Dimension size,
                             boolean compact, boolean horizontal, MouseListener mouseListener)
    {
        super();

        columns = 0;
        layout = new ButtonActionHandler(owner, null);
        this.font = font;
        this.keyboard = keyboard;
        this.horizontal = horizontal;
        this.size = size;
        this.mouseListener = mouseListener;

        if(compact)
            columns = 0;
        else
            columns = 3;

        // Called last, after every field it reads has been set.
        setButtons(items);
    }

    public void refreshSettings()
    {
        // Unlike the constructor, this reads the compact flag from Settings, and it changes only
        // columns; the buttons are not laid out again here.
        if(Settings.getInstance().isColumnPanelCompact())
            columns = 0;
        else
            columns = 3;
    }

    public void setButtons(OperSpec items[])
    {
        removeAll();
        ReceiptButtonList buttonlist = new ReceiptButtonList(this, items, keyboard, size, horizontal);
        // Counts the buttons the list reports, not the specs given: four buttons use 2, three use
        // 1.
        if(buttonlist.getButtonCount() > 3)
        {
            super.layoutButtons(buttonlist, layout, 2, font, true, false, mouseListener);
        } else
        {
            super.layoutButtons(buttonlist, layout, 1, font, true, true, mouseListener);
        }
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
        EventQueue.invokeLater(new ColumnButtonPanelFocuser(this));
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
}
