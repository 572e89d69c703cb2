package unnamed;

/**
 * The measure units as the registry last loaded them.
 */
public class MeasureUnitList extends DictionaryList<MeasureUnit> {

    @Override
    MeasureUnit fromRecord(DataRecord row) throws DataException {
        return MeasureUnitMapper.fromRecord(row);
    }
}
