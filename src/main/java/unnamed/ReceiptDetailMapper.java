/*
 * Builds a 30-column receipt detail record from a source row and adds data fetched through the
 * stored connection: a description map read once per row, payment forms and, for some receipt
 * types, a connected document number. The receiptType given at construction decides which
 * description entries and lookups apply, so one mapper instance serves a single receipt type. A
 * failed lookup is printed and leaves default values rather than stopping the row. getColumns
 * fixes the layout, and mapRow fills an array whose indexes match it.
 */
package unnamed;

import java.util.HashMap;

import pl.com.galnolix.pos72db.ConnectedDocuments;
import pl.com.galnolix.pos72db.Pos72ReceiptDescription;

class ReceiptDetailMapper implements RowMapper {

    /**
     * Turns PosId/ReceiptId pairs into keys and is also passed to the payment-form and
     * connected-document lookups.
     */
    KeyMatcher resolver;
    /**
     * Handed to every lookup in mapRow; it stays null unless the constructor supplies one.
     */
    Row connection = null;
    /**
     * The value -1 is only the field default and matches none of the type checks in mapRow.
     */
    int receiptType = -1;

    ReceiptDetailMapper(KeyMatcher m, Row conn, int recordType) {
        resolver = m;
        connection = conn;
        receiptType = recordType;

    }

    @Override
    public RowMetadata getColumns(RowMetadata input) {
        RowMetadata output = RecordListFactory.createMetadata();

        // ----------
        output.addColumn("DocId", new ColumnSpec(0, DbType.IDENTIFIER));
        output.addColumn("ReceiptDate", new ColumnSpec(1, DbType.DATE));
        output.addColumn("SystemNumber", new ColumnSpec(2, DbType.INTEGER));
        output.addColumn("DocNumber", new ColumnSpec(3, DbType.STRING));
        output.addColumn("OperatorName", new ColumnSpec(4, DbType.STRING));
        output.addColumn("CustomerName", new ColumnSpec(5, DbType.STRING));
        output.addColumn("Status", new ColumnSpec(6, DbType.INTEGER));
        output.addColumn("UpdatedByPcm", new ColumnSpec(7, DbType.INTEGER));
        output.addColumn("LastUpdate", new ColumnSpec(8, DbType.DATE));
        output.addColumn("PosId", new ColumnSpec(9, DbType.INTEGER));
        // ----------
        output.addColumn("TotalBrutto", new ColumnSpec(10, DbType.BIGDECIMAL));
        output.addColumn("Comment", new ColumnSpec(11, DbType.STRING));
        output.addColumn("ShopNumber", new ColumnSpec(12, DbType.INTEGER));

        // ----------
        output.addColumn("ExternalDocNumber", new ColumnSpec(13, DbType.STRING));
        output.addColumn("IssueDateTime", new ColumnSpec(14, DbType.DATE));
        output.addColumn("DeliveryDateTime", new ColumnSpec(15, DbType.DATE));
        output.addColumn("Type", new ColumnSpec(16, DbType.INTEGER));
        output.addColumn("TotalNetto", new ColumnSpec(17, DbType.BIGDECIMAL));

        // -----
        output.addColumn("PaymentForm", new ColumnSpec(18, DbType.TABLE));

        // -----
        output.addColumn("SystemNumberConnected", ColumnSpecs.of(19, DbType.INTEGER));
        output.addColumn("TaxPayerName", ColumnSpecs.of(20, DbType.STRING));

        // -----
        output.addColumn("DocumentConnected", ColumnSpecs.of(21, DbType.STRING));
        output.addColumn("Text1", ColumnSpecs.of(22, DbType.STRING));
        output.addColumn("Text2", ColumnSpecs.of(23, DbType.STRING));
        output.addColumn("Text3", ColumnSpecs.of(24, DbType.STRING));
        output.addColumn("Text4", ColumnSpecs.of(25, DbType.STRING));

        // -----

        output.addColumn("TotalVat", ColumnSpecs.of(26, DbType.BIGDECIMAL));
        output.addColumn("RoomReservationId", ColumnSpecs.of(27, DbType.STRING));
        output.addColumn("CustomerNip", ColumnSpecs.of(28, DbType.STRING));
        output.addColumn("GroupsGTU", ColumnSpecs.of(29, DbType.STRING));

        // ==========
        return output;
    }
    @Override public RowMetadata createColumns(RowMetadata input) { return getColumns(input); }

