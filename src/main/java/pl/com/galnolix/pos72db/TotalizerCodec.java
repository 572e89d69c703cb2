/*
 * Converts between lists of hose or tank totalizer records and a text form in which records are
 * separated by '|', fields by ';', and each field is written as key=value. The two format methods
 * read the HoseTotalizers or TankTotalizers table of a record and write a fixed set of fields. The
 * two parse methods read that text back into STRUCT lists, matching keys case-insensitively,
 * ignoring unknown keys, and enriching each record from a caller-supplied product list by internal
 * product id. Each parse method recognises the keys its format method writes, so the text can
 * round-trip.
 */
package pl.com.galnolix.pos72db;

import java.math.BigDecimal;
import java.util.ArrayList;

import unnamed.CharsetCode;
import unnamed.DataException2;
import unnamed.DataRecord;
import unnamed.DbList;
import unnamed.DbType;
import unnamed.StructValue;
import unnamed.TypedList;

/**
 * Parses and formats the textual encoding of fuel-hose and tank totalizer
 * collections.
 *
 * <p>Field names inside the encoded totalizer strings are Polish keys
 * ("KodWeza", "NrZbior", "NrDystr", "CzyLicznik", ...) and are kept verbatim.
 */
class TotalizerCodec {

	/**
	 * Parses a hose-totalizer collection. Field keys: KodWeza, NrZbior, KodZbior, ProdId,
	 * NrDystr, CzyLicznik, Licznik, Korekta.
	 *
	 * @param sEncodedHoseTotalizers encoded hoseTotalizers
	 * @return DbList
	 */
	static DbList parseHoseTotalizers(String sEncodedHoseTotalizers, ArrayList<ProductInfo> ProductsList) {
		// Every item becomes one struct in this list, even when none of its fields was recognised
		// or its product is absent from ProductsList.
		TypedList hoseTotalizers=new TypedList(DbType.STRUCT);
		String[] Items=CharsetCode.split(sEncodedHoseTotalizers, "[|]");
		for(int i=0;i<Items.length;i++) {
			// String.split drops trailing empty strings, so the ';' ending each formatted record
			// adds no empty field: "KodWeza=A;NrZbior=2;" gives two fields.
			String[] Fields=Items[i].split("[;]");
			StructValue HoseTotalizer=new StructValue();
			for(int j=0;j<Fields.length;j++) {
				// Only a field that splits into exactly two parts is used: "Licznik=" yields one
				// part and "a=b=c" yields three, and both are skipped without error.
				String[] FieldAttr=Fields[j].split("[=]");
				if(FieldAttr.length == 2) {
					if(FieldAttr[0].equalsIgnoreCase("KodWeza")) {
						HoseTotalizer.setString("HoseCode", FieldAttr[1]);
					} else if(FieldAttr[0].equalsIgnoreCase("NrZbior")) {
						// Integer.parseInt throws NumberFormatException on non-numeric text; this
						// leaves the method, and the list being built is lost.
						HoseTotalizer.setInteger("TankNumber", Integer.valueOf(Integer.parseInt(FieldAttr[1])));
					} else if(FieldAttr[0].equalsIgnoreCase("KodZbior")) {
						HoseTotalizer.setString("TankCode", FieldAttr[1]);
					} else if(FieldAttr[0].equalsIgnoreCase("ProdId")) {
						// The raw id text is passed to FuelDataService for the stored identifier,
						// while the loop below compares it as an int with each ProductInfo id.
						// Every match overwrites the four product fields, so the last matching
						// entry wins; with no match, the struct simply lacks those fields.
						HoseTotalizer.setIdentifier("ProductId", FuelDataService.getInstance().toProductId(FieldAttr[1]));
						// Search ProductList and add complete ProductInfo (includ. barcode & Price1 to the structure)
						for(int k=0;k<ProductsList.size();k++) {
							if(ProductsList.get(k).getProductId()==Integer.parseInt(FieldAttr[1])) {
								HoseTotalizer.setInteger("ProductExternalId", Integer.valueOf(ProductsList.get(k).getExternalId()));
								HoseTotalizer.setString("ProductName", ProductsList.get(k).getName());
								HoseTotalizer.setString("ProductBarcode", ProductsList.get(k).getBarcode());
								HoseTotalizer.setDecimal("Price1", ProductsList.get(k).getPrice());
							}
						}
					} else if(FieldAttr[0].equalsIgnoreCase("NrDystr")) {
						HoseTotalizer.setInteger("DispenserNumber", Integer.valueOf(Integer.parseInt(FieldAttr[1])));
					} else if(FieldAttr[0].equalsIgnoreCase("CzyLicznik")) {
						// Y in either case sets true; any other value sets false.
						if(FieldAttr[1].equalsIgnoreCase("Y"))
							HoseTotalizer.setBoolean("IsQuantityTotalizer", true);
						else
							HoseTotalizer.setBoolean("IsQuantityTotalizer", false);
					} else if(FieldAttr[0].equalsIgnoreCase("Licznik")) {
						// The value passes through a double, so it is limited to double precision;
						// BigDecimal.valueOf takes the double's shortest decimal form, so "1234.5"
						// gives 1234.5 and "1e3" gives 1000.0.
						HoseTotalizer.setDecimal("QuantityTotalizer", BigDecimal.valueOf(Double.parseDouble(FieldAttr[1])));
					} else if(FieldAttr[0].equalsIgnoreCase("Korekta")) {
						HoseTotalizer.setDecimal("QuantityCorrection", BigDecimal.valueOf(Double.parseDouble(FieldAttr[1])));
					}
				}
			}
			hoseTotalizers.add(HoseTotalizer);
		}
		return hoseTotalizers;
	}

