package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import pl.com.galnolix.pcpos7.application.main.OperatorLogin;

/**
 * Another operator logs in over the back office's window (which is the event); his rights then
 * hold for the menu's actions. Cancelling the login ends the program, as at the start. The sale
 * window's button locks the session for the next login (ServiceRefreshListener).
 */
final class ChangeOperatorAction implements MiniMarketHandler, ActionListener {

    final ProductListModel owner;

    ChangeOperatorAction(MainWindow owner) {
        this.owner = (ProductListModel) owner;
    }

    ChangeOperatorAction() {
        this(null);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        new ServiceRefreshListener(owner).actionPerformed(e);
    }

    @Override
    public void handle(final DocumentEvent event) {
        MainAppFrame frame = (MainAppFrame) event;
        // the login waits for its dialog, so it runs beside the event thread
        new Thread(() -> frame.startSession(new OperatorLogin()), "session").start();
    }
}
