package chrriis.dj.nativeswing.swtimpl.components;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Stand-in for DJ Native Swing's web browser, which no registry serves. A browser is a renderer
 * and is not rebuilt: this panel shows the address it is sent to.
 */
@SuppressWarnings("serial")
public class JWebBrowser extends JPanel {
    private final JLabel address = new JLabel("", SwingConstants.CENTER);

    public JWebBrowser(Object... options) {
        super(new BorderLayout());
        add(address, BorderLayout.CENTER);
    }

    /** The option that asks for the XULRunner engine; there is no engine here. */
    public static Object useXULRunnerRuntime() {
        return "XULRunner";
    }

    public void setBarsVisible(boolean visible) {
    }

    public void setStatusBarVisible(boolean visible) {
    }

    public void navigate(String url) {
        address.setText(url);
    }
}