	/**
	 * Parses a tank-totalizer collection. Records whose product is not in the
	 * product list are skipped.
	 *
	 * @param sEncodedTankTotalizers encoded tankTotalizers
	 * @return DbList
	 */
	static DbList parseTankTotalizers(String sEncodedTankTotalizers, ArrayList<ProductInfo> ProductsList) {
		TypedList tankTotalizers=new TypedList(DbType.STRUCT);
		// Split out separate tank data records
		String[] Items=CharsetCode.split(sEncodedTankTotalizers, "[|]");
		for(int i=0;i<Items.length;i++) {
			String[] Fields=Items[i].split("[;]");
			StructValue TankTotalizer=new StructValue();
			// Set to 1 once the ProdId field matches an entry of ProductsList; it decides at the
			// end whether this record is kept.
			int ProdFound=0;
			for(int j=0;j<Fields.length;j++) {
				String[] FieldAttr=Fields[j].split("[=]");
				if(FieldAttr.length == 2) {
					if(FieldAttr[0].equalsIgnoreCase("NrZbior")) // Tank number
						TankTotalizer.setInteger("TankNumber", Integer.valueOf(Integer.parseInt(FieldAttr[1])));
					else if(FieldAttr[0].equalsIgnoreCase("KodZbior")) // Tank code
						TankTotalizer.setString("TankCode", FieldAttr[1]);
					else if(FieldAttr[0].equalsIgnoreCase("ProdId")) { // Product ID
						// This is the same lookup as for hoses: the last matching product supplies
						// the external id, name, barcode and Price1.
						TankTotalizer.setIdentifier("ProductId", FuelDataService.getInstance().toProductId(FieldAttr[1]));
						for(int k=0;k<ProductsList.size();k++) {
							if(ProductsList.get(k).getProductId()==Integer.parseInt(FieldAttr[1])) {
								ProdFound=1;
								TankTotalizer.setInteger("ProductExternalId", Integer.valueOf(ProductsList.get(k).getExternalId()));
								TankTotalizer.setString("ProductName", ProductsList.get(k).getName());
								TankTotalizer.setString("ProductBarcode", ProductsList.get(k).getBarcode());
								TankTotalizer.setDecimal("Price1", ProductsList.get(k).getPrice());
							}
						}
					} else if(FieldAttr[0].equalsIgnoreCase("CzyGest")) {
						// Each flag field is read the same way, with Y in either case meaning true
						// and anything else false; the paired value field is stored whether or not
						// its flag is true.
						if(FieldAttr[1].equalsIgnoreCase("Y"))
							TankTotalizer.setBoolean("IsDensity", true);
						else
							TankTotalizer.setBoolean("IsDensity", false);
					} else if(FieldAttr[0].equalsIgnoreCase("Gest"))
						TankTotalizer.setDecimal("Density", BigDecimal.valueOf(Double.parseDouble(FieldAttr[1])));
					else if(FieldAttr[0].equalsIgnoreCase("CzyIlPaliwa15")) {
						if(FieldAttr[1].equalsIgnoreCase("Y"))
							TankTotalizer.setBoolean("IsFuelQuantity15", true);
						else
							TankTotalizer.setBoolean("IsFuelQuantity15", false);
					} else if(FieldAttr[0].equalsIgnoreCase("IlPaliwa15"))
						TankTotalizer.setDecimal("FuelQuantity15", BigDecimal.valueOf(Double.parseDouble(FieldAttr[1])));
					else if(FieldAttr[0].equalsIgnoreCase("CzyPaliwoWmm")) {
						if(FieldAttr[1].equalsIgnoreCase("Y"))
							TankTotalizer.setBoolean("IsFuelLevelMm", true);
						else
							TankTotalizer.setBoolean("IsFuelLevelMm", false);
					} else if(FieldAttr[0].equalsIgnoreCase("PaliwoWmm"))
						TankTotalizer.setInteger("FuelLevelMm", Integer.valueOf(Integer.parseInt(FieldAttr[1])));
					else if(FieldAttr[0].equalsIgnoreCase("CzyIlWody")) {
						if(FieldAttr[1].equalsIgnoreCase("Y"))
							TankTotalizer.setBoolean("IsWaterQuantity", true);
						else
							TankTotalizer.setBoolean("IsWaterQuantity", false);
					} else if(FieldAttr[0].equalsIgnoreCase("IlWody"))
						TankTotalizer.setDecimal("WaterQuantity", BigDecimal.valueOf(Double.parseDouble(FieldAttr[1])));
					else if(FieldAttr[0].equalsIgnoreCase("CzyIlPaliwa")) {
						if(FieldAttr[1].equalsIgnoreCase("Y"))
							TankTotalizer.setBoolean("IsFuelQuantity", true);
						else
							TankTotalizer.setBoolean("IsFuelQuantity", false);
					} else if(FieldAttr[0].equalsIgnoreCase("IlPaliwa"))
						TankTotalizer.setDecimal("FuelQuantity", BigDecimal.valueOf(Double.parseDouble(FieldAttr[1])));
					else if(FieldAttr[0].equalsIgnoreCase("CzyTemp")) {
						if(FieldAttr[1].equalsIgnoreCase("Y"))
							TankTotalizer.setBoolean("IsTemperature", true);
						else
							TankTotalizer.setBoolean("IsTemperature", false);
					} else if(FieldAttr[0].equalsIgnoreCase("Temp"))
						TankTotalizer.setDecimal("Temperature", BigDecimal.valueOf(Double.parseDouble(FieldAttr[1])));
					else if(FieldAttr[0].equalsIgnoreCase("CzyWodaWmm")) {
						if(FieldAttr[1].equalsIgnoreCase("Y"))
							TankTotalizer.setBoolean("IsWaterLevelMm", true);
						else
							TankTotalizer.setBoolean("IsWaterLevelMm", false);
					} else if(FieldAttr[0].equalsIgnoreCase("WodaWmm"))
						TankTotalizer.setInteger("WaterLevelMm", Integer.valueOf(Integer.parseInt(FieldAttr[1])));
				}
			}
			// Items with no ProdId field, an unmatched id, or a ProdId field that failed the
			// two-part check are left out: "NrZbior=1;ProdId=99" is dropped when no product has id
			// 99.
			if(ProdFound!=0)
				tankTotalizers.add(TankTotalizer);
		}
		return tankTotalizers;
	}

