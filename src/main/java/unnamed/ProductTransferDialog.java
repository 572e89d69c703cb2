/*
 * Builds a small form with a product code and a quantity (default "1"). OK runs save, which finds
 * the product by the trimmed code, reads its stored record and saves a new type-1013 document with
 * one row. If save throws, the error is shown through the owner and the dialog stays open; Cancel,
 * or a save that succeeds, closes the host.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import pl.com.galnolix.pcpos7.application.main.AppContext;

/**
 * The quick transfer of one product: its code and quantity; OK saves a new transfer document
 * (type 1013) with that row, at the product's sale price.
 */
class ProductTransferDialog extends DialogBase {

    final DocumentEvent owner;
    private final JTextField code = new JTextField(20);
    private final JTextField quantity = new JTextField("1", 10);
    /**
     * Set only by buildContent; close checks it for null, so a close before the content is built
     * can still save but closes no window.
     */
    private PanelHost host;

    ProductTransferDialog(DocumentEvent owner) {
        this.owner = owner;
    }

    @Override
    public void buildContent(PanelHost host) {
        this.host = host;
        host.setTitle(Messages.getBundle().getString("TMiniMarketFunctions.Przesuniecie_towarow"));
        JPanel fields = new JPanel(new GridLayout(0, 2, 4, 4));
        fields.add(new JLabel(Messages.getBundle().getString("TMiniMarketFunctions.Kod_towaru")));
        fields.add(code);
        fields.add(new JLabel(Messages.getBundle().getString("TMiniMarketFunctions.Ilosc")));
        fields.add(quantity);
        JButton ok = new JButton("OK");
        ok.addActionListener(e -> close(true));
        JButton cancel = new JButton(Translations.getBundle().getString("TVEExternalDelivery.Anuluj"));
        cancel.addActionListener(e -> close(false));
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(ok);
        buttons.add(cancel);
        host.getContentPane().add(fields, BorderLayout.CENTER);
        host.getContentPane().add(buttons, BorderLayout.SOUTH);
    }

    @Override
    public void close(boolean accepted) {
        if (accepted) {
            try {
                save();
            } catch (Exception e) {
                owner.showError(Messages.getBundle().getString("TMiniMarketFunctions.Blad"), e.getMessage(), e);
                // Returning here keeps the dialog and its typed values, so the operator can
                // correct the code or quantity and press OK again.
                return;
            }
        }
        if (host != null) {
            host.close();
        }
    }

    /** Saves the transfer document of the product of the code, in the quantity typed. */
    void save() throws DataException2, DocumentException {
        ItemKey productId = AppContext.getDatabase().getItemRepository().findByCode(code.getText().trim());
        StructValue product = AppContext.getDatabase().getItemRepository().getProduct(productId);
        DocumentView document = new DocumentView(1013, DocumentKind.PRZESUNIECIE_TOAWRU_PRZECENIONEGO);
        DocumentRow row = document.getItems().createRow(1013);
        row.setCode(product.getString("Code"));
        // The code is set from the product's record, not the typed text; setProductId then reads
        // the product again from the database into the row's product slot.
        row.getProductRef().setProductId(productId.getId());
        // A quantity that is not a number makes parsing fail, and close reports that error the
        // same way as a failed save.
        row.setQuantity(Amounts.parse(quantity.getText().trim()));
        // The row is valued at the product's sale price, and the VAT rate and purchase net price
        // also come from its stored record.
        row.setPrice(Amounts.of(product.getDecimal("SalePrice")));
        row.setVatRate(Amounts.of(product.getDecimal("VatRate")));
        row.setPurchaseNetPrice(Amounts.of(product.getDecimal("PurchasePrice")));
        DocumentLoader.save(AppContext.getConnection(), document);
    }
}
