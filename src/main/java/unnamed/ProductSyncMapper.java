/*
 * Builds one output row of 67 slots for a product from a group of input rows, using the layout
 * that defineColumns declares. mapRow takes almost every scalar from the first input row, gathers
 * KodyDod entries from every row in the group, and lets optional Sklep* and Kraj* input columns
 * override dates, prices and the Stawka value. It also calls ProductSynchronizer, PriceService,
 * NoteRepository and GastroSetRepository with the stored session, and the constructor flags decide
 * which optional steps run. isChanged compares only the Towid of two rows.
 */
package unnamed;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * The fields are set only in the constructor, so one instance maps every group with the same
 * session and switches.
 */
class ProductSyncMapper implements ListRowMapper {
	private Row session;
	/**
	 * When true, mapRow takes the CenaDet, CenaHurt, CenaNoc and CenaDod values from PriceService
	 * instead of the input row, but only if it returns exactly four amounts.
	 */
	private boolean loadPrices;
	/**
	 * Consulted only when the row's Aktywny value is 1 after the CKU rule; magazynDostaw is passed
	 * along with that call and is used nowhere else.
	 */
	private boolean availabilityByDelivery = false;
	/**
	 * When false, slot 55 (Przydzielony) is always 1 and the Przydzial input column is never read.
	 */
	private boolean zestawKlienta = false;
	/**
	 * When true, a null or whitespace-only CKU forces Aktywny to 0 in the output.
	 */
	private boolean dezaktywUsPrzedKodCKU = false;
	private int magazynDostaw = 0;
	
	ProductSyncMapper(Row session, boolean loadPrices, int magazynDostaw, boolean availabilityByDelivery, boolean zestawKlienta, boolean dezaktywUsPrzedKodCKU) {
		this.session = session;
		this.loadPrices = loadPrices;
		this.magazynDostaw = magazynDostaw;
		this.availabilityByDelivery = availabilityByDelivery;
		this.zestawKlienta = zestawKlienta;
		this.dezaktywUsPrzedKodCKU = dezaktywUsPrzedKodCKU;
	}

