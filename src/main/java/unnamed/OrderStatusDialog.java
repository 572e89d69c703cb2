package unnamed;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import pl.com.galnolix.pos72db.StatusTexts;

/**
 * The change of a customer's order status: the statuses that the order may go to from its own, as
 * OrderStatusChooser offers them and saves the one chosen. Reset ends the order instead (status 5,
 * realized); the editor takes it over. Read only, the statuses are only shown.
 */
class OrderStatusDialog extends DialogBase {

    private final RecipientOrderEditor order;
    private final boolean readOnly;
    private final boolean resetHidden;
    private final DialogCallbacks listener;
    private final OrderStatusChooser chooser;
    private final JList<String> statuses;
    private boolean saved;
    private boolean statusReset;
    private PanelHost host;

    OrderStatusDialog(DocumentEvent windowManager, RecipientOrderEditor order, boolean readOnly, boolean resetHidden, DialogCallbacks listener) {
        this.order = order;
        this.readOnly = readOnly;
        this.resetHidden = resetHidden;
        this.listener = listener;
        this.chooser = new OrderStatusChooser(order);
        this.statuses = new JList<>(chooser.getItemLabels());
    }

    boolean isSaved() {
        return saved;
    }

    boolean isStatusReset() {
        return statusReset;
    }

    @Override
    public void buildContent(PanelHost host) {
        this.host = host;
        host.setTitle(Translations.getBundle().getString("TVEReclamation.Status"));
        JButton ok = new JButton("OK");
        ok.setEnabled(!readOnly);
        ok.addActionListener(e -> choose());
        JButton reset = new JButton(StatusTexts.get(33, 5));
        reset.setVisible(!resetHidden && !readOnly);
        reset.addActionListener(e -> {
            statusReset = true;
            close(false);
        });
        JButton cancel = new JButton(NonFoodMessages.getInstance().getString("TVECashOutOnClose.Anuluj"));
        cancel.addActionListener(e -> close(false));
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(ok);
        buttons.add(reset);
        buttons.add(cancel);
        host.getContentPane().add(new JScrollPane(statuses), BorderLayout.CENTER);
        host.getContentPane().add(buttons, BorderLayout.SOUTH);
    }

    /** The chooser saves the order with the status chosen; no choice or a failed or refused save keeps the window open. */
    private void choose() {
        int previous = order.statusId;
        if (!chooser.isRowSelectable(statuses.getSelectedIndex()))
            return;
        if (order.statusId != previous && !order.changesSaved) {
            order.setStatus(previous);
            return;
        }
        saved = order.statusId != previous;
        order.refreshStatus();
        listener.onFinish();
        close(true);
    }

    @Override
    public void close(boolean accepted) {
        if (host != null)
            host.dispose();
    }
}
