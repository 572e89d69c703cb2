package unnamed;

/**
 * The unit of measure of one edited object, read and written by a unit choice.
 */
interface UnitNameProvider {

    MeasureUnit getUnitName();

    void setUnitName(MeasureUnit unitName);
}
