/*
 * Two-row operator panel that keeps its construction arguments so setButtons can rebuild it. Each
 * call clears the panel, reverses the secondary specs, builds a TwoRowButtonModel and lays it out
 * with the stored handler, font and both mouse listeners. refreshSettings reloads compact and size
 * from Settings for the next setButtons call.
 */
package unnamed;

import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.event.FocusListener;
import java.awt.event.MouseListener;

import pl.com.galnolix.keyboard.KeyBindings;

class TwoRowButtonPanel extends ButtonPanel implements FocusablePanel
{
    private ButtonActionHandler actionHandler;
    private Font font;
    private KeyBindings keyboard;
    private boolean compact;
    private boolean horizontal;
    private Dimension size;
    private AppLogger logger;
    private MouseListener mouseListener;
    private MouseListener rightMouseListener;

    TwoRowButtonPanel(Font font, ProductListModel owner, OperSpec buttons[], OperSpec secondaryButtons[],
                             KeyBindings keyboard, boolean compact, boolean horizontal, Dimension size,
                             AppLogger logger, MouseListener mouseListener, MouseListener rightMouseListener)
    {
        super();
        actionHandler = new ButtonActionHandler(owner, null);
        this.font = font;
        this.keyboard = keyboard;
        this.compact = compact;
        this.horizontal = horizontal;
        this.size = size;
        this.logger = logger;
        this.mouseListener = mouseListener;
        this.rightMouseListener = rightMouseListener;

        setButtons(buttons, secondaryButtons);
    }

    public void setButtons(OperSpec buttons[], OperSpec secondaryButtons[])
    {
        removeAll();
        // Builds a reversed copy and leaves the input array unchanged: for [A, B, C], i = 0 reads
        // index 3 - 0 - 1 = 2, giving [C, B, A]; an empty array gives an empty copy.
        OperSpec reversedSecondaryButtons[] = new OperSpec[secondaryButtons.length];
        for(int i = 0; i < secondaryButtons.length; i++)
            reversedSecondaryButtons[i] = secondaryButtons[((secondaryButtons.length) - i) - 1];

        // Unlike the other panels, this uses layoutTwoRowButtons, which also takes the second
        // mouse listener.
        super.layoutTwoRowButtons(new TwoRowButtonModel(this, buttons, reversedSecondaryButtons, keyboard,
                compact, horizontal, logger, size), actionHandler, font, mouseListener, rightMouseListener);
    }

    public void refreshSettings()
    {
      // Nothing is laid out again here; the new values only reach a model built by a later
      // setButtons call.
      compact = Settings.getInstance().isTwoRowPanelCompact();
      size = Settings.getInstance().getTwoRowPanelButtonSize();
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
        EventQueue.invokeLater(new TwoRowButtonPanelFocuser(this));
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