	@Override
	public RowMetadata defineColumns(RowMetadata rsmd) {
		// rsmd is ignored, so the output layout never depends on the input columns, and a new
		// metadata object is built on each call.
		RowMetadata msmd = RecordListFactory.createMetadata();

		// Each ColumnSpec index is the slot that mapRow fills in its result array, so a new column
		// needs a matching index, a larger array in mapRow and an assignment there.
		msmd.addColumn("Towid", new ColumnSpec(0, DbType.INTEGER));//0
		msmd.addColumn("Asid", new ColumnSpec(1, DbType.INTEGER));//1
		msmd.addColumn("JMid", new ColumnSpec(2, DbType.INTEGER));//2
		msmd.addColumn("Nazwa", new ColumnSpec(3, DbType.STRING));//3
		msmd.addColumn("Skrot", new ColumnSpec(4, DbType.STRING));//4
		msmd.addColumn("Kod", new ColumnSpec(5, DbType.STRING));//5
		msmd.addColumn("TypTowaru", new ColumnSpec(6, DbType.INTEGER));//6
		msmd.addColumn("Indeks1", new ColumnSpec(7, DbType.STRING));//7
		msmd.addColumn("Indeks2", new ColumnSpec(8, DbType.STRING));//8
		msmd.addColumn("CenaDet", new ColumnSpec(9, DbType.BIGDECIMAL));//9
		msmd.addColumn("CenaHurt", new ColumnSpec(10, DbType.BIGDECIMAL));//10
		msmd.addColumn("CenaNoc", new ColumnSpec(11, DbType.BIGDECIMAL));//11
		msmd.addColumn("CenaDod", new ColumnSpec(12, DbType.BIGDECIMAL));//12
		msmd.addColumn("CenaOtwarta", new ColumnSpec(13, DbType.INTEGER));//13
		msmd.addColumn("PoziomCen", new ColumnSpec(14, DbType.INTEGER));//14
		msmd.addColumn("PrefPlu", new ColumnSpec(15, DbType.INTEGER));//15
		msmd.addColumn("Stawka", new ColumnSpec(16, DbType.INTEGER));//16
		msmd.addColumn("Aktywny", new ColumnSpec(17, DbType.INTEGER));//17
		msmd.addColumn("Akcyzowy", new ColumnSpec(18, DbType.INTEGER));//18
		msmd.addColumn("Zmiana", new ColumnSpec(19, DbType.DATE));//19
		msmd.addColumn("KodyDod", new ColumnSpec(20, DbType.TABLE));//20
		msmd.addColumn("WagaWymagana", new ColumnSpec(21, DbType.BOOLEAN));//21
		msmd.addColumn("IloscWymagana", new ColumnSpec(22, DbType.BOOLEAN));//22
		msmd.addColumn("WiekKlienta", new ColumnSpec(23, DbType.INTEGER));//23
		msmd.addColumn("nrDrukarki", new ColumnSpec(24, DbType.TABLE));//24
		msmd.addColumn("OpakowanieId", new ColumnSpec(25, DbType.INTEGER));//25
		msmd.addColumn("Kategorie", new ColumnSpec(26, DbType.TABLE));//26
		msmd.addColumn("Opis1", new ColumnSpec(27, DbType.STRING));//27
		msmd.addColumn("Opis2", new ColumnSpec(28, DbType.STRING));//28
		msmd.addColumn("Opis3", new ColumnSpec(29, DbType.STRING));//29
		msmd.addColumn("Opis4", new ColumnSpec(30, DbType.STRING));//30
		msmd.addColumn("CKU", new ColumnSpec(31, DbType.STRING));//31
		msmd.addColumn("Producent", new ColumnSpec(32, DbType.INTEGER));//32
		msmd.addColumn("CenaEw", new ColumnSpec(33, DbType.BIGDECIMAL));//33
		msmd.addColumn("DodRabatNaKasach", new ColumnSpec(34, DbType.BIGDECIMAL));//34
		msmd.addColumn("StanMag", new ColumnSpec(35, DbType.BIGDECIMAL));//35
		msmd.addColumn("CzyPaliwo", new ColumnSpec(36, DbType.BOOLEAN));//36
		msmd.addColumn("Producent", new ColumnSpec(37, DbType.INTEGER)); //37
		msmd.addColumn("IleWCalosci", new ColumnSpec(38, DbType.BIGDECIMAL)); //38
		msmd.addColumn("PodTypTowaru", new ColumnSpec(39, DbType.INTEGER)); //39
		msmd.addColumn("UtaKod", new ColumnSpec(40, DbType.STRING)); //40
		msmd.addColumn("Opis5", new ColumnSpec(41, DbType.STRING)); //41
		msmd.addColumn("ObslugaPartii", new ColumnSpec(42, DbType.INTEGER));//42
		msmd.addColumn("SerialNumberRequired", new ColumnSpec(43, DbType.BOOLEAN));//43
		msmd.addColumn("Tandem", new ColumnSpec(44, DbType.BOOLEAN));//44
		msmd.addColumn("IleWOpak", new ColumnSpec(45, DbType.BIGDECIMAL));//45
		msmd.addColumn("WidelkiRabatu", new ColumnSpec(46, DbType.TABLE));//46
		msmd.addColumn("ZestawGastro", new ColumnSpec(47, DbType.TABLE));//47
		msmd.addColumn("GastroComments", new ColumnSpec(48, DbType.TABLE));//48
		msmd.addColumn("Przeznaczenie", new ColumnSpec(49, DbType.INTEGER));//49
		msmd.addColumn("SledzPartii", new ColumnSpec(50, DbType.INTEGER));//50
		msmd.addColumn("UkrycNaKasie", new ColumnSpec(51, DbType.INTEGER));
		msmd.addColumn("StanMagCentr", new ColumnSpec(52, DbType.BIGDECIMAL));
		msmd.addColumn("MinCenaSp", new ColumnSpec(53, DbType.BIGDECIMAL));
		msmd.addColumn("GastroSerwis", new ColumnSpec(54, DbType.STRING));
		msmd.addColumn("Przydzielony", new ColumnSpec(55, DbType.INTEGER));
		msmd.addColumn("DanieNaWage", new ColumnSpec(56, DbType.STRING));
		msmd.addColumn("KatId", new ColumnSpec(57, DbType.INTEGER));
		msmd.addColumn("ZestawJakoReceptura", new ColumnSpec(58, DbType.STRING));
		msmd.addColumn("UslugaGastronomiczna", new ColumnSpec(59, DbType.INTEGER));
		msmd.addColumn("UslugaCateringowa", new ColumnSpec(60, DbType.INTEGER));
		msmd.addColumn("KontrolaWizualna", new ColumnSpec(61, DbType.BOOLEAN));
		msmd.addColumn("IleWZgrzewce", new ColumnSpec(62, DbType.BIGDECIMAL));
		msmd.addColumn("StatusZam", new ColumnSpec(63, DbType.INTEGER));
		msmd.addColumn("ArtId", new ColumnSpec(64, DbType.INTEGER));
		msmd.addColumn("PodlegaMPP", new ColumnSpec(65, DbType.INTEGER));
		msmd.addColumn("GrupaGTU", new ColumnSpec(66, DbType.STRING));

		return msmd;
	}
	/**
	 * Output metadata is the same fixed layout that defineColumns builds.
	 */
	@Override public RowMetadata outputMetadata(RowMetadata rsmd) { return defineColumns(rsmd); }

