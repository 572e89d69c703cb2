package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * The receipt's lines as the promotions' rules and the loyalty card handlers reckon them: each
 * line's codes, quantity, unit price and the discounts the promotions put on it.
 */
class Basket {

    /** One line of the basket. */
    static class Line {

        final String itemCode;
        final String articleKey;
        Amount quantity;
        final Amount price;
        final UUID uuid;
        /** A line that the promotions leave alone. */
        final boolean excluded;
        final List<Discount> discounts = new ArrayList<Discount>();

        Line(String itemCode, String articleKey, Amount quantity, Amount price, UUID uuid, boolean excluded) {
            this.itemCode = itemCode;
            this.articleKey = articleKey;
            this.quantity = quantity;
            this.price = price;
            this.uuid = uuid;
            this.excluded = excluded;
        }
    }

    final List<Line> lines = new ArrayList<Line>();
    PaymentConfig paymentConfig = PaymentConfig.VDPR_STANDARD;
    /** Whether a line may be split so that a discount is spread over it to the grosz. */
    boolean splitLines = true;

    /** Adds a line and returns its index. */
    int addLine(String itemCode, String articleKey, Amount quantity, Amount price, boolean excluded) {
        lines.add(new Line(itemCode, articleKey, quantity, price, UUID.randomUUID(), excluded));
        return lines.size() - 1;
    }

    public int getLineCount() {
        return lines.size();
    }

    public PaymentConfig getPaymentConfig() {
        return paymentConfig;
    }

    public boolean canSplitLines() {
        return splitLines;
    }

    public boolean isExcluded(int index) {
        return lines.get(index).excluded;
    }

    /** The quantity of the line. */
    public Amount getLineAmount(int index) {
        return lines.get(index).quantity;
    }

    /** The price of one unit of the line less the discounts on it. */
    public Amount getUnitPrice(int index) {
        Line line = lines.get(index);
        if (line.quantity.isZero()) {
            return line.price;
        }
        return getLineTotal(index).divide(line.quantity, 4);
    }

    /** The value of the line less the discounts on it, never below zero. */
    public Amount getLineTotal(int index) {
        Line line = lines.get(index);
        Amount full = line.price.multiply(line.quantity).round(2);
        Amount total = full;
        for (Discount discount : line.discounts) {
            total = total.subtract(discount.info.of(full).round(2));
        }
        return total.isNegative() ? Amounts.ZERO : total;
    }

    public UUID getLineUuid(int index) {
        return lines.get(index).uuid;
    }

    /**
     * Puts a promotion's discount on the line. perUnit: a value discount is taken off each unit;
     * combine: the discount is added to those the line has, else it takes their place.
     */
    public void applyDiscount(int index, Discount discount, boolean perUnit, boolean combine, boolean round) {
        Line line = lines.get(index);
        DiscountInfo info = discount.getInfo();
        if (perUnit && info.getType() == DiscountType.VALUE) {
            Amount value = info.getAmount().multiply(line.quantity);
            info = DiscountFactory.create(DiscountType.VALUE, round ? value.round(2) : value);
        }
        if (!combine) {
            line.discounts.clear();
        }
        line.discounts.add(new Discount(info, discount.reason));
    }

    /**
     * Plans the split of a line that the discount cannot be spread over to the grosz: the units of
     * the last line of the share-out that would take one grosz more go to a line of their own.
     * Null when the discount fits, or when that line has fewer than two whole units.
     */
    public SplitPlan splitLine(ArrayList<ItemDescriptor> items, Amount discount, Amount units) {
        ArrayList<Allocation> allocations = CandidateFactory.distribute(items, new ArrayList<ItemDescriptor>(), discount, paymentConfig, true);
        Amount allocated = Amounts.ZERO;
        for (Allocation allocation : allocations) {
            allocated = allocated.add(allocation.getMaxDiscount());
        }
        Amount missing = discount.subtract(allocated);
        if (!missing.isPositive() || allocations.isEmpty()) {
            return null;
        }
        Allocation last = allocations.get(allocations.size() - 1);
        Amount quantity = last.getQuantity();
        // units, when given, is what the discount covers of the line
        if (units.isPositive() && units.compareTo(quantity) < 0) {
            quantity = units;
        }
        Amount moved = missing.divide(Amounts.of("0.01"), 0, Rounding.DOWN);
        if (quantity.compareTo(quantity.round(0)) != 0 || quantity.compareTo(Amounts.of(2)) < 0 || !moved.isPositive() || moved.compareTo(quantity) >= 0) {
            return null;
        }
        return new SplitPlan(last.getLine(), moved);
    }

    /** Moves the plan's units of the line to a new line at the end of the basket. */
    public void applySplit(SplitPlan plan) {
        Line line = lines.get(plan.lineIndex);
        line.quantity = line.quantity.subtract(plan.quantity);
        Line part = new Line(line.itemCode, line.articleKey, plan.quantity, line.price, UUID.randomUUID(), line.excluded);
        lines.add(part);
    }
}
