package unnamed;

/**
 * The record of one receipt line: the product, the quantity sold and the unit price (the
 * product's sale price unless set otherwise). A voided (storno) item stays on the receipt.
 */
public class ReceiptItem {

    private Product product;
    private Amount quantity;
    private Amount unitPrice;
    private Amount costPrice = Amounts.ZERO;
    private boolean storno;

    public ReceiptItem(Product product, Amount quantity) {
        this.product = product;
        this.quantity = quantity;
        this.unitPrice = product.getSalePrice();
    }

    public Product getProduct() {
        return product;
    }

    public void setProduct(Product product) {
        this.product = product;
        this.unitPrice = product.getSalePrice();
    }

    public Amount getQuantity() {
        return quantity;
    }

    public void setQuantity(Amount quantity) {
        this.quantity = quantity;
    }

    public Amount getUnitPrice() {
        return unitPrice;
    }

    public void setSalePrice(Amount price) {
        this.unitPrice = price;
    }

    public void setCostPrice(Amount price) {
        this.costPrice = price;
    }

    /** Quantity times unit price, to the grosz. */
    public Amount getValue() {
        return quantity.multiply(unitPrice, 2);
    }

    public Amount getVatRate() {
        return product.getVatRate();
    }

    public String getCode() {
        return product.getCode();
    }

    public boolean isStornoItem() {
        return storno;
    }

    public boolean isVoid() {
        return isStornoItem();
    }

    void setStorno(boolean storno) {
        this.storno = storno;
    }
}