	/**
	 * sv holds the input rows for one product and must not be empty, because nearly every field is
	 * read from sv.get(0). Columns read without a hasColumn check, such as Rezerwa2, IleWCalosci,
	 * AsortNazwa, tandem and koddod, must be in msmd. A cast fails if an input value has an
	 * unexpected type.
	 */
	@Override
	public Object[] mapRow(RowMetadata msmd, ArrayList<Object[]> sv) throws DataException2 {
		// There is one slot for each column index from 0 to 66, and any slot not assigned below
		// stays null.
		Object[] sr = new Object[67];
		ColumnSpec col = msmd.getColumn("Towid");
		int towId = RecordListFactory.toInt(sv.get(0)[col.getIndex()]);
		col = msmd.getColumn("Aktywny");
		int actTow = RecordListFactory.toInt(sv.get(0)[col.getIndex()]);
		
		sr[0] = Integer.valueOf(towId);
		// For example, a CKU of "   " trims to length 0, so the product is written with Aktywny 0
		// whatever the input said.
		if (dezaktywUsPrzedKodCKU) {
			String CKU = "";
			if (sv.get(0)[msmd.getColumn("CKU").getIndex()] != null) {
				CKU = (String) sv.get(0)[msmd.getColumn("CKU").getIndex()];
			}
			if (CKU.trim().length() == 0) {
				actTow = 0;
			}
		}
		// Slot 17 is written early on purpose, and it can still be replaced by the delivery
		// availability check and by an UkrycNaKasie value of 2 further down.
		sr[17] = Integer.valueOf(actTow);
		sr[1] = Integer.valueOf(RecordListFactory.toInt(sv.get(0)[msmd.getColumn("Asid").getIndex()]));
		sr[2] = Integer.valueOf(RecordListFactory.toInt(sv.get(0)[msmd.getColumn("JMid").getIndex()]));
		sr[3] = sv.get(0)[msmd.getColumn("Nazwa").getIndex()];
		sr[4] = sv.get(0)[msmd.getColumn("Skrot").getIndex()];
		sr[5] = sv.get(0)[msmd.getColumn("Kod").getIndex()];
		sr[6] = sv.get(0)[msmd.getColumn("TypTowaru").getIndex()];
		sr[7] = sv.get(0)[msmd.getColumn("Indeks1").getIndex()];
		sr[8] = sv.get(0)[msmd.getColumn("Indeks2").getIndex()];
		sr[10] = sv.get(0)[msmd.getColumn("CenaHurt").getIndex()];
		sr[11] = sv.get(0)[msmd.getColumn("CenaNoc").getIndex()];
		sr[12] = sv.get(0)[msmd.getColumn("CenaDod").getIndex()];
		sr[13] = sv.get(0)[msmd.getColumn("CenaOtwarta").getIndex()];
		sr[14] = sv.get(0)[msmd.getColumn("PoziomCen").getIndex()];
		sr[15] = sv.get(0)[msmd.getColumn("PrefPlu").getIndex()];
		sr[16] = sv.get(0)[msmd.getColumn("Stawka").getIndex()];
		// A non-null KrajStawka replaces Stawka, and a null one keeps the Stawka value already
		// stored.
		if (msmd.hasColumn("KrajStawka")) {
			if (sv.get(0)[msmd.getColumn("KrajStawka").getIndex()] != null) {
				sr[16] = sv.get(0)[msmd.getColumn("KrajStawka").getIndex()];
			}
		}
		sr[18] = sv.get(0)[msmd.getColumn("Akcyzowy").getIndex()];
		// Because actTow has already passed through the CKU rule, a product deactivated for a
		// blank CKU never triggers the availability lookup.
		if (actTow == 1 && this.availabilityByDelivery) {
			try {
				sr[17] = ProductSynchronizer.availabilityByDelivery(towId, magazynDostaw, session);
			} catch (StorageException e) {
				throw new DataException2(e.getMessage(), e);
			}
		}

		// The change date begins as Zmiana and is then moved to SklepZmiana or KrajZmiana when
		// either is later. For example, with Zmiana at time 100, SklepZmiana at 300 and KrajZmiana
		// at 200, the output is 300. Zmiana must be a non-null Date.
		CalendarDate dtLastChange = CalendarDates.fromDate((Date) sv.get(0)[msmd.getColumn("Zmiana").getIndex()]);
		Amount CenaNetto = Amounts.of((BigDecimal) sv.get(0)[msmd.getColumn("CenaDet").getIndex()]);
		// With any result length other than 4, the CenaDet and column prices stay as they were,
		// and a storage failure aborts the whole row.
		if (this.loadPrices) {
			try {
				Amount[] prices = PriceService.loadPrices(towId, session, false);
				if (prices.length == 4) {
					CenaNetto = prices[0];
					sr[10] = prices[1].toBigDecimal();
					sr[11] = prices[2].toBigDecimal();
					sr[12] = prices[3].toBigDecimal();
				}
			} catch (StorageException e) {
				throw new DataException2(e.getMessage(), e);
			}
		}
		if (msmd.hasColumn("SklepZmiana")) {
			Object skSklepZmiana = sv.get(0)[msmd.getColumn("SklepZmiana").getIndex()];
			if (skSklepZmiana != null) {
				CalendarDate skDtLastChange = CalendarDates.fromDate((Date) skSklepZmiana);
				if (skDtLastChange.toDate().getTime() > dtLastChange.toDate().getTime()) {
					dtLastChange = skDtLastChange;
				}
			}
		}
		if (msmd.hasColumn("KrajZmiana")) {
			Object skKrajZmiana = sv.get(0)[msmd.getColumn("KrajZmiana").getIndex()];
			if (skKrajZmiana != null) {
				CalendarDate KrajDtLastChange = CalendarDates.fromDate((Date) skKrajZmiana);
				if (KrajDtLastChange.toDate().getTime() > dtLastChange.toDate().getTime()) {
					dtLastChange = KrajDtLastChange;
				}
			}
		}

		sr[19] = dtLastChange.toDate();

		// Retail price precedence is CenaDet or the PriceService value, then SklepCenaDet when it
		// is non-null, then KrajCenaDet below, which wins whenever its column exists.
		if (msmd.hasColumn("SklepCenaDet")) {
			Object ref = sv.get(0)[msmd.getColumn("SklepCenaDet").getIndex()];
			if (ref != null) {
				CenaNetto = Amounts.of((BigDecimal) ref);
			}
		}
		sr[9] = CenaNetto.toBigDecimal();

		// Each non-null Sklep price replaces the value taken from the column or from PriceService
		// for the same slot.
		if (msmd.hasColumn("SklepCenaHurt")) {
			Object ref = sv.get(0)[msmd.getColumn("SklepCenaHurt").getIndex()];
			if (ref != null) {
				sr[10] = Amounts.of((BigDecimal) ref).toBigDecimal();
			}
		}
		if (msmd.hasColumn("SklepCenaNoc")) {
			Object ref = sv.get(0)[msmd.getColumn("SklepCenaNoc").getIndex()];
			if (ref != null) {
				sr[11] = Amounts.of((BigDecimal) ref).toBigDecimal();
			}
		}
		if (msmd.hasColumn("SklepCenaDod")) {
			Object ref = sv.get(0)[msmd.getColumn("SklepCenaDod").getIndex()];
			if (ref != null) {
				sr[12] = Amounts.of((BigDecimal) ref).toBigDecimal();
			}
		}
		if (msmd.hasColumn("SklepCenaOtwarta")) {
			Object ref = sv.get(0)[msmd.getColumn("SklepCenaOtwarta").getIndex()];
			if (ref != null) {
				// SklepCenaOtwarta must be an Integer, otherwise the cast fails.
				sr[13] = Integer.valueOf(((Integer) ref));
			}
		}
		// If a Kraj price column is present but null, the slot becomes zero even when a Sklep or
		// column price existed. For example, CenaDet 10 and SklepCenaDet 12 with a null
		// KrajCenaDet give 0 in slot 9.
		if (msmd.hasColumn("KrajCenaDet")) {
			if (sv.get(0)[msmd.getColumn("KrajCenaDet").getIndex()] != null) {
				sr[9] = sv.get(0)[msmd.getColumn("KrajCenaDet").getIndex()];
			} else {
				sr[9] = BigDecimal.ZERO;
			}
		}
		if (msmd.hasColumn("KrajCenaHurt")) {
			if (sv.get(0)[msmd.getColumn("KrajCenaHurt").getIndex()] != null) {
				sr[10] = sv.get(0)[msmd.getColumn("KrajCenaHurt").getIndex()];
			} else {
				sr[10] = BigDecimal.ZERO;
			}
		}
		if (msmd.hasColumn("KrajCenaNoc")) {
			if (sv.get(0)[msmd.getColumn("KrajCenaNoc").getIndex()] != null) {
				sr[11] = sv.get(0)[msmd.getColumn("KrajCenaNoc").getIndex()];
			} else {
				sr[11] = BigDecimal.ZERO;
			}
		}
		if (msmd.hasColumn("KrajCenaDod")) {
			if (sv.get(0)[msmd.getColumn("KrajCenaDod").getIndex()] != null) {
				sr[12] = sv.get(0)[msmd.getColumn("KrajCenaDod").getIndex()];
			} else {
				sr[12] = BigDecimal.ZERO;
			}
		}

		// This is the only field built from every input row. A row adds an entry only when koddod,
		// skrotdod, poziomcendod and ilewkodziedod are all non-null, and repeated codes are not
		// removed.
		TypedList skody = new TypedList(DbType.STRUCT);
		for (int i = 0; i < sv.size(); i++) {
			if ((sv.get(i)[msmd.getColumn("koddod").getIndex()] != null) && (sv.get(i)[msmd.getColumn("skrotdod").getIndex()] != null) && (sv.get(i)[msmd.getColumn("poziomcendod").getIndex()] != null) && (sv.get(i)[msmd.getColumn("ilewkodziedod").getIndex()] != null)) {
				StructValue sval = new StructValue();
				sval.putString("kod", (String) sv.get(i)[msmd.getColumn("koddod").getIndex()]);
				sval.putString("skrot", (String) sv.get(i)[msmd.getColumn("skrotdod").getIndex()]);
				sval.putInteger("poziomcen", (Integer) sv.get(i)[msmd.getColumn("poziomcendod").getIndex()]);
				sval.putDecimal("IleWKodzie", (BigDecimal) sv.get(i)[msmd.getColumn("ilewkodziedod").getIndex()]);
				skody.add(sval);
			}
		}
		sr[20] = skody;

		boolean isWagaWymagana = false;
		boolean isIloscWymagana = false;
		boolean isKontrolaWizualna = false;
		int iwiectow = 0;
		String Tran = "";
		boolean isSnr = false;
		String Opis4 = (String) sv.get(0)[msmd.getColumn("Opis4").getIndex()];
		if (Opis4 != null && Opis4.length() > 0) {
			isWagaWymagana = Opis4.contains("@WR");
			isIloscWymagana = Opis4.contains("@QR");
			isKontrolaWizualna = Opis4.contains("@VVR");
			// The two characters after the first @AR are read as the age. For example, "x@AR18kg"
			// splits to "x" and "18kg", and "18" becomes 18. When @AR ends the text, split drops
			// the trailing empty part and the age stays 0; fewer than two characters or non-digits
			// also leave 0.
			if (Opis4.contains("@AR")) {
				String[] iwt = Opis4.split("@AR");
				if (!(iwt == null) && iwt.length > 1) {
					if (iwt[1].length() >= 2) {
						String swiek = iwt[1].substring(0, 2);
						try {
							iwiectow = Integer.parseInt(swiek);
						} catch (NumberFormatException ex) {
						}
					}
				}
			}
			Tran = ProductSynchronizer.extractUtaCode(Opis4);
			isSnr = Opis4.contains("@SNR");
		}

		boolean asortUstWagaWymagana = false;
		boolean asortUstIloscWymagana = false;
		boolean asortUstKontrolaWizualna = false;
		int asortUstIleWiekToWyp = 0;
		String AsortTran = "";
		// AsortNazwa is scanned for the same markers as Opis4, and the results are merged below.
		String AsortNazwa = (String) sv.get(0)[msmd.getColumn("AsortNazwa").getIndex()];

		if (AsortNazwa != null && AsortNazwa.length() > 0) {
			asortUstWagaWymagana = AsortNazwa.contains("@WR");
			asortUstIloscWymagana = AsortNazwa.contains("@QR");
			asortUstKontrolaWizualna = AsortNazwa.contains("@VVR");
			if (AsortNazwa.contains("@AR")) {
				String[] wwt = AsortNazwa.split("@AR");
				if (!(wwt == null) && wwt.length > 1) {
					if (wwt[1].length() >= 2) {
						String sasortUstIleWiekToWyp = wwt[1].substring(0, 2);
						try {
							asortUstIleWiekToWyp = Integer.parseInt(sasortUstIleWiekToWyp);
						} catch (NumberFormatException ex) {
						}
					}
				}
			}
			AsortTran = ProductSynchronizer.extractUtaCode(AsortNazwa);
			if (AsortNazwa.contains("@SNR")) {
				isSnr = true;
			}
		}

		// The merge works like an OR for each flag and takes the larger of the two ages. For
		// example, product age 16 and assortment age 18 give 18, and an assortment flag can switch
		// a flag on but never off.
		if (asortUstWagaWymagana) {
			isWagaWymagana = asortUstWagaWymagana;
		}
		if (asortUstIloscWymagana) {
			isIloscWymagana = asortUstIloscWymagana;
		}
		if (asortUstIleWiekToWyp > iwiectow) {
			iwiectow = asortUstIleWiekToWyp;
		}
		if (asortUstKontrolaWizualna) {
			isKontrolaWizualna = asortUstKontrolaWizualna;
		}

		sr[21] = Boolean.valueOf(isWagaWymagana);
		sr[22] = Boolean.valueOf(isIloscWymagana);
		sr[23] = Integer.valueOf(iwiectow);
		sr[61] = Boolean.valueOf(isKontrolaWizualna);

		// A positive nrDrukarki gives a one-element list, while zero or null gives an empty one. A
		// non-empty printers note further down replaces this list.
		Integer prn = (Integer) sv.get(0)[msmd.getColumn("nrDrukarki").getIndex()];
		TypedList prnTypedList = new TypedList(DbType.INTEGER);
		if (prn != null && prn.intValue() > 0) {
			prnTypedList.add(Integer.valueOf(prn.intValue()));
		}

		sr[24] = prnTypedList;

		boolean isTandem = false;
		// Any non-zero tandem value counts as true, and opakid is read only for tandem products;
		// otherwise OpakowanieId is 0.
		if (sv.get(0)[msmd.getColumn("tandem").getIndex()] != null) {
			int isOpak = (Integer) sv.get(0)[msmd.getColumn("tandem").getIndex()];
			isTandem = (isOpak == 0) ? false : true;
		}

		sr[44] = Boolean.valueOf(isTandem);

		int opakId = 0;
		if (isTandem) {
			if (sv.get(0)[msmd.getColumn("opakid").getIndex()] != null) {
				opakId = RecordListFactory.toInt(sv.get(0)[msmd.getColumn("opakid").getIndex()]);
			}
		}

		sr[25] = opakId;
		try {
			// Categories are loaded separately for each product, and a storage failure aborts the
			// row.
			sr[26] = ProductSynchronizer.loadCategories(towId, session, false);
		} catch (StorageException e) {
			throw new DataException2(e.getMessage(), e);
		}
		sr[27] = sv.get(0)[msmd.getColumn("Opis1").getIndex()];
		sr[28] = sv.get(0)[msmd.getColumn("Opis2").getIndex()];
		sr[29] = sv.get(0)[msmd.getColumn("Opis3").getIndex()];
		sr[30] = sv.get(0)[msmd.getColumn("Opis4").getIndex()];
		sr[31] = sv.get(0)[msmd.getColumn("CKU").getIndex()];

		// Slot 32 stays null when Producent is null.
		if (sv.get(0)[msmd.getColumn("Producent").getIndex()] != null) {
			sr[32] = RecordListFactory.toInt(sv.get(0)[msmd.getColumn("Producent").getIndex()]);
		}
		sr[33] = sv.get(0)[msmd.getColumn("CenaEw").getIndex()];

		// Rezerwa2 must be non-null. Its second ';'-separated field, rounded to two decimal
		// places, goes to slot 34. For example, "a;7.5" gives 7.5, and a missing or unparsable
		// field leaves zero. The whole split array is reused for the discount ranges in slot 46.
		String[] Rezerwa2 = ((String) sv.get(0)[msmd.getColumn("Rezerwa2").getIndex()]).split("[;]");
		sr[34] = BigDecimal.ZERO;
		if (Rezerwa2.length > 1) {
			try {
				sr[34] = Amounts.parse(Rezerwa2[1]).round(2).toBigDecimal();
			} catch (NumberFormatException e) {
			}
		}
		sr[35] = BigDecimal.ZERO;
		if (msmd.hasColumn("StanMag") && sv.get(0)[msmd.getColumn("StanMag").getIndex()] != null) {
			sr[35] = (BigDecimal) sv.get(0)[msmd.getColumn("StanMag").getIndex()];
		}
		// A SledzPartii value of 2 sets CzyPaliwo to true. The same number, or 0 when the column
		// is absent or null, goes to PodTypTowaru in slot 39.
		String colName = "SledzPartii";
		int tp = 0;
		if (msmd.hasColumn(colName) && sv.get(0)[msmd.getColumn(colName).getIndex()] != null) {
			tp = RecordListFactory.toInt(sv.get(0)[msmd.getColumn(colName).getIndex()]);
		}
		sr[36] = tp == 2 ? Boolean.valueOf(true) : Boolean.valueOf(false);
		sr[39] = Integer.valueOf(tp);

		if (msmd.hasColumn("Producent") && sv.get(0)[msmd.getColumn("Producent").getIndex()] != null) {
			sr[37] = RecordListFactory.toInt(sv.get(0)[msmd.getColumn("Producent").getIndex()]);
		}

		// IleWCalosci must be non-null, because its text form is parsed.
		sr[38] = Amounts.parse(sv.get(0)[msmd.getColumn("IleWCalosci").getIndex()].toString()).toBigDecimal();
		// The UTA code taken from Opis4 wins, and the one from AsortNazwa is used only when the
		// Opis4 result is empty.
		sr[40] = Tran.length() > 0 ? Tran : AsortTran;
		// These slots default to 0 so that a missing note still leaves a number; the notes below
		// may set them to 1.
		sr[59] = 0;
		sr[60] = 0;
		sr[65] = 0;
		
		try {
			TypedList Notes = new TypedList(DbType.STRING);
			sr[41] = "";
			sr[48] = new TypedList(DbType.STRING);
			// The positions in this array matter: position 0 is the notes text, positions 1 to 10
			// are the gastro parts read in order by the loop below, and the rest are looked up one
			// by one. loadNotes returns a map keyed by the decimal text of each id.
			int[] notTyp = new int[18];
			notTyp[0] = NoteColumn.kolnotNotatki.getId();
			notTyp[1] = NoteColumn.kolnotAtrGastro0.getId();
			notTyp[2] = NoteColumn.kolnotAtrGastro1.getId();
			notTyp[3] = NoteColumn.kolnotAtrGastro2.getId();
			notTyp[4] = NoteColumn.kolnotAtrGastro3.getId();
			notTyp[5] = NoteColumn.kolnotAtrGastro4.getId();
			notTyp[6] = NoteColumn.kolnotAtrGastro5.getId();
			notTyp[7] = NoteColumn.kolnotAtrGastro6.getId();
			notTyp[8] = NoteColumn.kolnotAtrGastro7.getId();
			notTyp[9] = NoteColumn.kolnotAtrGastro8.getId();
			notTyp[10] = NoteColumn.kolnotAtrGastro9.getId();
			notTyp[11] = NoteColumn.kolnotGastroSerwis.getId();
			notTyp[12] = NoteColumn.kolnotNrDrukarek.getId();
			notTyp[13] = NoteColumn.kolnotDanieNaWage.getId();
			notTyp[14] = NoteColumn.kolnotZestawJakoReceptura.getId();
			notTyp[15] = NoteColumn.kolnotUslugaGastronomiczna.getId();
			notTyp[16] = NoteColumn.kolnotUslugaCateringowa.getId();
			notTyp[17] = NoteColumn.kolnotPodlegaMPP.getId();
			HashMap<String, String> hShNotatki = NoteRepository.loadNotes(session, towId, notTyp, false);
			String notes = hShNotatki.get(Integer.toString(notTyp[0]));
			if (notes != null) {
				sr[41] = notes;
			}
			notes = hShNotatki.get(Integer.toString(notTyp[11]));
			if (notes != null) {
				sr[54] = notes;
			}
			notes = hShNotatki.get(Integer.toString(notTyp[13]));
			if (notes != null) {
				sr[56] = notes;
			}
			notes = hShNotatki.get(Integer.toString(notTyp[14]));
			if (notes != null) {
				sr[58] = notes;
			}
			notes = hShNotatki.get(Integer.toString(notTyp[15]));
			// For UslugaGastronomiczna and UslugaCateringowa, the presence of any note sets the
			// flag, while PodlegaMPP needs a note of exactly "1".
			if (notes != null) {
				sr[59] = 1;
			}
			notes = hShNotatki.get(Integer.toString(notTyp[16]));
			if (notes != null) {
				sr[60] = 1;
			}
			notes = hShNotatki.get(Integer.toString(notTyp[17]));
			if (notes != null && notes.equals("1")) {
				sr[65] = 1;
			}
			// A printers note such as "2,5" becomes [2, 5] and replaces the nrDrukarki list. Each
			// entry goes to Integer.parseInt as it is, so entries must be bare integers without
			// spaces.
			notes = hShNotatki.get(Integer.toString(notTyp[12]));
			if (notes != null && !notes.isEmpty()) {
				String[] drukarki = notes.split("[,]");
				prnTypedList = new TypedList(DbType.INTEGER);
				for (int i = 0; i < drukarki.length; i++) {
					prnTypedList.add(Integer.valueOf(Integer.parseInt(drukarki[i])));
				}
				sr[24] = prnTypedList;
			}
			notes = "";
			// The parts are joined without a separator and the loop stops at the first missing
			// part, so any parts after a gap are ignored. For example, parts "a\nb" and "\nc" give
			// the lines "a", "b" and "c", and a line can run across two parts.
			for (int i = 1; i <= 10; i++) {
				String GastroNo = hShNotatki.get(Integer.toString(notTyp[i]));
				if (GastroNo == null) {
					break;
				}
				notes += GastroNo;
			}
			String[] rows = new String[0];
			if (notes.length() > 0) {
				rows = notes.split("\n");
			}
			for (int i = 0; i < rows.length; i++) {
				Notes.add(rows[i].trim());
			}
			sr[48] = Notes;
		} catch (StorageException e) {
			throw new DataException2(e.getMessage(), e);
		}

		sr[42] = 0;
		// ObslugaPartii defaults to 0 when the column is absent or null.
		if (msmd.hasColumn("ObslugaPartii") && sv.get(0)[msmd.getColumn("ObslugaPartii").getIndex()] != null) {
			sr[42] = (Integer) sv.get(0)[msmd.getColumn("ObslugaPartii").getIndex()];
		}
		sr[43] = Boolean.valueOf(isSnr);

		// When IleWOpak is null, the default amount is used instead.
		BigDecimal IleWOpak = Amounts.DEFAULT_VALUE.toBigDecimal();
		if (sv.get(0)[msmd.getColumn("IleWOpak").getIndex()] != null) {
			IleWOpak = Amounts.parse(sv.get(0)[msmd.getColumn("IleWOpak").getIndex()].toString()).toBigDecimal();
		}
		sr[45] = IleWOpak;
		sr[46] = ProductSynchronizer.parseDiscountRanges(Rezerwa2);

		TypedList zestawy = new TypedList(DbType.STRUCT);
		// Unlike the other lookups, a failure here does not abort mapping, so the row is still
		// produced with whatever sets were read.
		try {
			ResultCursor rows = GastroSetRepository.loadSets(towId, session, false);
			while (rows.hasNext()) {
				zestawy.add(rows.next());
			}
		} catch (StorageException e) {
			// on failure the list keeps what was read so far
		}
		sr[47] = zestawy;

		// Przeznaczenie defaults to 3 when the column is absent or null.
		Integer przeznaczenie = 3;
		if (msmd.hasColumn("Przeznaczenie") && sv.get(0)[msmd.getColumn("Przeznaczenie").getIndex()] != null) {
			przeznaczenie = (Integer) sv.get(0)[msmd.getColumn("Przeznaczenie").getIndex()];
		}
		sr[49] = przeznaczenie;

		// The raw SledzPartii value goes to slot 50 and may be null. This read does not check
		// hasColumn.
		sr[50] = sv.get(0)[msmd.getColumn("SledzPartii").getIndex()];

		// An UkrycNaKasie value of 2 forces Aktywny to 0 after every earlier rule, including the
		// delivery availability result. When the column is absent or null, slot 51 is 0.
		if (msmd.getColumn("UkrycNaKasie") != null && sv.get(0)[msmd.getColumn("UkrycNaKasie").getIndex()] != null) {
			sr[51] = sv.get(0)[msmd.getColumn("UkrycNaKasie").getIndex()];
			if ((Integer) sv.get(0)[msmd.getColumn("UkrycNaKasie").getIndex()] == 2) {
				sr[17] = 0;
			}
		} else {
			sr[51] = new Integer(0);
		}

		if (msmd.getColumn("StanMagCentr") != null && sv.get(0)[msmd.getColumn("StanMagCentr").getIndex()] != null) {
			sr[52] = sv.get(0)[msmd.getColumn("StanMagCentr").getIndex()];
		} else {
			sr[52] = null;
		}

		if (msmd.getColumn("MinCenaSp") != null && sv.get(0)[msmd.getColumn("MinCenaSp").getIndex()] != null) {
			sr[53] = sv.get(0)[msmd.getColumn("MinCenaSp").getIndex()];
		} else {
			sr[53] = null;
		}

		
		// Slot 55 is 1 when zestawKlienta is off. When it is on, slot 55 holds the Przydzial
		// value, or 0 if that value is missing.
		sr[55] = 1;
		if(this.zestawKlienta){
			if (msmd.getColumn("Przydzial") != null && sv.get(0)[msmd.getColumn("Przydzial").getIndex()] != null) {
				sr[55] = RecordListFactory.toIntValue(sv.get(0)[msmd.getColumn("Przydzial").getIndex()]);
			} else {
				sr[55] = 0;
			}
		}

		sr[57] = null;
		// KatId stays null in the output when the input is null, rather than becoming 0.
		if (sv.get(0)[msmd.getColumn("KatId").getIndex()] != null) {
			sr[57] = RecordListFactory.toInt(sv.get(0)[msmd.getColumn("KatId").getIndex()]);
		}

		//IleWZgrzewce
		sr[62] = Amounts.parse(sv.get(0)[msmd.getColumn("IleWZgrzewce").getIndex()].toString()).toBigDecimal();
		//StatusZam
		sr[63] = null;
		// The value is parsed from its text form, so both numbers and numeric strings are
		// accepted.
		if (sv.get(0)[msmd.getColumn("StatusZam").getIndex()] != null) {
			sr[63] = Integer.valueOf(sv.get(0)[msmd.getColumn("StatusZam").getIndex()].toString());
		}
		//ArtId
		sr[64] = null;
		if (sv.get(0)[msmd.getColumn("ArtId").getIndex()] != null) {
			sr[64] = Integer.valueOf(sv.get(0)[msmd.getColumn("ArtId").getIndex()].toString());
		}
		sr[66] = null;
		// GrupaGTU is optional, and its text form is stored.
		if (msmd.hasColumn("GrupaGTU") && sv.get(0)[msmd.getColumn("GrupaGTU").getIndex()] != null) {
			sr[66] = sv.get(0)[msmd.getColumn("GrupaGTU").getIndex()].toString();
		}

		return sr;
	}
	/**
	 * Each group of input rows yields exactly one output row.
	 */
	@Override public Object[] mapRows(RowMetadata msmd, ArrayList<Object[]> sv) throws DataException2 { return mapRow(msmd, sv); }

	/**
	 * Only Towid is compared, so two rows with the same Towid count as unchanged even if prices,
	 * names or flags differ.
	 */
	@Override
	public boolean isChanged(RowMetadata msmd, Object[] sClTarget, Object[] sClSource) {
		boolean updated = false;
		ColumnSpec col = msmd.getColumn("Towid");
		if (RecordListFactory.toInt(sClTarget[col.getIndex()]) != RecordListFactory.toInt(sClSource[col.getIndex()])) {
			updated = true;
		}
		return updated;
	}
}
