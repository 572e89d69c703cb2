package pl.com.galnolix.pos72db;

/**
 * The types of the documents of the POS Premium database (Receipt.Type), by their code.
 */
public enum Pos72DocumentType {
    CANCEL_RECEIPT(1),
    RECEIPTREFUND(2),
    RECEIPTREFUNDINVOICE(3),
    FAKTURA_VAT(4),
    PAY_IN(5),
    PAY_OUT(6),
    INVOICEFORRECEIPT(7),
    DOMESTIC_RELEASE(8),
    EXTERNALRELEASE(9),
    NON_CANCEL_RECEIPT(10),
    RECEIPTEXTERNALRELEASE(11),
    FROZEN_RECEIPT(12),
    DOCUMENT_ON_OPEN(13),
    DOCUMENT_ON_CLOSE(14),
    FORMULA(15),
    FORMULA_CORRECTION(16),
    NOTAOBCIAZENIOWA(17),
    PRZYJECIE_ZUZYTYCH_OPAKOWAN(18),
    WYDANIE_PREZENTU(19),
    PRZESUNIECIE_TOWARU(20),
    STAN_STACJI(21),
    BILLS(22),
    SAFE_OPEN(23),
    SAFE_CLOSE(24),
    SAFE_PAY_IN(25),
    SAFE_PAY_OUT(26),
    SAFE_INVENTORY(27),
    SAFE_ACCEPTATION(28),
    SAFE_RELEASE(29),
    RESERVED(0);

    private final int code;

    Pos72DocumentType(int code) {
        this.code = code;
    }

    /** The type's code, as Receipt.Type holds it. */
    public int getCode() {
        return code;
    }

    /** The type of the code; RESERVED for a code no type has. */
    public static Pos72DocumentType fromCode(int code) {
        for (Pos72DocumentType type : values())
            if (type.code == code)
                return type;
        return RESERVED;
    }
}
