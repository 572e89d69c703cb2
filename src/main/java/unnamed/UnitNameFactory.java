package unnamed;

/**
 * Makes the unit choice of an edited product from the units of the source.
 */
class UnitNameFactory {

    static UnitNameList create(UnitNameProvider provider, UnitNameSource source, boolean allowEmpty) throws UnitNameException {
        return new UnitNameList(provider, source.getUnitNames(), allowEmpty);
    }

    /** The unit of a UnitName row, as the product buffer's unit loader names it. */
    static MeasureUnit fromRecord(DataRecord record) throws DataException {
        return MeasureUnitMapper.fromRecord(record);
    }
}
