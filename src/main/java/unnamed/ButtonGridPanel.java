/*
 * Grid of operator buttons that keeps its construction arguments so setButtons can later build a
 * fresh ButtonGridModel with the same handler, keyboard, rows, font, visibility and mouse
 * listener. refreshSettings only reloads compact and size from Settings, so those changes show up
 * on the next setButtons call.
 */
package unnamed;

import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.event.FocusListener;
import java.awt.event.MouseListener;

import pl.com.galnolix.keyboard.KeyBindings;

class ButtonGridPanel extends ButtonPanel implements FocusablePanel
{
    /**
     * Created once in the constructor and reused by every layout, so all layouts send actions to
     * the same ProductListModel.
     */
    private ButtonActionHandler actionHandler;
    private Font font;
    private KeyBindings keyboard;
    private boolean compact;
    private boolean horizontal;
    private int rows;
    private boolean visible;
    private Dimension size;
    private AppLogger logger;
    private MouseListener mouseListener;

    ButtonGridPanel(Font font, ProductListModel owner, OperSpec items[], KeyBindings keyboard,
                           boolean compact, boolean horizontal, int rows, boolean visible, Dimension size,
                           AppLogger logger, MouseListener mouseListener)
    {
        super();
        actionHandler = new ButtonActionHandler(owner, null);
        this.font = font;
        this.keyboard = keyboard;
        this.compact = compact;
        this.horizontal = horizontal;
        this.rows = rows;
        this.visible = visible;
        this.size = size;
        this.logger = logger;
        this.mouseListener = mouseListener;

        super.layoutButtons(new ButtonGridModel(this, items, keyboard, compact, horizontal, size, logger), actionHandler, rows, font, visible, true, mouseListener);
    }

    public void setButtons(OperSpec items[])
    {
        // Existing components are removed first so old and new buttons are not mixed; the new
        // model also binds the keys of the new buttons again.
        removeAll();
        super.layoutButtons(new ButtonGridModel(this, items, keyboard, compact, horizontal, size, logger), actionHandler, rows, font, visible, true, mouseListener);
    }

    public void refreshSettings()
    {
        // Only the stored values change; rows, font and visibility keep their constructor values,
        // and nothing is laid out here.
        compact = Settings.getInstance().isButtonGridCompact();
        size = Settings.getInstance().getButtonGridButtonSize();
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
        EventQueue.invokeLater(new ButtonGridPanelFocuser(this));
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
