/*
 * Builds a PromotionRule from one rule record and from its Attributes and Lines tables. RuleId,
 * RuleType and IsActive are read unconditionally; every other column is copied only when the
 * record has a value for it. An absent column leaves the field's default: null for the amounts,
 * Name and Account, 0 for the numbers, and false for ByItemCode. Rows of the two tables are added
 * in table order.
 */
package unnamed;

/**
 * Makes a promotion rule of a rule row: RuleId, RuleType (the kind of discount), IsActive,
 * StartDate and EndDate when given, ItemCount, Kind, Rank, Name, PromoPrice, TierDiscount, SearchMode,
 * DiscountMode, ByItemCode and Account when given, its Lines with the Code of each product or group (and its
 * Quantity and DiscountValue when given), and its Attributes with their Code and Text.
 */
final class PromotionRuleFactory {

    private PromotionRuleFactory() {
    }

    static PromotionRule create(DataRecord record) throws DataException2 {
        PromotionRule rule = new PromotionRule();
        rule.key = record.getKey("RuleId");
        String type = record.getString("RuleType");
        try {
            rule.type = DiscountReason.valueOf(type);
        } catch (IllegalArgumentException | NullPointerException e) {
            // valueOf needs the exact constant name and throws NullPointerException for a null
            // type, so a missing or unknown RuleType becomes a DataException2 carrying the raw
            // value, for example one ending in null.
            throw new DataException2("Nie rozpoznany typ reguły: " + type);
        }
        // Any non-zero value enables the rule, so 1 and 2 both give true.
        rule.enabled = record.getInteger("IsActive") != 0;
        if (record.hasValue("StartDate")) {
            rule.startDate = CalendarDates.of(record.getDate("StartDate"));
        }
        if (record.hasValue("EndDate")) {
            rule.endDate = CalendarDates.of(record.getDate("EndDate"));
        }
        if (record.hasValue("ItemCount")) {
            rule.itemCount = Amounts.of(record.getDecimal("ItemCount"));
        }
        // Kind, Rank, SearchMode and DiscountMode stay 0 when absent, so an absent Rank leaves the
        // rule unlimited, since only a positive rank limits it.
        if (record.hasValue("Kind")) {
            rule.kind = record.getInteger("Kind");
        }
        if (record.hasValue("Rank")) {
            rule.rank = record.getInteger("Rank");
        }
        if (record.hasValue("Name")) {
            rule.name = record.getString("Name");
        }
        if (record.hasValue("PromoPrice")) {
            rule.promoPrice = Amounts.of(record.getDecimal("PromoPrice"));
        }
        if (record.hasValue("TierDiscount")) {
            rule.tierDiscount = Amounts.of(record.getDecimal("TierDiscount"));
        }
        if (record.hasValue("SearchMode")) {
            rule.searchMode = record.getInteger("SearchMode");
        }
        if (record.hasValue("DiscountMode")) {
            rule.discountMode = record.getInteger("DiscountMode");
        }
        if (record.hasValue("ByItemCode")) {
            rule.byItemCode = record.getInteger("ByItemCode") != 0;
        }
        if (record.hasValue("Account")) {
            rule.account = record.getInteger("Account");
        }
        if (record.hasValue("Attributes")) {
            // Attributes keep their table order, and getAttribute returns the first one with a
            // given code, so of two rows with the same code the earlier one wins.
            DbList attributes = record.getTable("Attributes");
            for (int i = 0; i < attributes.size(); i++) {
                DataRecord attribute = (DataRecord) attributes.get(i);
                rule.attributes.add(new RuleAttribute(attribute.getInteger("Code"), attribute.getString("Text")));
            }
        }
        if (record.hasValue("Lines")) {
            DbList lines = record.getTable("Lines");
            for (int i = 0; i < lines.size(); i++) {
                // Each line's Code is read unconditionally; Quantity and DiscountValue are left
                // unset when the row has no value for them.
                DataRecord lineRecord = (DataRecord) lines.get(i);
                CartLine line = new CartLine();
                line.code = lineRecord.getString("Code");
                if (lineRecord.hasValue("Quantity")) {
                    line.quantity = Amounts.of(lineRecord.getDecimal("Quantity"));
                }
                if (lineRecord.hasValue("DiscountValue")) {
                    line.discountValue = Amounts.of(lineRecord.getDecimal("DiscountValue"));
                }
                rule.cartLines.add(line);
            }
        }
        return rule;
    }

    static PromotionRule fromRecord(DataRecord record) throws DataException2 {
        return create(record);
    }
}
