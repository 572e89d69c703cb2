package unnamed;

import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JDialog;

/**
 * The functions of the self-checkout's service buttons that need the right to the authorized
 * functions: the self-service work mode turned on or off. Each closes the dialog.
 */
class AuthorizedFunctionsDialog extends JDialog {

    private static final long serialVersionUID = 1L;

    AuthorizedFunctionsDialog(MainAppFrame frame, ProductListModel window, AppContext context) {
        super(frame, NonFoodMessages.getInstance().getString("TVEReceipt.Funkcje_autoryzowane"));
        getContentPane().setLayout(new GridLayout(0, 1));
        add(NonFoodMessages.getInstance().getString("TVEReceipt.Wlacz_tryb_samoobslugowy"), new SetSaleModeAction(window));
        add(NonFoodMessages.getInstance().getString("TVEReceipt.Wylacz_tryb_samoobslugowy"), new SetPrintModeAction(window));
        add(NonFoodMessages.getInstance().getString("TVEReceipt.Zamknij"), e -> { });
        pack();
    }

    private void add(String text, java.awt.event.ActionListener function) {
        JButton button = new JButton(text);
        button.addActionListener(e -> {
            dispose();
            function.actionPerformed(e);
        });
        getContentPane().add(button);
    }
}
