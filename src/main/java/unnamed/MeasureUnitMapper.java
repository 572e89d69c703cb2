package unnamed;

/**
 * Makes measure units of the records of table UnitName.
 */
final class MeasureUnitMapper {

    private MeasureUnitMapper() {
    }

    static MeasureUnit fromRecord(DataRecord record) throws DataException {
        return new MeasureUnit(KeyFactory.getInstance().key(record.getInteger("UnitNameId")), record.getString("Name"));
    }
}
