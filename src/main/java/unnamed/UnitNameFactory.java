package unnamed;

/**
 * Makes the unit choice of an edited product from the units of the source.
 */
class UnitNameFactory {

    static UnitNameList a(UnitNameProvider provider, UnitNameSource source, boolean allowEmpty) throws UnitNameException {
        return new UnitNameList(provider, source.getUnitNames(), allowEmpty);
    }
}
