/*
 * Builds column specifications for a document line table, each one a string of the column name,
 * width in pixels and localized header joined by slashes. Only document type 8 yields columns; any
 * other type leaves the list empty and returns a zero-length array. The full set has eight
 * columns, and the basic set has the same first seven without the discount-from-receipt column.
 * createColumnModel builds its model from the basic set.
 */
package unnamed;

import java.util.ArrayList;

public class DocumentColumns {
	public static String[] getColumnSpecs(int docType) {
		ArrayList<String> columnDefs = new ArrayList<String>();
		switch (docType) {
			case 8:{
				columnDefs = new ArrayList<String>();
				// Each entry reads as name/width/header, for example ProductName, 150 and the text
				// under the TDocumentsColumnFactory.Nazwa key, joined by slashes.
				columnDefs.add(DocumentColumn.ProductName.toString() + "/" + 150 + "/" + Messages3.get().getString("TDocumentsColumnFactory.Nazwa"));
				columnDefs.add(DocumentColumn.Quantity.toString() + "/" + 40 + "/" + Messages3.get().getString("TDocumentsColumnFactory.Ilosc"));
				columnDefs.add(DocumentColumn.RefundedQuantity.toString() + "/" + 70 + "/" + Messages3.get().getString("TDocumentsColumnFactory.Ilosc_zwrocona"));
				columnDefs.add(DocumentColumn.RefundingQuantity.toString() + "/" + 70 + "/" + Messages3.get().getString("TDocumentsColumnFactory.Ilosc_zwracana"));
				columnDefs.add(DocumentColumn.Price.toString() + "/" + 70 + "/" + Messages3.get().getString("TDocumentsColumnFactory.Cena"));
				columnDefs.add(DocumentColumn.RefundValue.toString() + "/" + 70 + "/" + Messages3.get().getString("TDocumentsColumnFactory.Wartosc_zwrotu"));
				columnDefs.add(DocumentColumn.Barcode.toString() + "/" + 115 + "/" + Messages3.get().getString("TDocumentsColumnFactory.Kod"));
				columnDefs.add(DocumentColumn.DiscountOrginalFromReceipt.toString() + "/" + 87 + "/" + Messages3.get().getString("TDocumentsColumnFactory.Wartosc_rabatu_z_paragonu"));
				break;	  	
			}
		}
		// The array is sized to the list, so toArray fills it in place; an unknown type gives an
		// empty array, not null.
		String[] result = new String[columnDefs.size()];
		columnDefs.toArray(result);
		return result;
	}
	
	public static String[] getBasicColumnSpecs(int docType) {
		ArrayList<String> columnDefs = new ArrayList<String>();
		switch (docType) {
			case 8:{
				columnDefs = new ArrayList<String>();
				columnDefs.add(DocumentColumn.ProductName.toString() + "/" + 150 + "/" + Messages3.get().getString("TDocumentsColumnFactory.Nazwa"));
				columnDefs.add(DocumentColumn.Quantity.toString() + "/" + 40 + "/" + Messages3.get().getString("TDocumentsColumnFactory.Ilosc"));
				columnDefs.add(DocumentColumn.RefundedQuantity.toString() + "/" + 70 + "/" + Messages3.get().getString("TDocumentsColumnFactory.Ilosc_zwrocona"));
				columnDefs.add(DocumentColumn.RefundingQuantity.toString() + "/" + 70 + "/" + Messages3.get().getString("TDocumentsColumnFactory.Ilosc_zwracana"));
				columnDefs.add(DocumentColumn.Price.toString() + "/" + 70 + "/" + Messages3.get().getString("TDocumentsColumnFactory.Cena"));
				columnDefs.add(DocumentColumn.RefundValue.toString() + "/" + 70 + "/" + Messages3.get().getString("TDocumentsColumnFactory.Wartosc_zwrotu"));
				columnDefs.add(DocumentColumn.Barcode.toString() + "/" + 115 + "/" + Messages3.get().getString("TDocumentsColumnFactory.Kod"));
				break;	  	
			}
		}
		String[] result = new String[columnDefs.size()];
		columnDefs.toArray(result);
		return result;
	}
	
	/**
	 * The model gets the basic specifications, so the discount column from getColumnSpecs never
	 * appears in it.
	 */
	public static TableModel2 createColumnModel(int docType) {
		return new DocumentColumnModel(docType, getBasicColumnSpecs(docType));
	}

}
