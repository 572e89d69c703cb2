package unnamed;

import java.util.List;

/**
 * The choice of a product's unit of measure among the units of the source.
 */
public class UnitNameList extends ValueChoice<MeasureUnit> {

    final UnitNameProvider provider;

    UnitNameList(UnitNameProvider provider, List<MeasureUnit> units, boolean allowEmpty) {
        super(units, allowEmpty);
        this.provider = provider;
    }

    @Override
    String label(MeasureUnit unit) {
        return unit.getName();
    }

    @Override
    MeasureUnit selected() {
        return provider.getUnitName();
    }

    @Override
    void select(MeasureUnit unit) {
        provider.setUnitName(unit);
    }
}
