/*
 * Holds one imported line for DocumentItemsImporter: its quantity, the barcode price rounded for
 * comparison (null without barcode data), its barcode mode and its key text.
 */
package unnamed;

class RowEntry {

    public Amount getValue() {
        return value;
    }

    public Amount getReferenceValue() {
        return referenceValue;
    }

    public LineMode getBarcodeType() {
        return barcodeType;
    }

    public String getName() {
        return name;
    }

    public RowEntry(DeliveryVisualEditor owner, Amount value, Amount referenceValue, LineMode bar,String name) {
        this.owner = owner;
        this.value = null;
        this.referenceValue = null;
        this.barcodeType = LineMode.None;
        this.name = null;

        this.value = value;
        this.referenceValue = referenceValue;
        this.barcodeType = bar;
        this.name = name;
    }

    private Amount referenceValue;
    /**
     * value is package-visible and not final because merging adds later lines' quantities to it in
     * place.
     */
    Amount value;
    private LineMode barcodeType;
    private String name;
    
    private final DeliveryVisualEditor owner;
}
