/*
 * Shows a configuration panel with a close button and one checkbox per entry of a caller-supplied
 * list of booleans. The list is kept by reference and flipped in place as boxes are clicked, so
 * the caller reads the choices from its own list. build must run first: it sets the host, creates
 * the key action that activate registers, and fills the host's content pane. close disposes the
 * host and clears the key actions through deactivate.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JPanel;

import pl.com.galnolix.pcpos7.application.main.ActionKeys;
import pl.com.galnolix.pcpos7.application.main.MainConstants;

public class MultiCheckboxPanel implements ConfigPanel, ActionListener {

    /**
     * Shared with the constructor's caller and changed in place by actionPerformed; its size sets
     * how many checkboxes build creates.
     */
    ArrayList<Boolean> checked = null;

    ToolbarButton okButton = null;

    /**
     * Created in build and bound to the close key; until build runs it is null, and activate
     * registers nothing.
     */
    private ButtonAction holder;

    private PanelHost host = null;

    private ConfigWindow owner = null;

    private String title = "";

    /**
     * Needs at least as many entries as checked, since build reads labels[i] for each index.
     */
    private String[] labels;

    MultiCheckboxPanel(ConfigWindow owner, String labels[], ArrayList<Boolean> checked, String title) {
        this.checked = checked;
        this.owner = owner;
        this.title = title;
        this.labels=labels;
    }

    public void actionPerformed(ActionEvent e) {

        // Each checkbox's action command is its index as text; a command that is not a number
        // leaves idx at -1 and is ignored.
        int idx = -1;
        try {
            idx = Integer.parseInt(e.getActionCommand());
        } catch (NumberFormatException ex) {
        }
        if (idx >= 0) {
            // Toggles the stored value instead of reading the box. Each box starts from
            // checked.get(i), so the two stay equal: clicking box 2 while the list holds false
            // makes it true.
            if (checked.get(idx)) {
                checked.set(idx, false);
            } else {
                checked.set(idx, true);
            }
        }
    }

    @Override
    public void activate() {
        if (holder != null) {
            owner.getKeyActions().register(holder);
        }
    }

    @Override
    public void deactivate() {
        owner.getKeyActions().clear();
    }

    /**
     * accepted is not used. host is set to null after disposing, so a repeated close skips the
     * dispose but still clears the key actions.
     */
    @Override
    public void close(boolean accepted) {
        if (host != null) {
            host.dispose();
        }
        host = null;
        deactivate();

    }

    @Override
    public void build(PanelHost host) {
        this.host = host;

        holder = new ButtonAction();

        JPanel panel = new JPanel(new BorderLayout());
        // One row per checkbox; with an empty list GridLayout still accepts zero rows because the
        // column count is 1.
        JPanel panel3 = new JPanel(new GridLayout(checked.size(), 1));

        okButton = owner.createButton(ActionKeys.CLOSE_BUTTON_ICON, IconPosition.ICON_ON_LEFT);
        okButton.bindKey(MainConstants.CLOSE_KEY.getKeyCode(), holder, MainConstants.CLOSE_KEY.getModifiers());
        okButton.setText(MessagesBundle.getInstance().getString("TVEScalingParams.Zamknij"));

        okButton.addActionListener(new CloseButtonListener2(this));

        for (int i = 0; i < checked.size(); i++) {
            JCheckBox cb = new JCheckBox(labels[i], checked.get(i));
            cb.addActionListener(this);
            cb.setActionCommand(Integer.toString(i));
            panel3.add(cb);
        }

        panel.add(panel3, BorderLayout.NORTH);

        JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
        buttonPanel.add(okButton);
        panel.add(buttonPanel, BorderLayout.SOUTH);

        panel.validate();

        // The inner empty border gives the content 5 pixels of padding on each side.
        panel.setBorder(BorderFactory.createCompoundBorder(
                BorderFactory.createEmptyBorder(), BorderFactory.createEmptyBorder(5, 5, 5, 5)));

        this.host.getContentPane().add(panel);
        this.host.setTitle(title);
    }

    /**
     * Returns null because build places the content straight into the host's content pane.
     */
    @Override
    public Component getComponent() {
        return null;
    }

    @Override
    public boolean isClosable() {
        return true;
    }

    @Override
    public Component getFocusComponent() {
        return null;
    }

    /**
     * Zwraca <code>null</code>.
     *
     * @return <code>null</code>.
     */
    @Override
    public Point getLocation() {
        return null;
    }

    /**
     * @return <code>false</code>
     */
    @Override
    public boolean isResizable() {
        return false;
    }

    /**
     *
     * Zwraca <code>false</code>.
     *
     * @return <code>false</code>
     */
    @Override
    public boolean isModal() {
        return false;
    }

    /**
     *
     * Zwraca <code>null</code>.
     *
     * @return <code>null</code>
     */
    @Override
    public Dimension getPreferredSize() {
        return null;
    }

    @Override
    public void setModified(boolean b) {
    }

    /**
     * Zwraca <code>false</code>.
     */
    @Override
    public boolean isScrollable() {
        return false;
    }

    /**
     * Zwraca <code>null</code>
     */
    @Override
    public Component getHeaderComponent() {
        return null;
    }

}
