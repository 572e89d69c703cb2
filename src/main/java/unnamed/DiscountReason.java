package unnamed;

public enum DiscountReason {
    Regula_Wielopak, Regula_ZestawZaKwote, Regula_KuponKwotowyRealizacja, Regula_KuponProcentowyRealizacja, Regula_FiskalneWydaniePrezentu
}
