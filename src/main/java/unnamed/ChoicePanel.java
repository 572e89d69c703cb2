package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

/**
 * The choice window of a {@link RegisterChoiceModel}: its titled list, with the text field where
 * the model offers one. OK hands the chosen item (or the typed text) to the model, which may keep
 * the window open; cancel closes it with no choice.
 */
class ChoicePanel implements ConfigPanel {

    private final RegisterChoiceModel model;
    private final JList<String> list;
    private final JTextField textField = new JTextField(30);
    private PanelHost host;

    ChoicePanel(RegisterChoiceModel model, int index) {
        this.model = model;
        this.list = new JList<>(model.getItems());
        Integer start = index >= 0 ? Integer.valueOf(index) : model.getDefaultIndex();
        if (start != null)
            list.setSelectedIndex(start);
        textField.setText(model.getText());
    }

    @Override
    public void build(PanelHost host) {
        this.host = host;
        host.setTitle(model.getTitle());
        JPanel panel = new JPanel(new BorderLayout());
        panel.add(new JScrollPane(list), BorderLayout.CENTER);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        if (model.isAllowed()) {
            buttons.add(new javax.swing.JLabel(model.getHint()));
            buttons.add(textField);
        }
        JButton ok = new JButton("OK");
        ok.addActionListener(e -> accept());
        JButton cancel = new JButton(MessagesBundle.getInstance().getString("TVEScalingParams.Zamknij"));
        cancel.addActionListener(e -> close(false));
        buttons.add(ok);
        buttons.add(cancel);
        panel.add(buttons, BorderLayout.SOUTH);
        host.getContentPanel().add(panel);
    }

    /** The model takes the typed text where there is any, else the chosen item; it closes the window when it accepts. */
    void accept() {
        int index = list.getSelectedIndex();
        boolean accepted;
        if (model.isAllowed() && textField.getText().length() > 0)
            accepted = model.acceptInput(textField.getText(), index);
        else
            accepted = index >= 0 && model.select(index);
        if (accepted)
            close(true);
    }

    @Override
    public void close(boolean accepted) {
        if (host != null)
            host.dispose();
        host = null;
    }

    @Override
    public Component getComponent() {
        return list;
    }

    @Override
    public Component getFocusComponent() {
        return list;
    }
}
