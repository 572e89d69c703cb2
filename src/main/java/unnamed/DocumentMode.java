/*
 * Six document modes as enum constants, two of them receipt variants.
 */
package unnamed;

public enum DocumentMode {
    RECEIPT, RECEIPT_GASTRO, RW, WZ_STANDARD, WZ_PARAGONOWA, WZ_PETROL
}
