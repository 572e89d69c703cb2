/*
 * Shows a stored document's header as label and value pairs: the number, the remark, the net and
 * gross amounts in two decimals, and the offer flag as T or N. The constructor only stores the
 * values. buildContent lays the grid and an OK button onto the host it is given, and close shuts
 * that host.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The header of a stored document in a window of its own: its number and name, the two amounts
 * and the depth of its chain of links, and whether an offer stands behind it.
 */
class HeaderView extends DialogBase {

    final DocumentHeaderSource header;
    final boolean editable;
    final Amount net;
    final Amount gross;
    final int depth;
    final String title;
    final boolean hasOffer;
    /**
     * Set only by buildContent, so it stays null until the dialog is built.
     */
    private PanelHost host;

    HeaderView(DocumentHeaderSource header, boolean editable, Amount net, Amount gross, int depth, String title, boolean hasOffer) {
        this.header = header;
        this.editable = editable;
        this.net = net;
        this.gross = gross;
        this.depth = depth;
        this.title = title;
        this.hasOffer = hasOffer;
    }

    @Override
    public void buildContent(PanelHost host) {
        this.host = host;
        host.setTitle(title == null ? "" : title);
        // Zero rows lets the grid grow as pairs are added; the two columns put each label beside
        // its value.
        JPanel fields = new JPanel(new GridLayout(0, 2, 4, 4));
        fields.add(new JLabel("Nr"));
        fields.add(new JLabel(String.valueOf(header.getNumber())));
        fields.add(new JLabel(MiniMarketTexts.getBundle().getString("TMiniMarketFunctions.Nazwa")));
        fields.add(new JLabel(header.getRemark()));
        fields.add(new JLabel("Netto"));
        fields.add(new JLabel(net.format("0.00")));
        fields.add(new JLabel("Brutto"));
        fields.add(new JLabel(gross.format("0.00")));
        fields.add(new JLabel("Oferta"));
        fields.add(new JLabel(hasOffer ? "T" : "N"));
        JButton ok = new JButton("OK");
        ok.addActionListener(e -> close(true));
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(ok);
        host.getContentPane().add(fields, BorderLayout.CENTER);
        host.getContentPane().add(buttons, BorderLayout.SOUTH);
    }

    /**
     * The accepted flag is ignored. Before buildContent has run there is no host, and the call
     * does nothing.
     */
    @Override
    public void close(boolean accepted) {
        if (host != null) {
            host.close();
        }
    }
}
