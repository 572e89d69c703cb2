package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;
import javax.swing.JFrame;

import pl.com.galnolix.pcpos7.application.main.AppContext;

/**
 * Main window of the program, over the whole screen; closing it ends the program.
 */
public class MainAppFrame extends JFrame {

    private static final long serialVersionUID = 1L;

    public MainAppFrame(String title) {
        super(title);
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                AppContext.exitApplication();
            }
        });
        setSize(getToolkit().getScreenSize());
        setExtendedState(MAXIMIZED_BOTH);
    }

    /**
     * Shows the dialog over this window; a modal one returns when it is closed.
     */
    public void showDialog(JDialog dialog, boolean modal) {
        dialog.setModal(modal);
        dialog.setLocationRelativeTo(this);
        dialog.setVisible(true);
    }
}
