package unnamed;

import java.util.List;

/**
 * The units of measure that a product may be given.
 */
public interface UnitNameSource {

    List<MeasureUnit> getUnitNames() throws UnitNameException;
}
