/*
 * Prices a document row from its product and, when the session's discount list holds a discount
 * for the given date and product that evaluates nonzero for the row's quantity, attaches it, then
 * flags the row modified. A disabled action leaves the row untouched. DocumentException is
 * rethrown as is; any other exception is wrapped in one.
 */
package unnamed;

/**
 * Bazowa klasa akcji pozycji dokumentu
 */
public abstract class AbstractItemAction implements DocumentData {

    protected DocumentView session = null;
    protected boolean enabled = true;

    public AbstractItemAction(DocumentView header, boolean isEnabled) {
        this.session = header;
        enabled = isEnabled;
    }

    @Override
    public void apply(DocumentRow row, CalendarDate date) throws DocumentException {
        try {
            if (enabled == true) {
                row.setPrice(row.getItem().getProduct().getPrice());
                ProductDiscount d = session.getDiscounts().find(date, row.getItem().getProduct());
                if (d != null) {
                    // A zero result skips setDiscount, so the row keeps whatever discount it had
                    // before.
                    if (d.evaluate(row.getQuantity()) != 0) {
                        row.setDiscount(d);
                    }
                }
                row.setModified(true);
            }
        } catch (DocumentException ex) {
           ex.printStackTrace();
           throw ex;
        } catch (Exception exc) {
           exc.printStackTrace();
           throw new DocumentException( exc.getLocalizedMessage(), exc);
        }
    }

    @Override
    public boolean isSkippable() {
        return false;
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }
}
