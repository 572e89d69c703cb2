/*
 * Shows one check box per cashier, in the order of the cashiers array, and gives them back as
 * flags in the same order. The constructor sets each box from the given parameters. build puts the
 * boxes and an OK button into the host, and OK goes through close(true). getParameters reads the
 * boxes as they stand whenever it is called, whether or not OK was pressed, so isConfirmed tells
 * the two cases apart.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;

import pl.com.galnolix.pcpos7.application.main.Operator;
import pl.com.galnolix.pcpos7.application.main.ShiftDetails;

/**
 * The shift parameters of the cashiers' shift panel: one box a cashier, whether the summary shows
 * him. OK confirms the boxes as the new parameters; closing keeps the old ones.
 */
class ShiftParametersDialog implements ConfigPanel {

    private final ShiftDetails shift;
    private final JCheckBox[] boxes;
    private final FontSettings settings;
    private boolean confirmed;
    private PanelHost host;

    ShiftParametersDialog(AppContext context, ShiftDetails shift, Operator[] cashiers, FontSettings settings, Boolean[] parameters) {
        this.shift = shift;
        this.settings = settings;
        boxes = new JCheckBox[cashiers.length];
        for (int i = 0; i < cashiers.length; i++) {
            // A box starts checked unless its parameter is present and false: with three cashiers
            // and parameters {false, null}, the boxes start unchecked, checked, checked.
            boxes[i] = new JCheckBox(cashiers[i].getName(), parameters == null || i >= parameters.length || parameters[i] == null || parameters[i]);
            boxes[i].setFont(settings.getBaseFont());
        }
    }

    @Override
    public void build(PanelHost host) {
        this.host = host;
        String title = Messages.getBundle().getString("TVECashierShiftStateDialog.Parametry_zmiany");
        // The shift number is added to the title only when a shift was given.
        host.setTitle(shift == null ? title : title + " (" + Messages.getBundle().getString("TVECashierPartClearing.Zmiana") + " " + shift.getShiftNumber() + ")");
        JPanel panel = new JPanel(new BorderLayout());
        JPanel list = new JPanel(new GridLayout(0, 1));
        for (JCheckBox box : boxes)
            list.add(box);
        panel.add(list, BorderLayout.CENTER);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        JButton ok = new JButton("OK");
        ok.setFont(settings.getBaseFont());
        ok.addActionListener(e -> close(true));
        buttons.add(ok);
        panel.add(buttons, BorderLayout.SOUTH);
        host.getContentPanel().add(panel);
    }

    /** True once the parameters were confirmed with OK. */
    boolean isConfirmed() {
        return confirmed;
    }

    /** The confirmed flags, one a cashier. */
    Boolean[] getParameters() {
        Boolean[] parameters = new Boolean[boxes.length];
        for (int i = 0; i < boxes.length; i++)
            parameters[i] = boxes[i].isSelected();
        return parameters;
    }

    @Override
    public void close(boolean accepted) {
        // Every close records its flag, so close(false) leaves isConfirmed false; host is cleared
        // so a second close does not dispose it again.
        confirmed = accepted;
        if (host != null)
            host.dispose();
        host = null;
    }

    @Override
    public Component getComponent() {
        return null;
    }
}
