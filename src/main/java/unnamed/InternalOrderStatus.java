package unnamed;

/**
 * The status of an internal order (document type 1003), by its code in the document's Status.
 */
public enum InternalOrderStatus {
    Oczekujaca, Odrzucona, Potwierdzona, WRealizacji, CzesciowoZrealizowana, Zrealizowana;

    public int getCode() {
        return ordinal();
    }
}
