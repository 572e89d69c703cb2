package unnamed;

/**
 * A discount rule applied to a receipt (its reason, lines and total discount); its members come with the promotions part.
 */
public class ReceiptAdjustment {
}