    @Override
    public Object[] mapRow(RowMetadata input, Object[] recordSource) {
        // One slot per declared column, indexes 0 to 29. Slots 14, 15 and 16 stay null when their
        // input column or value is missing, because they have no else branch.
        Object[] recordTarget = new Object[30];

        // ----------
        Integer docnr = Amounts.parse(recordSource[input.getColumn("ReceiptId").getIndex()].toString()).integerValue();
        // Like ReceiptId above, PosId is parsed without a null check, so both must hold a value;
        // together they feed the key and the description read.
        Integer posnr = Amounts.parse(recordSource[input.getColumn("PosId").getIndex()].toString()).integerValue();

        // ---------------
        HashMap<Integer, String> desc = new HashMap<>();
        // If the description read throws, desc stays the empty map created above, so every later
        // desc.get returns null and the related columns fall back to empty text or 0.
        try {
            desc = Pos72ReceiptDescription.read(connection, (int) posnr, (int) docnr, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // ----------------

        ItemKey resolverKey = resolver.getCompositeKey((int) posnr, (int) docnr);

        // The same key object is reused later for the payment-form and connected-document lookups.
        recordTarget[0] = resolverKey;

        // ----------
        recordTarget[1] = recordSource[input.getColumn("OperationDate").getIndex()];

        // ----------
        recordTarget[2] = recordSource[input.getColumn("ReceiptId").getIndex()] != null ? Amounts.parse(recordSource[input.getColumn("ReceiptId").getIndex()].toString()).integerValue() : new Integer(0);

        // ----------
        recordTarget[3] = "";
        // DocNr, FamilyName and CustomerName each default to empty text when null; FamilyName
        // fills the OperatorName column.
        if (recordSource[input.getColumn("DocNr").getIndex()] != null) {
            recordTarget[3] = recordSource[input.getColumn("DocNr").getIndex()];
        }

        // ----------
        recordTarget[4] = "";
        if (recordSource[input.getColumn("FamilyName").getIndex()] != null) {
            recordTarget[4] = recordSource[input.getColumn("FamilyName").getIndex()];
        }

        // ----------
        recordTarget[5] = "";
        if (recordSource[input.getColumn("CustomerName").getIndex()] != null) {
            recordTarget[5] = recordSource[input.getColumn("CustomerName").getIndex()];
        }

        // ----------
        try {
            // A NullPointerException while reading Status, such as when getColumn returns null for
            // an absent column, also yields 0.
            recordTarget[6] = (recordSource[input.getColumn("Status").getIndex()] != null) ? Amounts.parse(recordSource[input.getColumn("Status").getIndex()].toString()).intValue() : 0;
        } catch (NullPointerException e) {
            recordTarget[6] = 0;
        }

        // ----------
        String tmp_desc = "";
        tmp_desc = (desc.get(25) != null) ? desc.get(25) : "";

        // Description entry 25 sets UpdatedByPcm. Only the exact strings 0, 1 and 2 map to those
        // numbers, so "3", " 1" or a missing entry all give 0.
        if (tmp_desc.equals("0")) {
            recordTarget[7] = 0;
        } else if (tmp_desc.equals("1")) {
            recordTarget[7] = 1;
        } else if (tmp_desc.equals("2")) {
            recordTarget[7] = 2;
        } else {
            recordTarget[7] = 0;
        }

        // ----------
        recordTarget[8] = recordSource[input.getColumn("LastUpdate").getIndex()];

        // ----------
        recordTarget[9] = posnr;

        // -----
        Amount brutto = Amounts.ZERO;
        // TotalBrutto is read only when the column exists and holds a value, and is otherwise
        // zero; the same brutto is used again for TotalVat.
        if (input.getColumn("TotalBrutto") != null && recordSource[input.getColumn("TotalBrutto").getIndex()] != null) {
            brutto = Amounts.parse(recordSource[input.getColumn("TotalBrutto").getIndex()].toString());
        }

        recordTarget[10] = brutto.bigDecimalValue();

        // ----------
        tmp_desc = "";
        int _recordType = 0;
        // Receipt types 8, 9 and 12 take the comment from description entry 1, and every other
        // type takes it from entry 0.
        if (receiptType == 9 || receiptType == 12 || receiptType == 8) {
            _recordType = 1;
        }
        tmp_desc = (desc.get(_recordType) != null) ? desc.get(_recordType) : "";
        recordTarget[11] = tmp_desc;

        // ----------
        int customerShopNumber = 0;

        // The guard tests CustomerId but reads CustomerShopNumber, so that column must exist
        // whenever CustomerId is present and non-null; without a customer, the shop number is 0.
        if (input.getColumn("CustomerId") != null && recordSource[input.getColumn("CustomerId").getIndex()] != null) {
            customerShopNumber = RecordListFactory.toInt(recordSource[input.getColumn("CustomerShopNumber").getIndex()]);
        }
        recordTarget[12] = customerShopNumber;

        // ----------
        if (input.getColumn("ExternalDocNumber") != null && recordSource[input.getColumn("ExternalDocNumber").getIndex()] != null) {
            recordTarget[13] = recordSource[input.getColumn("ExternalDocNumber").getIndex()];
        } else {
            recordTarget[13] = "";
        }

        // ----------
        if (input.getColumn("IssueDateTime") != null && recordSource[input.getColumn("IssueDateTime").getIndex()] != null) {
            recordTarget[14] = recordSource[input.getColumn("IssueDateTime").getIndex()];
        }

        // ----------
        if (input.getColumn("DeliveryDateTime") != null && recordSource[input.getColumn("DeliveryDateTime").getIndex()] != null) {
            recordTarget[15] = recordSource[input.getColumn("DeliveryDateTime").getIndex()];
        }

        // ----------
        if (input.getColumn("Type") != null && recordSource[input.getColumn("Type").getIndex()] != null) {
            recordTarget[16] = (Amounts.parse(recordSource[input.getColumn("Type").getIndex()].toString()).intValue());
        }

        // ----------
        Amount netto = Amounts.ZERO;
        if (input.getColumn("TotalNetto") != null && recordSource[input.getColumn("TotalNetto").getIndex()] != null) {
            netto = Amounts.parse(recordSource[input.getColumn("TotalNetto").getIndex()].toString());
        }

        // netto is kept for TotalVat, which is computed later as brutto minus netto; brutto 123.00
        // with netto 100.00 gives 23.00.
        recordTarget[17] = netto.bigDecimalValue();

        // ----------
        // szpalta z formami platnosci

        if (receiptType == 1 || receiptType == 13 || receiptType == 14 || receiptType == 8 || receiptType == 31) {
            // Payment forms are read only for types 1, 8, 13, 14 and 31; any other type, or a read
            // that throws PosDbException, gets a new TypedList of STRUCT.
            try {
                recordTarget[18] = PaymentForms.read(resolverKey, connection, resolver, false);
            } catch (PosDbException e) {
                e.printStackTrace();
                recordTarget[18] = new TypedList(DbType.STRUCT);
            }
        } else {
            recordTarget[18] = new TypedList(DbType.STRUCT);
        }

        // ----------
        // ReceiptId zapięty do rachunku
        Integer receiptConnected = 0;
        // Without a ReceiptIdConnected column, or when its value is null, the connected system
        // number stays 0.
        if (input.hasColumn("ReceiptIdConnected")) {
            receiptConnected = 0;
            if (recordSource[input.getColumn("ReceiptIdConnected").getIndex()] != null) {
                receiptConnected = Amounts.parse(recordSource[input.getColumn("ReceiptIdConnected").getIndex()].toString()).integerValue();
            }
        }
        recordTarget[19] = receiptConnected;

        // ----------
        // TaxPayerName

        recordTarget[20] = "";
        if (input.getColumn("TaxPayerName") != null && recordSource[input.getColumn("TaxPayerName").getIndex()] != null) {
            recordTarget[20] = (recordSource[input.getColumn("TaxPayerName").getIndex()]);
        }

        // ----------
        // nazwa klienta i podatnika z opisu dokumentu
        if (receiptType == 31 || receiptType == 13 || receiptType == 9 || receiptType == 12) {

            // For types 9, 12, 13 and 31, non-empty description entries 59 and 75 replace the
            // customer name and tax payer name taken from the row, so this block must run after
            // slots 5 and 20 are filled.
            tmp_desc = desc.get(59);
            if (tmp_desc != null && tmp_desc.length() > 0) {
                recordTarget[5] = tmp_desc;
            }

            tmp_desc = desc.get(75);
            if (tmp_desc != null && tmp_desc.length() > 0) {
                recordTarget[20] = tmp_desc;
            }

        }
        // ----------
        // numer dokumentu powiązanego
        recordTarget[21] = "";

        // Type 33 calls the connected-document lookup with 22 and true, and type 10 calls it with
        // -1 and false. Only the DocNr of the first result is used; other types, an empty result
        // or an exception leave empty text.
        try {
            if (receiptType == 33) {
                ResultList tmpList = ConnectedDocuments.find(resolverKey, connection, resolver, 22, true, false);
                if (tmpList.size() > 0) {
                    recordTarget[21] = tmpList.get(0).getField("DocNr");
                }
            } else if (receiptType == 10) {
                ResultList tmpList = ConnectedDocuments.find(resolverKey, connection, resolver, -1, false, false);
                if (tmpList.size() > 0) {
                    recordTarget[21] = tmpList.get(0).getField("DocNr");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Slots 22 to 25 default to empty text and are filled only for type 33, from description
        // entries 101 to 104.
        recordTarget[22] = "";

        recordTarget[23] = "";

        recordTarget[24] = "";

        recordTarget[25] = "";

        if (receiptType == 33) {

            String idesc = "";

            idesc = desc.get(101);
            if (idesc != null) {
                if (idesc.indexOf("Termin płatności") >= 0) {
                    // When entry 101 contains the second marker text, everything from that marker
                    // onward is dropped, the leading label is removed and the last remaining
                    // character is cut; Math.max keeps substring valid when the trimmed text is
                    // empty.
                    idesc = idesc.substring(0, idesc.indexOf("Termin płatności")).trim().replaceFirst("Forma płatności:", "").trim();
                    idesc = idesc.substring(0, Math.max(0, idesc.length() - 1));
                }
                recordTarget[22] = idesc;
            }

            // Entries 102 and 104 lose their leading label and surrounding spaces, while entry 103
            // is copied as it is.
            idesc = desc.get(102);
            if (idesc != null) {
                idesc = idesc.replaceFirst("Dokument realizujący:", "").trim();
                recordTarget[23] = idesc;
            }

            idesc = desc.get(103);
            if (idesc != null) {
                recordTarget[24] = idesc;
            }

            idesc = desc.get(104);
            if (idesc != null) {
                idesc = idesc.replaceFirst("Data wystawienia zamówienia:", "").trim();
                recordTarget[25] = idesc;
            }

        }

        // ---------
        recordTarget[26] = brutto.subtract(netto).bigDecimalValue();

        // ----------
        // ID pokoju

        recordTarget[27] = (input.getColumn("RoomReservationId") != null && recordSource[input.getColumn("RoomReservationId").getIndex()] != null) ? recordSource[input.getColumn("RoomReservationId").getIndex()] : "";

        // ----------
        // customerNip
        String idesc;
        // The customer NIP comes from description entry 34 only for types 1, 8, 13 and 14; all
        // other types get empty text.
        if (receiptType == 1 || receiptType == 13 || receiptType == 14 || receiptType == 8) {
            idesc = "";
            idesc = desc.get(34);
            recordTarget[28] = (idesc != null) ? idesc : "";
        } else {
            recordTarget[28] = "";
        }

        // ----------
        idesc = "";
        // GroupsGTU comes from description entry 125 for every receipt type and is empty text when
        // the entry is absent.
        idesc = desc.get(125);
        recordTarget[29] = (idesc != null) ? idesc : "";

        // ==========
        return recordTarget;
    }
}