	/**
	 * Formats hose totalizers in the semicolon-delimited textual form.
	 *
	 * @param groPosServers
	 * @return String
	 */
	static String formatHoseTotalizers(DataRecord groPosServers) {
		// Records are appended one at a time, so if a read throws DataException2 the catch below
		// returns only what was built so far.
		String sEncodedHoseTotalizers="";
		try {
			DbList HoseTotalizers=groPosServers.getTable("HoseTotalizers");
			// iterate through a single pump data records
			for(int i=0;i<HoseTotalizers.size();i++) {
				// Each table element is cast to DataRecord, so the table must hold records.
				DataRecord HoseTotalizerRec=(DataRecord)HoseTotalizers.get(i);
				// Fields are written in a fixed order, each followed by ';' including the last.
				// The whole expression is evaluated before the append, so a failing read adds
				// nothing from this record.
				sEncodedHoseTotalizers+="KodWeza=" + HoseTotalizerRec.getString("HoseCode") +
						";NrZbior=" + HoseTotalizerRec.getInteger("TankNumber") +
						";KodZbior=" + HoseTotalizerRec.getString("TankCode") +
						";ProdId=" + HoseTotalizerRec.getIdentifier("ProductId") +
						";NrDystr=" + HoseTotalizerRec.getInteger("DispenserNumber") +
						";CzyLicznik=" + FuelDataService.formatFlag(HoseTotalizerRec.getBoolean("IsQuantityTotalizer")) +
						";Licznik=" + HoseTotalizerRec.getDecimal("QuantityTotalizer") +
						";Korekta=" + HoseTotalizerRec.getDecimal("QuantityCorrection") +
						";";
				// The '|' goes only between records: two records give "...;|...;" with no trailing
				// bar, and an empty table gives an empty string.
				if(i<HoseTotalizers.size() - 1) {
					sEncodedHoseTotalizers+="|";
				}
			}
		} catch(DataException2 e) {
			// The exception is printed and not rethrown; the returned text holds only the records
			// before the failing one and ends with the '|' written after the last of them.
			e.printStackTrace();
		}
		return sEncodedHoseTotalizers;
	}

