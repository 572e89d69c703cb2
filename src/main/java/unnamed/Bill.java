package unnamed;

/**
 * A bill that the customer pays on the receipt through a bill payment service: processed with
 * the receipt's payments once the receipt is saved, confirmed once it is printed. No such service
 * is part of this build.
 */
interface Bill {

    PaymentStatus getStatus();

    void process(ProgressTask progress, int receiptNumber, PaymentType[] paymentTypes) throws PaymentException;

    void confirm(ProgressTask progress) throws PaymentException;
}
