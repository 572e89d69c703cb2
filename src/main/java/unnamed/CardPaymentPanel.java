package unnamed;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

import pl.com.galnolix.cardpayment.ICardPaymentEditor;

/**
 * The card payment of a manual sale: the operator runs it on the terminal and confirms here
 * whether the terminal accepted it; the editor keeps the answer.
 */
class CardPaymentPanel extends DialogBase {

    private final ICardPaymentEditor editor;
    private final JPanel content = new JPanel(new BorderLayout());
    private PanelHost host;

    CardPaymentPanel(ICardPaymentEditor editor) {
        this.editor = editor;
        content.add(new JLabel("Płatność kartą: " + editor.getAmount().format(2)), BorderLayout.CENTER);
        JButton accepted = new JButton("Zaakceptowana");
        accepted.addActionListener(e -> close(true));
        JButton declined = new JButton("Odrzucona");
        declined.addActionListener(e -> close(false));
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(accepted);
        buttons.add(declined);
        content.add(buttons, BorderLayout.SOUTH);
    }

    @Override
    public void buildContent(PanelHost host) {
        this.host = host;
        host.setTitle("Płatność kartą");
        host.getContentPane().setLayout(new BorderLayout());
        host.getContentPane().add(content, BorderLayout.CENTER);
    }

    /** Accepted: the terminal accepted the payment; otherwise it is declined. */
    @Override
    public void close(boolean accepted) {
        editor.setAcceptance(accepted);
        if (!accepted) {
            editor.setDeclinedMessage("Płatność kartą odrzucona");
        }
        if (host != null) {
            host.close();
        }
    }
}
