/*
 * Turns each raw Receipt result row from ReceiptQueries into a fixed 19-column record for document
 * lists. getColumns declares the output names, types and positions, and mapRow fills an array in
 * exactly that order. A column added in one place must therefore be added in the other, and the
 * array size raised. For each row, mapRow also loads that receipt's descriptions through the row
 * it was built with and takes several fields from that map. Columns absent from the query fall
 * back to empty strings, zero or Amounts.ZERO.
 */
package unnamed;

import java.util.HashMap;

import pl.com.galnolix.pos72db.Pos72ReceiptDescription;

class ReceiptRowMapper implements RowMapper {

    private KeyMatcher km;
    /**
     * The row is kept so that mapRow can run a description lookup for each receipt.
     */
    private Row row;

    ReceiptRowMapper(KeyMatcher km, Row row) {
        this.km = km;
        this.row = row;
    }

    @Override
    public RowMetadata getColumns(RowMetadata dataTrait) {
        // Positions 0 to 18 here are the indices mapRow writes into dataRow.
        RowMetadata traitNew = RecordListFactory.createMetadata();

        traitNew.addColumn("DocId", new ColumnSpec(0, DbType.IDENTIFIER));
        traitNew.addColumn("Date", new ColumnSpec(1, DbType.DATE));
        traitNew.addColumn("Description", new ColumnSpec(2, DbType.STRING));
        traitNew.addColumn("Type", new ColumnSpec(3, DbType.STRING));
        traitNew.addColumn("SenderName", new ColumnSpec(4, DbType.STRING));
        traitNew.addColumn("Number", new ColumnSpec(5, DbType.STRING));
        traitNew.addColumn("UpdatedByPcm", new ColumnSpec(6, DbType.INTEGER));
        traitNew.addColumn("LastUpdate", new ColumnSpec(7, DbType.DATE));
        traitNew.addColumn("Comment", new ColumnSpec(8, DbType.STRING));
        traitNew.addColumn("ShopNumber", new ColumnSpec(9, DbType.INTEGER));
        traitNew.addColumn("Status", new ColumnSpec(10, DbType.INTEGER));
        traitNew.addColumn("ExternalDocNumber", new ColumnSpec(11, DbType.STRING));
        traitNew.addColumn("TotalRetailBrutto", new ColumnSpec(12, DbType.BIGDECIMAL));
        traitNew.addColumn("TotalRetailNetto", new ColumnSpec(13, DbType.BIGDECIMAL));

        traitNew.addColumn("OperatorName", new ColumnSpec(14, DbType.STRING));
        traitNew.addColumn("Text1", new ColumnSpec(15, DbType.STRING));
        traitNew.addColumn("Text2", new ColumnSpec(16, DbType.STRING));
        traitNew.addColumn("Text3", new ColumnSpec(17, DbType.STRING));
        traitNew.addColumn("Text4", new ColumnSpec(18, DbType.STRING));

        return traitNew;
    }
    @Override public RowMetadata createColumns(RowMetadata dataTrait) { return getColumns(dataTrait); }


