/*
 * Keeps ten label and text-field row pairs for a PromoPanel and decides which rows apply to the
 * rule type currently chosen in the owner's ruleSelector. The constructor builds every pair
 * through the owner's createLabel and createTextField, so the owner must be able to create
 * components before this object is built. isRowVisible reads the selection afresh on each call, so
 * its answer follows later changes to the selector.
 */
package unnamed;

import javax.swing.JLabel;
import javax.swing.JTextField;

class RuleFieldRows {
	
	final PromoPanel owner;

	/**
	 * The ten labels and ten empty fields are made in row order; the field declarations below have
	 * no initializers, so they keep these values.
	 */
	public RuleFieldRows(PromoPanel owner) {
		this.owner = owner;
		labelRow1  = this.owner.createLabel();
		labelRow2  = owner.createLabel();
		labelRow3  = owner.createLabel();
		labelRow4  = owner.createLabel();
		labelRow5  = owner.createLabel();
		labelRow6  = owner.createLabel();
		labelRow7  = owner.createLabel();
		labelRow8  = owner.createLabel();
		labelRow9  = owner.createLabel();
		labelRow10 = owner.createLabel();
		fieldRow1  = owner.createTextField("");
		fieldRow2  = owner.createTextField("");
		fieldRow3  = owner.createTextField("");
		fieldRow4  = owner.createTextField("");
		fieldRow5  = owner.createTextField("");
		fieldRow6  = owner.createTextField("");
		fieldRow7  = owner.createTextField("");
		fieldRow8  = owner.createTextField("");
		fieldRow9  = owner.createTextField("");
		fieldRow10 = owner.createTextField("");
	}

	// Whether the given field row applies to the currently selected rule type.
	boolean isRowVisible(int row) {
		// The selection is looked up on every call rather than cached; if it is null, rows 2
		// through 9 throw NullPointerException when their switch runs, while rows 1 and 10 answer
		// without it. Example: Regula_Wielopak shows rows 1, 2, 3, 6 and 7, and any MPlatform
		// reason shows only rows 1 and 6.
		DiscountReason reason = owner.ruleSelector.getSelectedReason();
		switch (row) {
		case 1:
			return true;

		// Rows 2 and 3 apply to the same fourteen reasons, and realization reasons such as
		// Regula_KuponProcentowyRealizacja are not among them.
		case 2:
			switch (reason) {
			case Regula_Rabat_na_najtansze:
			case Regula_Towary_plus_gratis:
			case Regula_Wielopak:
			case Regula_RabatOdWartosciPar:
			case Regula_RabatOdIlosciTow:
			case Regula_ZestawZaKwote:
			case Regula_KuponKwotowyEmisja:
			case Regula_KuponProcentowyEmisja:
			case Regula_KomunikatDlaKasjera:
			case Regula_BonKwotowyEmisja:
			case Regula_KuponKwotowyOnlineEmisja:
			case Regula_PlatnoscPunktami:
			case Regula_RabatZaPunkty:
			case Regula_KuponPunktowy:
				return true;

			default:
				return false;
			}

		case 3:
			switch (reason) {
			case Regula_Rabat_na_najtansze:
			case Regula_Towary_plus_gratis:
			case Regula_Wielopak:
			case Regula_RabatOdWartosciPar:
			case Regula_RabatOdIlosciTow:
			case Regula_ZestawZaKwote:
			case Regula_KuponKwotowyEmisja:
			case Regula_KuponProcentowyEmisja:
			case Regula_KomunikatDlaKasjera:
			case Regula_BonKwotowyEmisja:
			case Regula_KuponKwotowyOnlineEmisja:
			case Regula_PlatnoscPunktami:
			case Regula_RabatZaPunkty:
			case Regula_KuponPunktowy:
				return true;

			}

			return false;

		case 4:
			switch (reason) {
			case Regula_Rabat_na_najtansze:
			case Regula_Towary_plus_gratis:
			case Regula_RabatOdWartosciPar:
			case Regula_KuponKwotowyEmisja:
			case Regula_KuponProcentowyEmisja:
			case Regula_ZestawZaKwote:
			case Regula_BonKwotowyEmisja:
			case Regula_KuponKwotowyOnlineEmisja:
			case Regula_KuponPunktowy:
				return true;
			}

			return false;

		case 5:
			switch (reason) {
			case Regula_Towary_plus_gratis:
			case Regula_RabatOdWartosciPar:
				return true;
			}

			return false;

		// Row 6 is inverted: it shows for every reason except the three listed, so any enum
		// constant not named there shows it.
		case 6:
			switch (reason) {
			case Regula_KuponProcentowyEmisja:
			case Regula_KuponProcentowyRealizacja:
			case Regula_ZestawZaKwote:
				return false;
			}

			return true;

		case 7:
			switch (reason) {
			case Regula_Wielopak:
			case Regula_RabatOdWartosciPar:
			case Regula_RabatOdIlosciTow:
			case Regula_KuponKwotowyEmisja:
			case Regula_BonKwotowyEmisja:
			case Regula_KuponKwotowyOnlineEmisja:
			case Regula_KuponKwotowyOnlineRealizacja:
			case Regula_BonKwotowyRealizacja:
			case Regula_KomunikatDlaKasjera:
			case Regula_PlatnoscPunktami:
			case Regula_RabatZaPunkty:
			case Regula_KuponPunktowy:
				return true;
			}

			return false;

		case 8:
			switch (reason) {
			case Regula_RabatOdWartosciPar:
			case Regula_KuponKwotowyEmisja:
			case Regula_BonKwotowyEmisja:
			case Regula_KuponKwotowyOnlineEmisja:
			case Regula_RabatZaPunkty:
			case Regula_KuponPunktowy:
				return true;
			}

			return false;

		case 9:
			switch (reason) {
			case Regula_KuponPunktowy:
				return true;
			}

			return false;

		// Row 10 is hidden for every reason.
		case 10:
			return false;
		}
		// Reached only for row numbers outside 1 to 10, such as 0 or 11, which count as visible.
		return true;
	}

	JLabel labelRow1;
	JLabel labelRow2;
	JLabel labelRow3;
	JLabel labelRow4;
	JLabel labelRow5;
	JLabel labelRow6;
	JLabel labelRow7;
	JLabel labelRow8;
	JLabel labelRow9;
	JLabel labelRow10;
	JTextField fieldRow1;
	JTextField fieldRow2;
	JTextField fieldRow3;
	JTextField fieldRow4;
	JTextField fieldRow5;
	JTextField fieldRow6;
	JTextField fieldRow7;
	JTextField fieldRow8;
	JTextField fieldRow9;
	JTextField fieldRow10;
}
