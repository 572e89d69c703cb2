package unnamed;

import pl.com.galnolix.pcpos7.application.main.OperatorLogin;

/**
 * Another operator logs in over the back office's window (which is the event); his rights then
 * hold for the menu's actions. Cancelling the login ends the program, as at the start.
 */
final class ChangeOperatorAction implements MiniMarketHandler {
    @Override
    public void handle(final DocumentEvent event) {
        MainAppFrame frame = (MainAppFrame) event;
        // the login waits for its dialog, so it runs beside the event thread
        new Thread(() -> frame.startSession(new OperatorLogin()), "session").start();
    }
}
