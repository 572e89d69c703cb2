package pl.com.galnolix.cashierevents;

import unnamed.Amount;

/**
 * Stand-in for the maker's cashier events library: where the program reports the items a cashier
 * adds to a document and takes off it, for a system outside it (e.g. video monitoring);
 * {@link EventExport} sends them to a TCP/IP server. The info and item arguments are the
 * program's own objects.
 */
public interface EventSink {

    /** An item added. */
    void a(int vatRate, Object info1, String name, String code, Amount quantity, Amount netValue, Object info2,
            Amount grossValue, Object item, CashierEventListener listener);

    /** An item added that has parts of its own. */
    void a(int vatRate, Object info1, String name, String code, Amount quantity, Amount netValue, Object info2,
            Amount grossValue, Object item, boolean complex, CashierEventListener listener);

    /** An item taken off. */
    void b(int vatRate, Object info1, String code, String name, Amount quantity, Amount netValue, Object info2,
            Amount grossValue, Object item, CashierEventListener listener);

    /** An item taken off that has parts of its own. */
    void b(int vatRate, Object info1, String code, String name, Amount quantity, Amount netValue, Object info2,
            Amount grossValue, Object item, boolean complex, CashierEventListener listener);

    /** A document closed: its cashier, day, total, payment forms, number and kind. */
    void documentClosed(unnamed.ItemKey cashierId, unnamed.CalendarDate date, Amount total, String payments, int number,
            String kind, CashierEventListener listener);

    /** A document closed at a register: the register, the document's place in its sequence, total, payment forms, number and kind. */
    void record(int register, int sequenceNumber, Amount total, String payments, int number, String kind,
            CashierEventListener listener);

    /** A document saved: its id, day, total, payment forms, number and kind. */
    void notifyDocumentSaved(unnamed.ItemKey documentId, unnamed.CalendarDate date, Amount total, String payments, int number,
            String kind, CashierEventListener listener);

    /** The receipt of the sale window changed. */
    void publish(CashierEventListener listener);
}
