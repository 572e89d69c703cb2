/*
 * Lists a payment's part results in a window: the payment's own line at the top, then a scrolling
 * list of the pay results followed by the discount results. buildContent builds the view and keeps
 * the host, and close shuts the window through that host.
 */
package unnamed;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;

import pl.com.galnolix.keyboard.Keyboard;

/**
 * A payment's result in a window of its own: its name and amount above the payments and the
 * discounts that make it, each with its name and amount.
 */
class ItemPriceView extends DialogBase {

    final PaymentResult paymentResult;
    final PaymentResult[] payResults;
    final PaymentResult[] discountResults;
    final AppContext ctx;
    final Keyboard ownerKeyboard;
    final IconSource icons;
    private PanelHost host;

    ItemPriceView(PaymentResult paymentResult, PaymentResult[] payResults, PaymentResult[] discountResults, AppContext ctx, Keyboard ownerKeyboard,
            IconSource icons) {
        this.paymentResult = paymentResult;
        this.payResults = payResults;
        this.discountResults = discountResults;
        this.ctx = ctx;
        this.ownerKeyboard = ownerKeyboard;
        this.icons = icons;
    }

    /**
     * Each line joins the name and the amount, formatted with the pattern "0.00", separated by one
     * space; the same format serves the header and every list row.
     */
    private static String line(PaymentResult result) {
        return result.getName() + " " + result.getAmount().format("0.00");
    }

    @Override
    public void buildContent(PanelHost host) {
        this.host = host;
        host.setTitle(paymentResult.getName());
        // Pay results come first, then discounts, in array order; both arrays must be non-null.
        List<String> lines = new ArrayList<String>();
        for (PaymentResult result : payResults) {
            lines.add(line(result));
        }
        for (PaymentResult result : discountResults) {
            lines.add(line(result));
        }
        host.getContentPane().add(new JLabel(line(paymentResult)), BorderLayout.NORTH);
        host.getContentPane().add(new JScrollPane(new JList<String>(lines.toArray(new String[0]))), BorderLayout.CENTER);
        addOkCancelButtons(host);
    }

    @Override
    public void close(boolean accepted) {
        // Before buildContent has run there is no host, so close does nothing.
        if (host != null) {
            host.close();
        }
    }
}
