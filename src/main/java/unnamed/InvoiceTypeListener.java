/*
 * Offers the ordinary and split-payment VAT invoice types whose code is positive in a selection
 * panel, with the document's current type preselected. The chosen type's code goes to the document
 * and its name to the label. The type and name arrays are parallel: index i in one matches index i
 * in the other.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

/**
 * The invoice window's type button: the operator chooses the invoice's type among those that the
 * program stores documents of (a type code of its own), and the invoice takes it.
 */
class InvoiceTypeListener implements ActionListener {

    final VatInvoicePanel owner;

    InvoiceTypeListener(VatInvoicePanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        List<DocumentType> types = new ArrayList<DocumentType>();
        List<String> names = new ArrayList<String>();
        DocumentType[] invoiceTypes = {DocumentType.tdFakturaVatZwykla, DocumentType.tdFakturaVatSplitPayment};
        String[] invoiceNames = {"Faktura VAT - zwykła", "Faktura VAT - podzielona płatność"};
        // A type with a code of zero or below is skipped together with its name, so the two lists
        // stay aligned.
        for (int i = 0; i < invoiceTypes.length; i++) {
            if (invoiceTypes[i].getCode() > 0) {
                types.add(invoiceTypes[i]);
                names.add(invoiceNames[i]);
            }
        }
        StringListModel model = new StringListModel(owner, names.toArray(new String[0]));
        // If the current type was filtered out, indexOf gives -1 as the preselected index.
        owner.parent.showPanel(Settings.getDialogs().createListSelection(owner.parent, model, types.indexOf(currentType())), true);
        // The model's text is read after showPanel returns. Text that matches no name gives -1 and
        // leaves the document and label unchanged.
        int chosen = names.indexOf(model.getText());
        if (chosen >= 0) {
            owner.document.setTypeCode(types.get(chosen).getCode());
            owner.invoiceTypeValue.setText(names.get(chosen));
        }
    }

    /**
     * Any code other than the ordinary invoice's is taken as split payment.
     */
    private DocumentType currentType() {
        return owner.document.getTypeCode() == DocumentType.tdFakturaVatZwykla.getCode() ? DocumentType.tdFakturaVatZwykla
            : DocumentType.tdFakturaVatSplitPayment;
    }
}
