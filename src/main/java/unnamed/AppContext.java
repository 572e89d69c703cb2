package unnamed;

import java.awt.Component;
import java.util.concurrent.CountDownLatch;
import java.util.logging.Logger;

/**
 * The program's context as the panels of the sale window take it: the same context as
 * pl.com.galnolix.pcpos7.application.main.AppContext, which makes their buttons and shows their
 * messages.
 */
public class AppContext extends pl.com.galnolix.pcpos7.application.main.AppContext {

    public AppContext() {
    }

    public static AppContext getInstance() {
        return (AppContext) pl.com.galnolix.pcpos7.application.main.AppContext.getInstance();
    }

    /** The program's event log; the global log before the program has opened its own. */
    public static Logger logger() {
        return getLogger() != null ? getLogger() : Logger.getGlobal();
    }

    /** A latch for a job that another thread runs while the caller waits in await, with no view. */
    public static CompletionCallback createCallback() {
        CountDownLatch latch = new CountDownLatch(1);
        class Callback extends ImmediateLatch implements CompletionCallback {
            @Override
            public void await() throws ProgressException {
                try {
                    latch.await();
                } catch (InterruptedException ex) {
                    Thread.currentThread().interrupt();
                    throw new ProgressException(ex.getMessage(), ex);
                }
            }

            @Override
            public void countDown() {
                latch.countDown();
            }
        }
        return new Callback();
    }

    /**
     * The numeric keypad typing into the target, with OK and Cancel when asked; its keys are as
     * large as UiNonFood/NumKbdScaleFactor (percent) makes them.
     */
    public Keypad createKeypad(KeypadListener listener, Component target, boolean okButton, boolean cancelButton, boolean horizontal) throws KeypadException {
        return new NumericKeypad(listener, target, okButton, cancelButton, horizontal,
                60 * Settings.getDisplayConfig().getNumKbdScaleFactor() / 100, new IconSource2(), Settings.getButtonFont());
    }

    /** The keypad of a touch screen, whose keys are larger. */
    public Keypad createTouchKeypad(KeypadListener listener, Component target, boolean okButton, boolean cancelButton, boolean horizontal) throws KeypadException {
        return new NumericKeypad(listener, target, okButton, cancelButton, horizontal,
                100 * Settings.getDisplayConfig().getNumKbdScaleFactor() / 100, new IconSource2(), Settings.getButtonFont());
    }

    /** Shows the panel in its own window; a modal one returns once it is closed. */
    public void show(ConfigPanel panel, boolean modal) {
        try {
            PanelHost host = new PanelHost(null, panel);
            host.setModal(modal);
            host.open();
        } catch (DocumentListException e) {
            logger().log(java.util.logging.Level.SEVERE, e.getMessage(), e);
        }
    }

    public ToolbarButton createButton(IconSource icon, IconPosition position, int size) {
        return createSizedButton(icon, position, size);
    }

    /** A button whose icon has the given size. */
    public ToolbarButton createSizedButton(IconSource icon, IconPosition position, int size) {
        ToolbarButton button = createButton(icon, position);
        button.setIcon(icon.getIcon(size, false));
        return button;
    }
}
