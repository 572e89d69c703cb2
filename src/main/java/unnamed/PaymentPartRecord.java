package unnamed;

import java.math.BigDecimal;

/**
 * A discount or surcharge of a receipt as a record carries it: its kind by code and its amount.
 */
class PaymentPartRecord implements ReceiptPart {

    private final ValueKind type;

    private final Amount amount;

    PaymentPartRecord(int typeCode, BigDecimal value) {
        this.type = ValueKind.values()[typeCode];
        this.amount = Amounts.of(value);
    }

    static int typeToCode(ValueKind type) {
        return type.ordinal();
    }

    @Override
    public Amount getAmount() {
        return amount;
    }

    @Override
    public ValueKind getType() {
        return type;
    }

    @Override
    public String getLabel() {
        return "";
    }
}
