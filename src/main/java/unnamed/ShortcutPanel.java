package unnamed;

import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * The sale window's tab of the quick sale keys ([UiNonFood] QuickSaleButtons, "code|text" each):
 * a key puts its product on the receipt; a right click opens the configuration menu of the keys.
 */
class ShortcutPanel extends JPanel {

    private static final long serialVersionUID = 1L;

    final ButtonConfigMenu menu;

    ShortcutPanel(ButtonConfigMenu menu) {
        super(new GridLayout(0, 4, 4, 4));
        this.menu = menu;
        setName("ShortcutPanel");
        addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                if (e.isPopupTrigger() || javax.swing.SwingUtilities.isRightMouseButton(e)) {
                    ShortcutPanel.this.menu.show(ShortcutPanel.this, e.getX(), e.getY());
                }
            }
        });
    }

    /** One button a key, in the order of the list. */
    void setKeys(String[] keys, Font font) {
        removeAll();
        for (String key : keys) {
            String[] parts = key.split("[|]", 2);
            JButton button = new JButton(parts.length > 1 ? parts[1] : parts[0]);
            button.setFont(font);
            button.addActionListener(e -> {
                menu.model.inputPanel.addItem(parts[0].trim(), BarcodeCardMode.NO, false);
                menu.model.processInput();
            });
            add(button);
        }
        revalidate();
    }
}
