package unnamed;

/** A prepaid top-up that its provider carries out. */
interface PrepaidProduct {

    void execute() throws PaymentException;
}
