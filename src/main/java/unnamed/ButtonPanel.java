package unnamed;

import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.FocusListener;
import java.awt.event.MouseListener;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * A panel of buttons built from a button model. Each press hands the button's command and
 * parameters to the action handler.
 */
public class ButtonPanel extends JPanel {

    private final Map<String, JButton> buttons = new LinkedHashMap<>();

    /**
     * Builds one button per model item, in model order.
     *
     * @param rows rows of the button grid, used when the model gives no column count
     * @param wrapText breaks long button texts into lines
     * @param sameSize gives every button the same cell of a grid; false lines them up at their own
     *            size
     * @param mouseListener added to every button, may be null
     */
    protected void setupButtons(ButtonModel model, ActionHandler2 handler, int rows, Font font, boolean wrapText,
            boolean sameSize, MouseListener mouseListener) {
        buttons.clear();
        int columns = model.getColumns();
        if (sameSize)
            setLayout(new GridLayout(columns > 0 ? 0 : rows, columns));
        else
            setLayout(new FlowLayout(FlowLayout.LEFT, 2, 2));
        for (int i = 0; i < model.getItemCount(); i++) {
            JButton button = createButton(model.getItem(i), handler, font, wrapText, mouseListener);
            if (!model.isVisible()) {
                button.setVerticalTextPosition(SwingConstants.BOTTOM);
                button.setHorizontalTextPosition(SwingConstants.CENTER);
            }
            applySize(button, model.getPreferredSize());
            button.setFocusable(model.isFocusable());
            add(button);
        }
        revalidate();
        repaint();
    }

    protected void createButtons(ButtonModel model, ActionHandler2 handler, int rows, Font font, boolean wrapText,
            boolean sameSize, MouseListener mouseListener) {
        setupButtons(model, handler, rows, font, wrapText, sameSize, mouseListener);
    }

    protected void layoutButtons(ButtonModel model, ActionHandler2 handler, int rows, Font font, boolean wrapText,
            boolean sameSize, MouseListener mouseListener) {
        setupButtons(model, handler, rows, font, wrapText, sameSize, mouseListener);
    }

    protected void setup(ButtonModel model, ActionHandler2 handler, int rows, Font font, boolean wrapText,
            boolean sameSize, MouseListener mouseListener) {
        setupButtons(model, handler, rows, font, wrapText, sameSize, mouseListener);
    }

    /**
     * Lays out the two rows of the model, each a grid of its buttons; the main row's buttons get
     * mouseListener, the secondary row's secondaryMouseListener (either may be null).
     */
    protected void layoutTwoRowButtons(SecondaryButtonModel model, ActionHandler2 handler, Font font,
            MouseListener mouseListener, MouseListener secondaryMouseListener) {
        buttons.clear();
        setLayout(model.isHorizontal() ? new GridLayout(1, 2) : new GridLayout(2, 1));
        int columns = model.getColumns();
        JPanel main = new JPanel(new GridLayout(columns > 0 ? 0 : 1, columns));
        JPanel secondary = new JPanel(new GridLayout(columns > 0 ? 0 : 1, columns));
        for (int i = 0; i < model.getButtonCount(); i++)
            main.add(sizeButton(createButton(model.getButton(i), handler, font, false, mouseListener), model));
        for (int i = 0; i < model.getSecondaryButtonCount(); i++)
            secondary.add(sizeButton(createButton(model.getSecondaryButton(i), handler, font, false, secondaryMouseListener), model));
        add(main);
        add(secondary);
        revalidate();
        repaint();
    }

    private static JButton sizeButton(JButton button, SecondaryButtonModel model) {
        applySize(button, model.getButtonSize());
        button.setEnabled(model.isEnabled());
        return button;
    }

    /** A configured size's part that is 0 (ButtonSizeReceiptPanel's default 0/0) keeps the button's own. */
    private static void applySize(JButton button, java.awt.Dimension size) {
        if (size == null)
            return;
        java.awt.Dimension own = button.getPreferredSize();
        button.setPreferredSize(new java.awt.Dimension(size.width > 0 ? size.width : own.width, size.height > 0 ? size.height : own.height));
    }

    /** The button of one item: its press hands the item's command and parameters to the handler. */
    private JButton createButton(final ButtonItem2 item, ActionHandler2 handler, Font font, boolean wrapText,
            MouseListener mouseListener) {
        String text = item.getCode();
        if (wrapText && text != null)
            text = "<html><center>" + text + "</center></html>";
        JButton button = new JButton(text, item.getIcon());
        button.setSelectedIcon(item.getSelectedIcon());
        button.setToolTipText(item.getDescription());
        if (item.getBackground() != null)
            button.setBackground(item.getBackground());
        if (item.getForeground() != null)
            button.setForeground(item.getForeground());
        if (font != null)
            button.setFont(font);
        button.setActionCommand(item.getName());
        button.addActionListener(e -> handler.handleAction(item.getName(), item.getValues(), e));
        if (mouseListener != null)
            button.addMouseListener(mouseListener);
        buttons.put(item.getName(), button);
        return button;
    }

    /** Adds the listener to every button built so far. */
    protected void addButtonFocusListener(FocusListener listener) {
        for (JButton button : buttons.values())
            button.addFocusListener(listener);
    }

    protected void addFocusListenerToButtons(FocusListener listener) {
        addButtonFocusListener(listener);
    }

    protected void addButtonsFocusListener(FocusListener listener) {
        addButtonFocusListener(listener);
    }

    /** The button of the given command, or null. */
    public JButton findButton(String name) {
        return buttons.get(name);
    }

    public JButton getButton(String name) {
        return findButton(name);
    }

    /** The first button, which takes the panel's focus, or null when the panel has none. */
    public JButton getFocusTarget() {
        return buttons.isEmpty() ? null : buttons.values().iterator().next();
    }

    public JButton getFirstButton() {
        return getFocusTarget();
    }

    public JButton getFocusComponent() {
        return getFocusTarget();
    }
}
