package unnamed;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

/**
 * What an embedded record list shows over its dimmed rows while its records are read: what is being
 * done and how far it got. The list's navigation waits while it is shown.
 */
class SearchOverlay extends JPanel {

    final RecordListPanel panel;
    private final JLabel message = new JLabel(" ");
    private final JProgressBar bar = new JProgressBar(0, 100);

    SearchOverlay(RecordListPanel panel) {
        super(new BorderLayout(5, 5));
        this.panel = panel;
        setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        bar.setStringPainted(true);
        add(message, BorderLayout.NORTH);
        add(bar, BorderLayout.CENTER);
        setVisible(false);
    }

    void setProgress(int value) {
        bar.setValue(value);
    }

    void setMessage(String text) {
        message.setText(text == null || text.isEmpty() ? " " : text);
    }
}
