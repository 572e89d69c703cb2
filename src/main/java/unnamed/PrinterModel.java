/*
 * Declares five printer model constants, the last of which is OTHER.
 */
package unnamed;

public enum PrinterModel {
    D10, ZETA, SIGMA, MERA_PLUS, OTHER
}
