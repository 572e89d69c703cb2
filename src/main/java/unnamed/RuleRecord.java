package unnamed;

/**
 * A default rule read from one row of the rules: its RuleId and IsActive columns.
 */
class RuleRecord implements RuleId {

    private final ItemKey key;
    private boolean active;

    RuleRecord(DataRecord row) throws DataException2 {
        key = row.getKey("RuleId");
        active = Boolean.TRUE.equals(row.getBoolean("IsActive"));
    }

    @Override
    public ItemKey getKey() {
        return key;
    }

    @Override
    public void setActive(boolean active) {
        this.active = active;
    }
}
