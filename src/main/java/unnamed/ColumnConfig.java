package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.UIManager;

/**
 * The column window of a document list: each column that the list may show, with a tick for those
 * it shows now. Accepting makes the ticked columns, in the offered order, the list's columns;
 * isChanged() then tells that the layout changed and is to be stored.
 */
public class ColumnConfig implements ConfigPanel {

    private final List<DocumentRowItem> offered;
    private final List<DocumentRowItem> current;
    private final String title;
    private final List<JCheckBox> boxes = new ArrayList<JCheckBox>();
    private PanelHost host;
    private boolean changed = false;

    public ColumnConfig(List<DocumentRowItem> offered, List<DocumentRowItem> current, String title) {
        this.offered = offered;
        this.current = current;
        this.title = title;
    }

    /** True once the window was accepted with another set of columns. */
    public boolean isChanged() {
        return changed;
    }

    private boolean isShown(DocumentRowItem column) {
        for (DocumentRowItem item : current) {
            if (item.getName().equalsIgnoreCase(column.getName())) {
                return true;
            }
        }
        return false;
    }

    /** Takes the ticked columns; a column shown before keeps its width and caption. */
    void accept() {
        List<DocumentRowItem> chosen = new ArrayList<DocumentRowItem>();
        for (int i = 0; i < offered.size(); i++) {
            if (!boxes.get(i).isSelected()) {
                continue;
            }
            DocumentRowItem column = offered.get(i);
            for (DocumentRowItem item : current) {
                if (item.getName().equalsIgnoreCase(column.getName())) {
                    column = item;
                }
            }
            chosen.add(column);
        }
        if (!chosen.equals(current)) {
            current.clear();
            current.addAll(chosen);
            changed = true;
        }
    }

    @Override
    public void build(PanelHost host) {
        this.host = host;
        JPanel columns = new JPanel(new GridLayout(offered.size(), 1));
        for (DocumentRowItem column : offered) {
            JCheckBox box = new JCheckBox(column.getCode(), isShown(column));
            boxes.add(box);
            columns.add(box);
        }
        JButton ok = new JButton(UIManager.getString("OptionPane.okButtonText"));
        ok.addActionListener(e -> close(true));
        JButton cancel = new JButton(UIManager.getString("OptionPane.cancelButtonText"));
        cancel.addActionListener(e -> close(false));
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.CENTER));
        buttons.add(ok);
        buttons.add(cancel);
        host.getContentPane().setLayout(new BorderLayout());
        host.getContentPane().add(columns, BorderLayout.CENTER);
        host.getContentPane().add(buttons, BorderLayout.SOUTH);
        host.setTitle(title);
    }

    @Override
    public void close(boolean accepted) {
        if (accepted) {
            accept();
        }
        if (host != null) {
            host.close();
        }
        host = null;
    }

    @Override
    public Component getComponent() {
        return null;
    }

    @Override
    public boolean isResizable() {
        return false;
    }
}