	/**
	 * Formats tank totalizers in the semicolon-delimited textual form.
	 *
	 * @param groPosServers
	 * @return String
	 */
	static String formatTankTotalizers(DataRecord groPosServers) {
		String sEncodedTankTotalizers="";
		try {
			// The fields written below are exactly the keys that parseTankTotalizers recognises.
			DbList TankTotalizers=groPosServers.getTable("TankTotalizers");
			for(int i=0;i<TankTotalizers.size();i++) {
				sEncodedTankTotalizers+="";
				DataRecord TankTotalizerRec=(DataRecord)TankTotalizers.get(i);
				// Integer levels and decimal quantities are written in their string form and read
				// back by Integer.parseInt and Double.parseDouble; a decimal printed as 1E+3 still
				// parses to 1000.0.
				sEncodedTankTotalizers+="NrZbior=" + TankTotalizerRec.getInteger("TankNumber") +
						";KodZbior=" + TankTotalizerRec.getString("TankCode") +
						";ProdId=" + TankTotalizerRec.getIdentifier("ProductId").toString() +
						";CzyGest=" + FuelDataService.formatFlag(TankTotalizerRec.getBoolean("IsDensity")) +
						";Gest=" + TankTotalizerRec.getDecimal("Density") +
						";CzyIlPaliwa15=" + FuelDataService.formatFlag(TankTotalizerRec.getBoolean("IsFuelQuantity15")) +
						";IlPaliwa15=" + TankTotalizerRec.getDecimal("FuelQuantity15") +
						";CzyPaliwoWmm=" + FuelDataService.formatFlag(TankTotalizerRec.getBoolean("IsFuelLevelMm")) +
						";PaliwoWmm=" + TankTotalizerRec.getInteger("FuelLevelMm") +
						";CzyIlWody=" + FuelDataService.formatFlag(TankTotalizerRec.getBoolean("IsWaterQuantity")) +
						";IlWody=" + TankTotalizerRec.getDecimal("WaterQuantity") +
						";CzyTemp=" + FuelDataService.formatFlag(TankTotalizerRec.getBoolean("IsTemperature")) +
						";Temp=" + TankTotalizerRec.getDecimal("Temperature") +
						";CzyIlPaliwa=" + FuelDataService.formatFlag(TankTotalizerRec.getBoolean("IsFuelQuantity")) +
						";IlPaliwa=" + TankTotalizerRec.getDecimal("FuelQuantity") +
						";CzyWodaWmm=" + FuelDataService.formatFlag(TankTotalizerRec.getBoolean("IsWaterLevelMm")) +
						";WodaWmm=" + TankTotalizerRec.getInteger("WaterLevelMm") +
						";";
				// Same separator rule as for hoses: a bar only between records.
				if(i<TankTotalizers.size() - 1) {
					sEncodedTankTotalizers+="|";
				}
			}
		} catch(DataException2 e) {
			// As with hoses, the error is only printed and the partial text is returned.
			e.printStackTrace();
		}
		return sEncodedTankTotalizers;
	}

}
