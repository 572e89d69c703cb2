package unnamed;

/**
 * The unit a product is measured in: a product sold by weight takes any quantity, others whole
 * packages. The database keeps no package sizes, so a package holds one unit.
 */
public class UnitInfo {

    private final boolean weighted;
    private final String name;

    UnitInfo(boolean weighted, String name) {
        this.weighted = weighted;
        this.name = name;
    }

    /** The unit's name (szt, kg...). */
    public String getName() {
        return name;
    }

    public String getSymbol() {
        return name;
    }

    /** The unit as it is shown: its name. */
    @Override
    public String toString() {
        return name;
    }

    /** The least quantity that the unit counts: a gram of a weighted product, else one package. */
    public Amount getMinimalQuantity() {
        return weighted ? Amounts.of("0.001") : getPackageSize();
    }

    public Amount getPrecision() {
        return getMinimalQuantity();
    }

    /** The quantity in the product's base unit: packages times the units a package holds. */
    public Amount toBaseUnit(Amount quantity) {
        return quantity.multiply(getPackageSize());
    }

    public Amount getPackageSize() {
        return Amounts.of(1);
    }

    /** A weighted product takes any quantity, others a whole number of packages. */
    public boolean isValidQuantity(Amount quantity) {
        return weighted || quantity.divideAndRemainder(getPackageSize())[1].isZero();
    }

    public boolean accepts(Amount quantity) {
        return isValidQuantity(quantity);
    }
}
