package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import pl.com.galnolix.keyboard.KeyShortcut;

/**
 * Opens the web page of the button in the program's browser window: its first parameter is the
 * page's address, the second, when given, the window's title. Escape closes the window, F5
 * loads the page again.
 */
class WebBrowserAction implements ActionListener {

    final ProductListModel owner;
    final String[] params;

    WebBrowserAction(MainWindow owner, String[] params) {
        this.owner = (ProductListModel) owner;
        this.params = params;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (params == null || params.length == 0 || params[0].isEmpty()) {
            owner.dialogs.showError("", NonFoodMessages.getInstance().getString("TVEReceipt.Brak_adresu_strony"));
            return;
        }
        WebBrowserWindow window = WebBrowserWindow.create(AppContext.getInstance(), new KeyShortcut(KeyEvent.VK_ESCAPE, 0),
                new KeyShortcut(KeyEvent.VK_F5, 0), null, params[0], "", "", "",
                pl.com.galnolix.pcpos7.application.main.AppContext.getProgress(), false, params.length > 1 ? params[1] : "");
        owner.frame.openDialog(window, false);
    }
}
