/*
 * Names the reason that an applied promotion rule carries. RuleType.reason() yields one, and
 * DiscountLineFactory hands it unchanged to the ReceiptAdjustment that it builds for the rule, so
 * each adjustment on a receipt keeps one of these values.
 */
package unnamed;

public enum DiscountReason {
    Regula_Wielopak, Regula_ZestawZaKwote, Regula_KuponKwotowyRealizacja, Regula_KuponProcentowyRealizacja, Regula_FiskalneWydaniePrezentu,
    Regula_Towary_plus_gratis, Regula_Rabat_na_najtansze, Regula_RabatOdWartosciPar, Regula_RabatOdIlosciTow, Regula_RabatZaPunkty,
    Regula_KuponKwotowyOnlineRealizacja, Regula_KuponKwotowyEmisja, Regula_KuponProcentowyEmisja, Regula_KomunikatDlaKasjera,
    Regula_BonKwotowyEmisja, Regula_BonKwotowyRealizacja, Regula_KuponKwotowyOnlineEmisja, Regula_PlatnoscPunktami, Regula_KuponPunktowy,
    Regula_MPlatform_OkresowaObnizka, Regula_MPlatform_Procentowa, Regula_MPlatform_PromosztukaZaCene, Regula_MPlatform_PromosztukaZProduktem,
    Regula_MPlatform_ZestawWirtualny
}
