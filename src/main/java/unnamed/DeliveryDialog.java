package unnamed;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * The delivery order's description, typed for a receipt whose order names no customer: the
 * operator and register that take the order head it; the options say whether the kinds of
 * delivery and the delivery service's notice are shown too. OK confirms the description.
 */
class DeliveryDialog extends DialogBase {

    private final DeliveryOptions options;
    private final String header;
    private final String notice;
    private final String[] types;
    final JTextField descriptionField = new JTextField(30);
    private boolean confirmed;
    private PanelHost host;

    DeliveryDialog(MainAppFrame owner, DeliveryOptions options, Operator operator, TransportOrder order, String terminal,
            String notice, String[] types) {
        this.options = options;
        this.header = operator.getName() + ", " + terminal;
        this.notice = notice;
        this.types = types;
    }

    @Override
    public void buildContent(PanelHost host) {
        this.host = host;
        JPanel fields = new JPanel(new GridLayout(0, 1));
        fields.add(new JLabel(header));
        if (options.types) {
            fields.add(new JLabel(String.join(", ", types)));
        }
        if (options.notice) {
            fields.add(new JLabel(notice));
        }
        if (options.description) {
            fields.add(descriptionField);
        }
        host.getContentPane().add(fields, BorderLayout.CENTER);
        addOkCancelButtons(host);
    }

    @Override
    public void close(boolean accepted) {
        confirmed = accepted;
        if (host != null) {
            host.close();
        }
    }

    boolean isConfirmed() {
        return confirmed;
    }

    String getDescription() {
        return descriptionField.getText().trim();
    }
}
