package unnamed;

/** A product line of a fiscal receipt's printout: name, unit, VAT rate, quantity, price, discount. */
public class ProductLine {

    final FiscalReceiptSource owner;
    final String name;
    final String unitName;
    final VatRate vatRate;
    final Amount quantity;
    final Amount price;
    final ReceiptPart discount;

    public ProductLine(FiscalReceiptSource owner, String name, String unitName, VatRate vatRate,
                       Amount quantity, Amount price, ReceiptPart discount) {
        this.owner = owner;
        this.name = name;
        this.unitName = unitName;
        this.vatRate = vatRate;
        this.quantity = quantity;
        this.price = price;
        this.discount = discount;
    }
}
