/*
 * Turns a promotion rule, given as a numeric code or as a DiscountReason, into its display label.
 * The first five rule kinds in each method come from the resource bundle under
 * TVEReceiptPCLoyaltySummary keys, while the rest are fixed Polish literals written with Unicode
 * escapes. Anything not listed yields an empty string rather than null.
 */
package unnamed;

public class PromoRuleLabels {

	/**
	 * Codes are sparse and grouped in the 1000s, 1100s, 1500, 2000s and 5000s, so a code such as
	 * 1002 or 2072 is not listed and gets the empty label.
	 */
	public static String getRuleLabel(int code) {
		switch (code) {
		// Looked up from the bundle on each call, so these five labels follow whatever bundle is
		// active, while the literals below do not.
		case 1000: return ResourceStrings.getBundle().getString("TVEReceiptPCLoyaltySummary.Rabat_na_najtansze");
        case 1001: return ResourceStrings.getBundle().getString("TVEReceiptPCLoyaltySummary.Towary_plus_gratis");
        case 1003: return ResourceStrings.getBundle().getString("TVEReceiptPCLoyaltySummary.Rabat_za_wielopak");
        case 1010: return ResourceStrings.getBundle().getString("TVEReceiptPCLoyaltySummary.Rabat_od_wartosci_paragonu");
        case 1020: return ResourceStrings.getBundle().getString("TVEReceiptPCLoyaltySummary.Rabat_od_ilosci_towarow");
        case 1030: return "Zestaw za kwot\u0119";
        case 1110: return "Kupon kwotowy (emi.)";
        case 1111: return "Kupon kwotowy (rea.)";
        case 1120: return "Kupon procentowy (emi.)";
        case 1121: return "Kupon procentowy (rea.)";
        case 1500: return "Komunikat dla kasjera";
        case 2070: return "Bon p\u0142atniczy (emi.)";
        case 2071: return "Bon p\u0142atniczy (rea.)";
        case 2075: return "Kupon rabatowy (online) (emi.)";
        case 2076: return "Kupon rabatowy (online) (rea.)";
        // Case order does not matter in a switch, so 2065, 2066 and 2061 match the same way even
        // though they come after 2076.
        case 2065: return "Rabat za punkty";
        case 2066: return "P\u0142atno\u015b\u0107 punktami";
        case 2061: return "Kupon rabatowy punktowy";
        case 5000: return "Okresowa obni\u017cka";
        case 5001: return "Procentowa";
        case 5002: return "Promosztuka za cene";
        case 5003: return "Promosztuka z produktem";
        case 5004: return "Zestaw wirtualny";
		default:
			return "";
		}
	}

	/**
	 * Gives the same labels as the int overload, keyed by enum constant; a null reason makes the
	 * switch throw NullPointerException, and constants not named here get the empty string.
	 */
	public static String getRuleLabel(DiscountReason reason) {
		switch (reason) {
		case Regula_Rabat_na_najtansze: return ResourceStrings.getBundle().getString("TVEReceiptPCLoyaltySummary.Rabat_na_najtansze");
        case Regula_Towary_plus_gratis: return ResourceStrings.getBundle().getString("TVEReceiptPCLoyaltySummary.Towary_plus_gratis");
        case Regula_Wielopak: return ResourceStrings.getBundle().getString("TVEReceiptPCLoyaltySummary.Rabat_za_wielopak");
        case Regula_RabatOdWartosciPar: return ResourceStrings.getBundle().getString("TVEReceiptPCLoyaltySummary.Rabat_od_wartosci_paragonu");
        case Regula_RabatOdIlosciTow: return ResourceStrings.getBundle().getString("TVEReceiptPCLoyaltySummary.Rabat_od_ilosci_towarow");
        case Regula_ZestawZaKwote: return "Zestaw za kwot\u0119";
        case Regula_KuponKwotowyEmisja: return "Kupon kwotowy (emi.)";
        case Regula_KuponKwotowyRealizacja: return "Kupon kwotowy (rea.)";
        case Regula_KuponProcentowyEmisja: return "Kupon procentowy (emi.)";
        case Regula_KuponProcentowyRealizacja: return "Kupon procentowy (rea.)";
        case Regula_KomunikatDlaKasjera: return "Komunikat dla kasjera";
        case Regula_BonKwotowyEmisja: return "Bon p\u0142atniczy (emi.)";
        case Regula_BonKwotowyRealizacja: return "Bon p\u0142atniczy (rea.)";
        case Regula_KuponKwotowyOnlineEmisja: return "Kupon rabatowy (online) (emi.)";
        case Regula_KuponKwotowyOnlineRealizacja: return "Kupon rabatowy (online) (rea.)";
        case Regula_PlatnoscPunktami: return "P\u0142atno\u015b\u0107 punktami";
        case Regula_RabatZaPunkty: return "Rabat za punkty";
        case Regula_KuponPunktowy: return "Kupon rabatowy punktowy";

        // These five return the same texts as codes 5000 to 5004 in the int overload.
        case Regula_MPlatform_OkresowaObnizka: 		return "Okresowa obni\u017cka";
        case Regula_MPlatform_Procentowa : 		return "Procentowa";
        case Regula_MPlatform_PromosztukaZaCene : 		return "Promosztuka za cene";
        case Regula_MPlatform_PromosztukaZProduktem : 		return "Promosztuka z produktem";
        case Regula_MPlatform_ZestawWirtualny : 		return "Zestaw wirtualny";
		
		default:
			return "";
		}
	}

}
