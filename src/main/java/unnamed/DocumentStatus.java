package unnamed;

/**
 * The status of an order from a customer (document type 33), by its code in the document's Status.
 */
public enum DocumentStatus {
    Oczekujace, Odrzucone, Potwierdzone, WRealizacji, RealizowaneCzesciowo, Zrealizowane, Przygotowane, ZrealizowanePDFEmail;

    public int getCode() {
        return ordinal();
    }
}
