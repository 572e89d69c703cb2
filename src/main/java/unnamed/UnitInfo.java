package unnamed;

/**
 * The unit a product is measured in: a product sold by weight takes any quantity, others whole
 * packages. The database keeps no package sizes, so a package holds one unit.
 */
public class UnitInfo {

    private final boolean weighted;

    UnitInfo(boolean weighted) {
        this.weighted = weighted;
    }

    public Amount getPackageSize() {
        return Amounts.of(1);
    }

    /** A weighted product takes any quantity, others a whole number of packages. */
    public boolean isValidQuantity(Amount quantity) {
        return weighted || quantity.divideAndRemainder(getPackageSize())[1].isZero();
    }
}
