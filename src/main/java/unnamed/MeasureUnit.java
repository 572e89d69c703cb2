package unnamed;

/**
 * A measure unit of the dictionary (its name, such as "szt" or "kg"), as the table UnitName holds it.
 */
public class MeasureUnit implements PosItemRecord {

    private ItemKey key;
    private String name;

    public MeasureUnit(ItemKey key, String name) {
        this.key = key;
        this.name = name;
    }

    /** The key of the unit in the table; an empty key for a unit not saved yet. */
    public ItemKey key() {
        return key;
    }

    public String getName() {
        return name;
    }

    /** Whether the unit is in use: a unit read from its row is, as a deleted one is not read. */
    public boolean isActive() {
        return true;
    }

    /** The unit itself, or a copy of it. */
    public MeasureUnit copy(boolean deep) {
        return deep ? new MeasureUnit(key.copy(), name) : this;
    }

    /** The unit as the record that the registry saves and the product buffer reads. */
    public DataRecord data() {
        StructValue record = new StructValue();
        record.setInteger("UnitNameId", key.isEmpty() ? null : key.getId());
        record.setString("Name", name);
        // an entry that the dictionary hands on is in use; a deleted one is kept apart
        record.setBoolean("IsDeleted", false);
        return record;
    }

    /** Takes the values of the record that the registry saved, its key among them. */
    public void update(DataRecord record) throws DataException {
        MeasureUnit saved = MeasureUnitMapper.fromRecord(record);
        this.key = saved.key;
        this.name = saved.name;
    }

    /** The unit as the dictionary's iterator hands it on: a copy when asked. */
    public Object toValue(boolean copy) {
        return copy ? copy(true) : this;
    }
}
