package unnamed;

public enum DiscountReason {
    Regula_Wielopak, Regula_ZestawZaKwote, Regula_KuponKwotowyRealizacja, Regula_KuponProcentowyRealizacja, Regula_FiskalneWydaniePrezentu,
    Regula_Towary_plus_gratis, Regula_Rabat_na_najtansze, Regula_RabatOdWartosciPar, Regula_RabatOdIlosciTow, Regula_RabatZaPunkty,
    Regula_KuponKwotowyOnlineRealizacja
}
