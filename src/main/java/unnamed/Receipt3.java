package unnamed;

/** A receipt's payments as its activation reads them: one list a currency. */
interface Receipt3 {

    int getPaymentListCount();

    PaymentList getPaymentList(int index) throws PosException;
}
