package unnamed;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

/**
 * Chooses the final state of an automatic count: the products not counted end at zero, or only
 * their negative stocks are zeroed; with the range, a filter of the products' codes and names and
 * a range of their codes limit the count.
 */
class FinalStateDialog extends DialogBase {

    /** What an automatic count leaves as the counted quantity of a product nobody counted. */
    enum FinalState {
        /** Zero. */
        StanKoncowyZerowy,
        /** The book stock, zero where it is negative. */
        StanKoncowyZerujeTylkoUjemne
    }

    final DocumentEvent owner;
    private final JRadioButton zero = new JRadioButton(Translations.getBundle().getString("TVEInventory.Stan_koncowy_zerowy"));
    private final JRadioButton negativeOnly = new JRadioButton(
            Translations.getBundle().getString("TVEInventory.Stan_koncowy_zeruje_tylko_stany_ujemne"));
    private final JTextField filter = new JTextField(20);
    private final JTextField fromValue = new JTextField(10);
    private final JTextField toValue = new JTextField(10);
    private final boolean withRange;
    private boolean accepted;
    private PanelHost host;

    FinalStateDialog(DocumentEvent owner, FinalState start, boolean withRange) {
        this.owner = owner;
        this.withRange = withRange;
        ButtonGroup group = new ButtonGroup();
        group.add(zero);
        group.add(negativeOnly);
        (start == FinalState.StanKoncowyZerujeTylkoUjemne ? negativeOnly : zero).setSelected(true);
    }

    @Override
    public void buildContent(PanelHost host) {
        this.host = host;
        JPanel options = new JPanel(new GridLayout(0, 2, 5, 5));
        options.add(zero);
        options.add(negativeOnly);
        if (withRange) {
            options.add(new JLabel(Translations.getBundle().getString("TVEInventory.Filtr")));
            options.add(filter);
            options.add(new JLabel(Translations.getBundle().getString("TVEInventory.Kod_od")));
            options.add(fromValue);
            options.add(new JLabel(Translations.getBundle().getString("TVEInventory.Kod_do")));
            options.add(toValue);
        }
        JButton ok = new JButton("OK");
        ok.addActionListener(e -> close(true));
        JButton cancel = new JButton(Translations.getBundle().getString("TVEInventory.Anuluj"));
        cancel.addActionListener(e -> close(false));
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(ok);
        buttons.add(cancel);
        host.getContentPane().add(options, BorderLayout.CENTER);
        host.getContentPane().add(buttons, BorderLayout.SOUTH);
    }

    @Override
    public void close(boolean accepted) {
        this.accepted = accepted;
        if (host != null) {
            host.close();
        }
    }

    boolean isAccepted() {
        return accepted;
    }

    FinalState getFinalState() {
        return negativeOnly.isSelected() ? FinalState.StanKoncowyZerujeTylkoUjemne : FinalState.StanKoncowyZerowy;
    }

    /** A part of the code or name that the products must hold; blank for all. */
    String getFilter() {
        return filter.getText().trim();
    }

    /** The lowest code counted; blank for no limit. */
    String getFromValue() {
        return fromValue.getText().trim();
    }

    /** The highest code counted; blank for no limit. */
    String getToValue() {
        return toValue.getText().trim();
    }
}