    @Override
    public Object[] mapRow(RowMetadata dataTrait, Object[] rawData) {
        Object[] dataRow = new Object[19];
        Integer docId, posId;

        // Ids are read through their text form and Amounts conversion, so any numeric column type
        // works, but ReceiptId and PosId must be non-null.
        docId = Amounts.of(rawData[dataTrait.getColumn("ReceiptId").index()].toString()).toInteger();
        posId = Amounts.of(rawData[dataTrait.getColumn("PosId").index()].toString()).toInteger();

        HashMap receiptDescription = new HashMap();
        try {
            // This is one extra query per row. On any failure the stack trace is printed and the
            // empty map stays, so fields 2, 6, 8 and 15 to 18 keep their defaults.
            receiptDescription = Pos72ReceiptDescription.getDescriptions(row, posId, docId, false);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        //DocId:
        dataRow[0] = km.toKey(posId.intValue(), docId.intValue());
        //Date:
        dataRow[1] = rawData[dataTrait.getColumn("OperationDate").index()];
        //Description:
        String description = "";
        // Description keys: 10 feeds Description, 25 feeds UpdatedByPcm and 0 feeds Comment. A
        // missing key gives null, which is replaced by an empty string.
        description = (String) receiptDescription.get(10);
        if (description == null) {
            description = "";
        }
        dataRow[2] = description;

        //Type:
        dataRow[3] = rawData[dataTrait.getColumn("Type").index()] + "";
        //SenderName:
        dataRow[4] = "";
        // The name is used only when the receipt has a customer. The try block keeps a query
        // without a CustomerName column, such as findReceiptsByType's, from failing the row.
        if (rawData[dataTrait.getColumn("CustomerId").index()] != null) {
            try {
                if (rawData[dataTrait.getColumn("CustomerName").index()] != null) {
                    dataRow[4] = rawData[dataTrait.getColumn("CustomerName").index()];
                }
            } catch (Exception ex) {
                dataRow[4] = "";
            }
        }
        //Number:
        dataRow[5] = "";
        if (rawData[dataTrait.getColumn("DocNr").index()] != null) {
            dataRow[5] = rawData[dataTrait.getColumn("DocNr").index()];

        }

        //UpdatedByPcm:

        description = "";
        description = (String) receiptDescription.get(25);
        if (description == null) {
            description = "";
        }

        // Only '0', '1' and '2' are recognised; any other text, including an empty one, maps to 0.
        if (description.equals("0")) {
            dataRow[6] = 0;
        } else if (description.equals("1")) {
            dataRow[6] = 1;
        } else if (description.equals("2")) {
            dataRow[6] = 2;
        } else {
            dataRow[6] = 0;
        }

        //LastUpdate:
        dataRow[7] = rawData[dataTrait.getColumn("LastUpdate").index()];
        //Comment:
        description = "";
        description = (String) receiptDescription.get(0);
        if (description == null) {
            description = "";
        }

        dataRow[8] = description;

        //ShopNumber:
        int tmpInt = 0;
        // Same fallback as SenderName: no customer, no CustomerShopNumber column or a failed
        // conversion all give 0.
        if (dataTrait.getColumn("CustomerId") != null) {
            if (rawData[dataTrait.getColumn("CustomerId").index()] != null) {
                try {
                    tmpInt = RecordListFactory.toInt(rawData[dataTrait.getColumn("CustomerShopNumber").index()]);
                } catch (Exception ex) {
                    tmpInt = 0;
                }
            } else {
                tmpInt = 0;
            }
        }
        dataRow[9] = tmpInt;

        // Status and ExternalDocNumber come from the DocExt join and are null when no DocExt row
        // matches, hence the 0 and empty-string defaults.
        if (dataTrait.getColumn("Status") != null) {
            if (rawData[dataTrait.getColumn("Status").index()] != null) {
                dataRow[10] = Amounts.of(rawData[dataTrait.getColumn("Status").index()].toString()).toInt();
            } else {
                dataRow[10] = 0;
            }
        } else {
            dataRow[10] = 0;
        }

        if (dataTrait.getColumn("ExternalDocNumber") != null) {
            if (rawData[dataTrait.getColumn("ExternalDocNumber").index()] != null) {
                dataRow[11] = rawData[dataTrait.getColumn("ExternalDocNumber").index()];
            } else {
                dataRow[11] = "";
            }
        } else {
            dataRow[11] = "";
        }

        // The Retail total columns are filled from Receipt's TotalBrutto and TotalNetto; missing
        // or null values stay at zero.
        dataRow[12] = Amounts.ZERO.toBigDecimal();
        if (dataTrait.getColumn("TotalBrutto") != null) {
            if (rawData[dataTrait.getColumn("TotalBrutto").index()] != null) {
                dataRow[12] = Amounts.of(rawData[dataTrait.getColumn("TotalBrutto").index()].toString()).toBigDecimal();
            }
        }

        dataRow[13] = Amounts.ZERO.toBigDecimal();
        if (dataTrait.getColumn("TotalNetto") != null) {
            if (rawData[dataTrait.getColumn("TotalNetto").index()] != null) {
                dataRow[13] = Amounts.of(rawData[dataTrait.getColumn("TotalNetto").index()].toString()).toBigDecimal();
            }
        }

        dataRow[14] = "";
        if (dataTrait.getColumn("FamilyName") != null) {
            if (rawData[dataTrait.getColumn("FamilyName").index()] != null)
                dataRow[14] = rawData[dataTrait.getColumn("FamilyName").index()];
        }

        dataRow[15] = "";// Forma płatności
        dataRow[16] = "";// Dokument realizowany
        dataRow[17] = "";// Numer zamówienia
        dataRow[18] = "";// Data zamówienia

        // Only type 33 fills the four extra texts, taken from descriptions 101 to 104, each with
        // its label stripped.
        if (Amounts.of(rawData[dataTrait.getColumn("Type").index()].toString()).toInt() == 33) {
            String tempStr = "";
            if ((tempStr = (String) receiptDescription.get(101)) != null) {
                // With 'Forma płatności: przelew, Termin płatności: 14 dni', the text before
                // 'Termin płatności' is cut and trimmed, the label is removed and the last
                // character, the comma, is dropped, leaving 'przelew'. Text without 'Termin
                // płatności' is kept whole, label included. Math.max keeps substring valid on an
                // empty remainder.
                if (tempStr.indexOf("Termin płatności") >= 0) {
                    tempStr = tempStr.substring(0, tempStr.indexOf("Termin płatności")).trim();
                    tempStr = tempStr.replaceFirst("Forma płatności:", "").trim();
                    tempStr = tempStr.substring(0, Math.max(0, tempStr.length() - 1));
                }
                dataRow[15] = tempStr;
            }

            if ((tempStr = (String) receiptDescription.get(102)) != null) {
                tempStr = tempStr.replaceFirst("Dokument realizujący:", "").trim();
                dataRow[16] = tempStr;
            }

            if ((tempStr = (String) receiptDescription.get(103)) != null) {
                dataRow[17] = tempStr;
            }

            if ((tempStr = (String) receiptDescription.get(104)) != null) {
                tempStr = tempStr.replaceFirst("Data wystawienia zamówienia:", "").trim();
                dataRow[18] = tempStr;
            }
        }

        return dataRow;
    }
}
