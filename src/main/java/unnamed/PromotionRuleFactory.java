package unnamed;

/**
 * Makes a promotion rule of a rule row: RuleId, RuleType (the kind of discount), IsActive,
 * StartDate and EndDate when given, ItemCount, Kind and Rank when given, its Lines with the Code of
 * each product or group, and its Attributes with their Code and Text.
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
            throw new DataException2("Nie rozpoznany typ reguły: " + type);
        }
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
        if (record.hasValue("Kind")) {
            rule.kind = record.getInteger("Kind");
        }
        if (record.hasValue("Rank")) {
            rule.rank = record.getInteger("Rank");
        }
        if (record.hasValue("Attributes")) {
            DbList attributes = record.getTable("Attributes");
            for (int i = 0; i < attributes.size(); i++) {
                DataRecord attribute = (DataRecord) attributes.get(i);
                rule.attributes.add(new RuleAttribute(attribute.getInteger("Code"), attribute.getString("Text")));
            }
        }
        if (record.hasValue("Lines")) {
            DbList lines = record.getTable("Lines");
            for (int i = 0; i < lines.size(); i++) {
                CartLine line = new CartLine();
                line.code = ((DataRecord) lines.get(i)).getString("Code");
                rule.cartLines.add(line);
            }
        }
        return rule;
    }

    static PromotionRule fromRecord(DataRecord record) throws DataException2 {
        return create(record);
    }
}
