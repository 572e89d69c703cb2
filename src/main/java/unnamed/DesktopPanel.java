/*
 * The dark background panel of the main window, showing a bold, centred lock message and, along
 * the bottom, a yellow warnings label. Callers replace either text through the two setters.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * The wallpaper of the main window, under the workspace: the program's warnings, and the message
 * of a locked session.
 */
class DesktopPanel extends JPanel {

    private static final long serialVersionUID = 1L;

    private final JLabel lockMessage = new JLabel(" ", SwingConstants.CENTER);
    private final JLabel warnings = new JLabel(" ", SwingConstants.CENTER);

    DesktopPanel() {
        super(new BorderLayout());
        setBackground(new Color(0x2f, 0x4f, 0x6f));
        lockMessage.setForeground(Color.WHITE);
        lockMessage.setFont(lockMessage.getFont().deriveFont(Font.BOLD, 24f));
        warnings.setForeground(Color.YELLOW);
        warnings.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        add(lockMessage, BorderLayout.CENTER);
        add(warnings, BorderLayout.SOUTH);
    }

    void setLockMessage(String message) {
        // A null message shows a single space, the same text the label is created with.
        lockMessage.setText(message == null ? " " : message);
    }

    void setWarnings(List<String> list) {
        // The list is wrapped in HTML with line breaks, so each warning gets its own line; an
        // empty list shows a single space.
        warnings.setText(list.isEmpty() ? " " : "<html>" + String.join("<br>", list) + "</html>");
    }
}
