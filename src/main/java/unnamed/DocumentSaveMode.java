package unnamed;

/** What the sale window's receipt is being saved as: a receipt, or a VAT invoice for it. */
public enum DocumentSaveMode {
    JakParagon,
    JakFakturaVAT
}
