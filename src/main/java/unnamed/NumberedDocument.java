package unnamed;

/**
 * A document that the back office gives its number: the request sent for the number, and the
 * number set from the answer.
 */
interface NumberedDocument {

    DataRecord getRequest();

    void setDocNumber(String docNumber);

    CalendarDate getDate();

    int getNumber();
}
