package unnamed;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

import pl.com.galnolix.keyboard.KeyShortcut;

/**
 * A filter of a record list: its name in the frame and a button that shows the value chosen and
 * opens the filter's choice, pressed also by its key.
 */
class FilterButton extends JPanel {

    final RecordListPanel panel;
    final ToolbarButton button;
    private final TitledBorder border = BorderFactory.createTitledBorder("");

    FilterButton(RecordListPanel panel, ActionListener action, KeyShortcut key, ButtonAction keys, AppContext context) {
        super(new BorderLayout());
        this.panel = panel;
        this.button = new ToolbarButton("", null);
        this.button.addActionListener(action);
        if (keys != null) {
            this.button.bindShortcut(key.getKeyCode(), keys, key.getModifiers());
        }
        this.button.setToolTipText(key.getLabel());
        setBorder(border);
        add(this.button, BorderLayout.CENTER);
    }

    /** The filter's name, shown with its key. */
    void setTitle(String title) {
        border.setTitle(title + " [" + button.getToolTipText() + "]");
        repaint();
    }

    void setFilterFont(Font font) {
        border.setTitleFont(font);
        button.setFont(font);
    }

    /** The value chosen, as the button shows it. */
    void setValueText(String text) {
        button.setText(text);
    }
}
