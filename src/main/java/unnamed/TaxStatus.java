package unnamed;

/**
 * A contractor's VAT status, as the VAT payer register gives it.
 */
public enum TaxStatus {
    NieZarejestrowany, ZarejestrowanyJakoCzynny, ZarejestrowanyJakoZwolniony
}
