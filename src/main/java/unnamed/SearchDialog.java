package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Point;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Asks for the text (or, for a numeric column, the number) that the rows of a document are
 * searched for, and how a value matches it: containing the text or beginning with it.
 */
class SearchDialog extends DialogBase {

    private final JTextField field = new JTextField(20);
    private final JComboBox<String> matchMode = new JComboBox<>(new String[] {"*", "A*"});
    private final boolean numeric;
    private final Point location;
    private final int width;
    private boolean accepted;
    private PanelHost host;
    private final JPanel content = new JPanel(new BorderLayout());

    /**
     * @param initialText the text the field starts with, or null
     * @param x the place and width of the dialog; zeros leave them to the window
     * @param label what is searched, shown before the field
     */
    SearchDialog(String initialText, int x, int y, int width, boolean numeric, String label, int defaultMatchMode) {
        this.numeric = numeric;
        this.location = x > 0 || y > 0 ? new Point(x, y) : null;
        this.width = width;
        field.setText(initialText == null ? "" : initialText);
        matchMode.setSelectedIndex(defaultMatchMode == DocumentTablePanel.STARTS_WITH ? 1 : 0);
        matchMode.setEnabled(!numeric);
        JPanel fields = new JPanel(new GridLayout(2, 2, 5, 5));
        fields.add(new JLabel(label));
        fields.add(field);
        fields.add(new JLabel(""));
        fields.add(matchMode);
        JButton accept = new JButton(Messages2.getBundle().getString("TVEInventory.Akceptuj"));
        accept.addActionListener(e -> finish(true));
        JButton cancel = new JButton(Messages2.getBundle().getString("TVEInventory.Anuluj"));
        cancel.addActionListener(e -> finish(false));
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(accept);
        buttons.add(cancel);
        content.add(fields, BorderLayout.CENTER);
        content.add(buttons, BorderLayout.SOUTH);
    }

    /** The typed text, or an empty one when the dialog was cancelled. */
    String getText() {
        return accepted ? field.getText().trim() : "";
    }

    /** The typed number with a dot before its decimals, or an empty text when cancelled. */
    String getNumericText() {
        return getText().replace(',', '.');
    }

    int getMatchMode() {
        return numeric || matchMode.getSelectedIndex() == 0 ? DocumentTablePanel.CONTAINS : DocumentTablePanel.STARTS_WITH;
    }

    private void finish(boolean accept) {
        accepted = accept;
        if (host != null) {
            host.close();
        }
    }

    @Override
    public void buildContent(PanelHost host) {
        this.host = host;
        host.getContentPane().setLayout(new BorderLayout());
        host.getContentPane().add(content, BorderLayout.CENTER);
    }

    @Override
    public void close(boolean accept) {
        finish(accept);
    }

    @Override
    public Point getPanelLocation() {
        return location;
    }

    @Override
    public Dimension getPanelSize() {
        return width > 0 ? new Dimension(width, content.getPreferredSize().height) : null;
    }

    @Override
    public Component getFocusComponent() {
        return field;
    }
}
