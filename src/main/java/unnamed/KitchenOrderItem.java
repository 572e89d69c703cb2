package unnamed;

/** An item of an order on the kitchen display: its line, its name, how many, and whether it is voided. */
public class KitchenOrderItem {

    private final int lineNo;
    private final String name;
    private final Amount amount;
    private final boolean voided;

    public KitchenOrderItem(int lineNo, String name, Amount amount, boolean voided) {
        this.lineNo = lineNo;
        this.name = name;
        this.amount = amount;
        this.voided = voided;
    }

    KitchenOrderItem(DataRecord record) throws DataException2 {
        this(record.getInteger("LineNo"), record.getString("Name"), Amounts.of(record.getDecimal("Amount")),
                record.getBoolean("Void"));
    }

    DataRecord toRecord() {
        StructValue record = new StructValue();
        record.setInteger("LineNo", lineNo);
        record.setString("Name", name);
        record.setDecimal("Amount", amount.toDecimal());
        record.setBoolean("Void", voided);
        return record;
    }

    public int getLineNo() {
        return lineNo;
    }

    public String getName() {
        return name;
    }

    public Amount getAmount() {
        return amount;
    }

    public boolean isVoid() {
        return voided;
    }

    /** The same line with the same name, amount and state. */
    boolean sameAs(KitchenOrderItem other) {
        return lineNo == other.lineNo && name.equals(other.name) && amount.compareTo(other.amount) == 0 && voided == other.voided;
    }
}
