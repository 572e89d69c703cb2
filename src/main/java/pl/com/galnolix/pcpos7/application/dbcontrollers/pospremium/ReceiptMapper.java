/*
 * Folds the rows of one receipt into a record holding the receipt id, its type and a table of
 * currencies, each currency carrying its payment forms. isDifferent reports a new group when the
 * ReceiptId key changes. buildRecord collects currencies by id and payments by a "currency
 * payment" key, sorts those keys, and walks them, closing a currency's payment list each time the
 * currency part of the key changes. Only the first three of the nine output slots are filled.
 */
package pl.com.galnolix.pcpos7.application.dbcontrollers.pospremium;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import unnamed.TypedList;
import unnamed.StructValue;
import unnamed.RecordListFactory;
import unnamed.RowMetadata;
import unnamed.ColumnRef;
import unnamed.DataRecord;
import unnamed.DbType;
import unnamed.RecordBuilder;
import unnamed.Amounts;
import unnamed.ColumnSpec;

/**
 * This class builds Receipt record.
 * 
 */
class ReceiptMapper implements RecordBuilder {

	/**
	 * Instantiates a new receipt mapper.
	 */
	ReceiptMapper() {}

	/* (non-Javadoc)
	 * @see unnamed.RecordBuilder#createColumns(unnamed.RowMetadata)
	 */
	@Override
	public RowMetadata createColumns(RowMetadata columns) {
		RowMetadata cs = RecordListFactory.newMetadata();

		cs.addColumn("CurrencyInfo",new ColumnSpec(0, DbType.TABLE));
		cs.addColumn("ReceiptId",	new ColumnSpec(1, DbType.IDENTIFIER));
		cs.addColumn("ReceiptType",	new ColumnSpec(2, DbType.INTEGER));

		return cs;
	}
	@Override public RowMetadata outputMetadata(RowMetadata columns) { return createColumns(columns); }

