/*
 * Lists the allowed terminal operation types with numeric codes. fromCode resolves a code by
 * linear search and returns Unknown for codes with no match.
 */
package unnamed;

/**
 * Dozwolone operacje na terminalu
 */
enum TransactionType {
    tt01_Purchase(1), tt02_CashAdvance(2),
    tt03_Cashback(3), tt04_Preauthorization(4),
    tt05_Completion(5), tt06_Refund(6), tt10_Reversal(10),
    tt11_EVoucher(11), tt31_EndOfDay(31), tt33_NetworkDiagnose(33),
    tt40_ParameterUpdate(40), tt129_ResersalPurchase(129),
    tt134_ResersalRefund(134), Unknown(99);

    private final int code;
    /**
     * Set only on Unknown by fromCode; no getter in this enum reads it.
     */
    private int rawCode;

    TransactionType(int code) {
        this.code = code;
        this.rawCode = 0;
    }

    /**
     * Example: fromCode(6) returns tt06_Refund, and fromCode(7) returns Unknown with rawCode 7.
     */
    static TransactionType fromCode (int code) {
        for (TransactionType t : TransactionType.values() ) {
            if (code == t.code) {
                return t;
            }
        }
        TransactionType.Unknown.rawCode = code;
        return Unknown;
    }
    
    int getCode(){
        return code;
    }
}
