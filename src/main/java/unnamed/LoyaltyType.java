/*
 * Enumerates the loyalty kinds, each usable wherever a DiscountSource is taken.
 */
package unnamed;

public enum LoyaltyType implements DiscountSource {
    NOT_DEFINED, RABAT_PROCENTOWY_NA_POZYCJE, RABAT_PROCENTOWY_NA_CALY_PARAGON, RABAT_KWOTOWY_NA_CALY_PARAGON
}