	/* (non-Javadoc)
	 * @see unnamed.RecordBuilder#buildRecord(unnamed.RowMetadata, java.util.ArrayList)
	 */
	@Override
	public Object[] buildRecord(RowMetadata columns, ArrayList<Object[]> data) {
		// A null ReceiptId in the first row makes the whole group yield null instead of a record.
		Object[] row = new Object[9];

		//SPRAWDZENIE, CZY PARAGON MA W USLUDZE CURRENCY
		if(data.get(0)[columns.column("ReceiptId").index()] != null) {
			row[1] = ExtIdRegistry.instance().lookup(RecordListFactory.toKey(data.get(0)[columns.column("ReceiptId").index()])); //ReceiptId
			row[2] = Amounts.of(data.get(0)[columns.column("ReceiptType").index()].toString()).toInt();

			TypedList currencies = new TypedList(DbType.STRUCT);
			Map<Integer, StructValue> currencyList = new HashMap<Integer, StructValue>();
			// Currencies are keyed by CurrencyId, so a later row for the same currency replaces
			// the earlier one; payments are keyed by both ids joined with a space, so a repeated
			// pair keeps only its last row.
			Map<String, StructValue> paymentFormsList = new HashMap<String, StructValue>();

			int i=0;
			// Rows without a CurrencyId add nothing to either map.
			while(i<data.size()) {
				StructValue currency = new StructValue();
				//WYPELNIENIE RZEKORDU, W PRZYPADKU KIEDY CO NAJMNIEJ JEDNA WALUTA JEST WYKORZYSTANA
				if(data.get(i)[columns.column("CurrencyId").index()] != null) {
					currency.setString("CurrencyId", ExtIdRegistry.instance().lookup(RecordListFactory.toKey(data.get(i)[columns.column("CurrencyId").index()]))); // Id currency

					StructValue currencyRec = new StructValue();
					currencyRec.setString("CurrencyId", 
						ExtIdRegistry.instance().lookup(RecordListFactory.toKey(data.get(i)[columns.column("CurrencyId").index()]))); // Id currency
					currencyRec.setDecimal("CurrencyRate", 
						Amounts.of(data.get(i)[columns.column("CurrencyRate").index()].toString()).toDecimal());
					currencyRec.setDecimal("Total", 
						Amounts.of(data.get(i)[columns.column("Total").index()].toString()).toDecimal());
					currencyRec.setDecimal("TotalInCurrency",
						Amounts.of(data.get(i)[columns.column("TotalInCurrency").index()].toString()).toDecimal());

					// A null Change zeroes both change fields; ChangeInCurrency is read only when
					// Change is present.
					if(data.get(i)[columns.column("Change").index()] != null) {
						currencyRec.setDecimal("Change", Amounts.of(data.get(i)[columns.column("Change").index()].toString()).toDecimal());
						currencyRec.setDecimal("ChangeInCurrency", Amounts.of(data.get(i)[columns.column("ChangeInCurrency").index()].toString()).toDecimal());
					} else {
						currencyRec.setDecimal("Change", BigDecimal.ZERO);
						currencyRec.setDecimal("ChangeInCurrency", BigDecimal.ZERO);
					}	

					currencyList.put(RecordListFactory.toKey(data.get(i)[columns.column("CurrencyId").index()]), currencyRec);

					if(data.get(i)[columns.column("PaymentFormId").index()] != null) {
						StructValue paymentForm = new StructValue();
						paymentForm.setDecimal("Value", Amounts.of(data.get(i)[columns.column("Value").index()].toString()).toDecimal());
						paymentForm.setDecimal("ValueInCurrency", Amounts.of(data.get(i)[columns.column("ValueInCurrency").index()].toString()).toDecimal());
						paymentForm.setIdentifier("PaymentFormId", 
								ExtIdRegistry.instance().lookup(RecordListFactory.toKey(data.get(i)[columns.column("PaymentFormId").index()])));

						paymentFormsList.put(
								RecordListFactory
									.toKey(data.get(i)[columns.column("CurrencyId").index()])+" "+
								RecordListFactory
									.toKey(data.get(i)[columns.column("PaymentFormId").index()]),paymentForm);
					}	
				}			
				i++;
			}

			// The grouping below needs all keys of one currency to be adjacent in the iteration
			// order of the sorted map.
			paymentFormsList = ReceiptHelper.sortByKey(paymentFormsList); //POSORTOWANA LISTA PŁATNOSCI
			int Id = -1;
			String newKey = "";

			Iterator<String> it = paymentFormsList.keySet().iterator();
			// Id starts as the currency of the first key; with no payments it stays -1 and newKey
			// stays empty.
			if (it.hasNext()) {
				newKey = it.next().toString(); //POBRANIE POCZATKOWEJ WARTOŚCI
			    Id = Integer.parseInt(newKey.split(" ")[0]);
			}

			int CurrencyId = -1;
			StructValue currency;
			TypedList paymentList = new TypedList(DbType.STRUCT);
			boolean first = true; 

			// With keys "1 5", "1 7", "2 3": the first pass adds "1 5"; "1 7" keeps currency 1 and
			// is added; "2 3" changes currency, so payments 5 and 7 go onto currency 1, which
			// joins currencies, and the list restarts with 3.
			for (String key : paymentFormsList.keySet())  {
				if(first)
					paymentList.add(paymentFormsList.get(newKey));

				String split = key.toString(); 
				String[] splits = split.split(" ");

				CurrencyId = Integer.parseInt(splits[0]);

				// A change of currency closes the previous currency Id; each payment is rebuilt
				// with PaymentFormId read as an identifier and stored as a string.
				if(CurrencyId != Id) {
					TypedList paymentList2 = new TypedList(DbType.STRUCT);
					for(int j=0; j<paymentList.size();j++) {
						DataRecord prev = ((DataRecord) paymentList.get(j));

						StructValue paymentForm = new StructValue();
						paymentForm.setDecimal("Value", prev.getObject("Value"));
						paymentForm.setDecimal("ValueInCurrency", prev.getObject("ValueInCurrency"));
						paymentForm.setString("PaymentFormId", prev.getIdentifier("PaymentFormId"));

						paymentList2.add(paymentForm);
					}

					currency = currencyList.get(Id);
					currency.setTable("PaymentForms",paymentList2);

					paymentList = new TypedList(DbType.STRUCT);
					currencies.add(currency);
				}	

				// On the first pass the entry was already added above, so it is not added twice.
				if(first)
					first = false;
				else
					paymentList.add(paymentFormsList.get(key));

				Id = Integer.parseInt(splits[0]);

			}

			// The last currency is closed after the loop; in the example, payment 3 goes onto
			// currency 2.
			TypedList paymentList2 = new TypedList(DbType.STRUCT);
			for(int j=0; j<paymentList.size();j++) {
				DataRecord prev = ((DataRecord) paymentList.get(j));

				StructValue paymentForm = new StructValue();
				paymentForm.setDecimal("Value", prev.getObject("Value"));
				paymentForm.setDecimal("ValueInCurrency", prev.getObject("ValueInCurrency"));
				paymentForm.setString("PaymentFormId", prev.getIdentifier("PaymentFormId"));

				paymentList2.add(paymentForm);
			}

			currency = currencyList.get(Id);
			// With no payments this list is empty and nothing is added, leaving currencies empty;
			// a currency whose rows never had a PaymentFormId is never added.
			if(paymentList2.size()>0) {
				currency.setTable("PaymentForms",paymentList2);

				paymentList = new TypedList(DbType.STRUCT);
				currencies.add(currency);
			}

			row[0] = currencies;
			return row;
		}

		return null;
	}
	/**
	 * mapRows and isChanged delegate to buildRecord and isDifferent.
	 */
	@Override public Object[] mapRows(RowMetadata columns, ArrayList<Object[]> data) { return buildRecord(columns, data); }

	@Override
	public boolean isDifferent(RowMetadata columns, Object[] prev, Object[] values) {
		ColumnRef c;

		// True when the toKey results for ReceiptId differ under !=, which starts a new receipt's
		// group of rows.
		c = columns.column("ReceiptId");
		if(RecordListFactory.toKey(prev[c.index()]) != RecordListFactory.toKey(values[c.index()]))
			return true;

		return false;
	}
	@Override public boolean isChanged(RowMetadata columns, Object[] prev, Object[] values) { return isDifferent(columns, prev, values); }


}
