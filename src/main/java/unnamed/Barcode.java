package unnamed;

/**
 * A barcode entered on a receipt line. A store barcode (13 digits from 2) carries the product's
 * part in its first seven digits and, after it, the weight in grams (prefixes 28 and 29) or the
 * line's value in grosze (the other prefixes).
 */
public class Barcode {

    private final String code;
    private Amount multiplier = Amounts.ONE;
    private boolean directEntry = true;

    public Barcode(String code) {
        this.code = code == null ? "" : code.trim();
    }

    public String getCode() {
        return code;
    }

    public boolean isNumeric() {
        return code.length() > 0 && code.chars().allMatch(Character::isDigit);
    }

    private boolean isStoreCode() {
        return code.length() == 13 && isNumeric() && code.charAt(0) == '2';
    }

    /** The product's part of a store barcode, the whole code otherwise. */
    public String getShortCode() {
        return isStoreCode() ? code.substring(0, 7) : code;
    }

    public NumberingKind getNumberingKind() throws BarcodeFormatException {
        if (!isStoreCode()) {
            return NumberingKind.NONE;
        }
        return code.startsWith("28") || code.startsWith("29") ? NumberingKind.QUANTITY : NumberingKind.VALUE;
    }

    private Amount embedded() throws BarcodeFormatException {
        if (!isStoreCode()) {
            throw new BarcodeFormatException(code);
        }
        return Amounts.of(Long.parseLong(code.substring(7, 12)));
    }

    /** The weight that the barcode gives, in kilograms. */
    public Amount getQuantity() throws BarcodeFormatException {
        return embedded().divide(Amounts.of(1000), 3);
    }

    /** The quantity that the value that the barcode gives buys at the price. */
    public Amount getQuantityForValue(Amount price) throws BarcodeFormatException {
        if (price.isZero()) {
            return Amounts.ZERO;
        }
        return embedded().divide(Amounts.HUNDRED, 2).divide(price, 3);
    }

    /** How many pieces one scan of the barcode counts. */
    public Amount getMultiplier() {
        return multiplier;
    }

    public void setMultiplier(Amount multiplier) {
        this.multiplier = multiplier;
    }

    /** The multiplier in whole pieces, as the document's multiplier column offers it. */
    public Integer getId() {
        return multiplier.intValue();
    }

    /** A scan of the barcode goes straight on the receipt. */
    public boolean isDirectEntry() {
        return directEntry;
    }

    public void setDirectEntry(boolean directEntry) {
        this.directEntry = directEntry;
    }

    /** The barcode carries a weight or a value after the product's part. */
    public boolean hasEmbeddedPrice() throws BarcodeException {
        try {
            return getNumberingKind() != NumberingKind.NONE;
        } catch (BarcodeFormatException e) {
            throw new BarcodeException(e);
        }
    }

    /** The number after the product's part: the weight in kilograms, or the value in zloty. */
    public Amount getEmbeddedPrice() throws BarcodeException {
        try {
            return getNumberingKind() == NumberingKind.QUANTITY ? getQuantity() : embedded().divide(Amounts.HUNDRED, 2);
        } catch (BarcodeFormatException e) {
            throw new BarcodeException(e);
        }
    }

    /** How the embedded number is read. */
    public NumberingKind getPricing() throws BarcodeException {
        try {
            return getNumberingKind();
        } catch (BarcodeFormatException e) {
            throw new BarcodeException(e);
        }
    }
}
