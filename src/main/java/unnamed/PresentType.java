/*
 * Nine constants with no fields or methods of their own.
 */
package unnamed;

public enum PresentType {
    SprzedazDet, FakturaVATOnline, WZOnline, WZParOnline, RWOnline, NotaObciazeniowa, PrzyjecieOpakowan, WydaniePrezentu, WydaniePrezentuFiskalnego
}
