/*
 * Builds and runs SQL against the Receipt table for held documents. Two search methods assemble a
 * query with optional filters and pass each result row to ReceiptRowMapper. Two update methods
 * bind a POS and receipt id pair and pick one of four UPDATE texts depending on whether an
 * operator key is given. buildEdiRecipientDocument merges a loaded document with its customer's
 * address fields and the external number of a linked document. Every update text stamps LastUpdate
 * and writes the literal PendingOwner 'EdiImport'; a closeRow flag lets the caller decide whether
 * the passed row is closed afterwards.
 */
package unnamed;

import java.util.ArrayList;

import pl.com.galnolix.pos72db.CustomerDb;

class ReceiptQueries {

    /**
     * Selects active receipts whose IsPending equals the bound :IsPending value, newest ReceiptId
     * first.
     */
    static String pendingReceiptsSql = "SELECT * FROM Receipt WHERE IsPending=:IsPending AND IsActive=1 ORDER BY ReceiptId DESC";

    static String pendingOwnerUpdateSql() {
        // Base update sets IsPending and the 'EdiImport' owner; matching both PosId and ReceiptId
        // limits the change to one receipt of one POS.
        return "UPDATE Receipt Set LastUpdate = getdate(), IsPending = :IsPending , PendingOwner = 'EdiImport' WHERE PosId = :posId AND ReceiptId =:receiptId";
    }

    static String updateTypeSql() {
        // Extends the base update with IsActive and Type, bound from :IsActive and :docType.
        return "UPDATE Receipt Set LastUpdate = getdate(), IsPending = :IsPending , IsActive = :IsActive, Type=:docType, PendingOwner = 'EdiImport' WHERE PosId = :posId AND ReceiptId =:receiptId";
    }

    static String updateOperatorSql() {
        // Base update plus OperatorId; updatePendingStatus uses it when an operator key is given.
        return "UPDATE Receipt Set LastUpdate = getdate(), IsPending = :IsPending , PendingOwner = 'EdiImport', OperatorId = :OperatorId WHERE PosId = :posId AND ReceiptId =:receiptId";
    }

    static String updateTypeOperatorSql() {
        // Combines the type and operator variants; updateReceiptStatus uses it when an operator
        // key is given.
        return "UPDATE Receipt Set LastUpdate = getdate(), IsPending = :IsPending , IsActive= :IsActive, Type=:docType, PendingOwner = 'EdiImport', OperatorId = :OperatorId WHERE PosId = :posId AND ReceiptId =:receiptId";
    }

    // findReceipts - funkcja do wyszukiwania dokumentów wstrzymanych oznaczonych docType oraz pendingOwner
    // dla typow mamy -1 jako specjalny przypadek
    static ResultCursor findReceipts(Row row, ItemKey posKey, int[] types, String pendingOwner, KeyMatcher km) throws DatabaseException {

        String sql = "";
        ArrayList params = new ArrayList<>();
        // types[0] chooses the base query, so types must hold at least one element. -1 selects
        // receipts carrying description type 25 with value '1' instead of IsPending = 1, and also
        // excludes types 1008 and 1004; any other value keeps the IsPending query.
        if (types[0] != -1) {
            sql += "SELECT Receipt.*, DocExt.ExternalDocNumber , " +
                    "Customer.ShopNumber as CustomerShopNumber , " +
                    "Customer.Name as CustomerName , " +
                    "DocExt.Status,Operator.FamilyName FROM Receipt " +
                    "LEFT JOIN DocExt ON (Receipt.ReceiptId = DocExt.ReceiptId AND Receipt.PosId = DocExt.PosId) " +
                    "LEFT JOIN Operator ON (Receipt.OperatorId = Operator.OperatorId) " +
                    "LEFT JOIN Customer ON (Receipt.CustomerId=Customer.CustomerId)" +
                    "WHERE IsPending = 1 AND Receipt.IsActive=1 AND Type NOT IN (1017, 1018)";
        } else {
            // The ReceiptDescription join matches on ReceiptId alone, while the DocExt join
            // matches both ReceiptId and PosId.
            sql += "SELECT Receipt.*, DocExt.Status , " +
                    "Customer.ShopNumber as CustomerShopNumber, " +
                    "Customer.Name as CustomerName , " +
                    "DocExt.ExternalDocNumber,Operator.FamilyName FROM Receipt " +
                    "LEFT JOIN ReceiptDescription on (Receipt.ReceiptId = ReceiptDescription.ReceiptId) " +
                    "LEFT JOIN Operator ON (Receipt.OperatorId = Operator.OperatorId) " +
                    "LEFT JOIN Customer ON (Receipt.CustomerId=Customer.CustomerId)" +
                    "LEFT JOIN DocExt ON (Receipt.receiptId = DocExt.ReceiptId AND Receipt.PosId = DocExt.PosId) " +
                    "WHERE (ReceiptDescription.DescType = 25 AND ReceiptDescription.Description='1') AND Receipt.IsActive = 1 " +
                    "AND Type NOT IN (1017, 1018, 1008,1004)";
        }

        // filtrujemy po typie dokumentu
        if (types[0] > 0) {
            // Only a positive first element adds a type filter, so -1 and 0 both leave types
            // unfiltered. Each element gets its own named parameter: for {5, 7} the SQL gains '
            // receipt.type in ( :DocType0,:DocType1 ) ' with DocType0=5 and DocType1=7.
            sql += " AND ";
            sql += " receipt.type in ( ";
            for (int v = 0; v < types.length; v++) {
                params.add(QueryExecutor.param("DocType" + v, types[v]));

                // A comma goes before every element except the first, which keeps the list well
                // formed.
                if (v > 0) sql += ",";

                sql += ":DocType" + v;
            }
            sql += " ) ";
        }

        // filtrujemy po pendingOwner
        if (pendingOwner != null && pendingOwner.length() > 0) {
            // A null or empty pendingOwner adds no condition, so receipts of any owner are
            // returned.
            params.add(QueryExecutor.param("PendingOwner", pendingOwner));
            sql += " AND ";
            sql += " receipt.PendingOwner = :PendingOwner ";
        }

        // filtrujemy po posId
        if (posKey != null) {
            // posKey is turned into a numeric POS id through km; a null posKey searches all POS.
            params.add(QueryExecutor.param("PosId", km.toId(posKey)));
            sql += " AND ";
            sql += " receipt.posId = :PosId ";
        }

        sql += " ORDER BY Receipt.Creation  DESC";

        // The mapper receives the same row so it can load each receipt's descriptions while the
        // cursor is read.
        return QueryExecutor.query(row, sql, params, new ReceiptRowMapper(km, row), true);
    }

    /**
     * Narrower search for held, active receipts of one type at one POS. posKey has no null check
     * here, and no Customer columns are selected, so the mapped SenderName and ShopNumber fall
     * back to empty and zero.
     */
    static ResultCursor findReceiptsByType(Row row, ItemKey posKey, int docType, KeyMatcher km) throws DatabaseException {
        String sql = "";
        ArrayList params = new ArrayList<>();

        sql += "SELECT Receipt.*, DocExt.ExternalDocNumber,DocExt.Status,Operator.FamilyName FROM Receipt " +
                "LEFT JOIN DocExt ON (Receipt.ReceiptId = DocExt.ReceiptId AND Receipt.PosId = DocExt.PosId) " +
                "LEFT JOIN Operator ON (Receipt.OperatorId = Operator.OperatorId) " +
                "WHERE IsPending = 1 AND Receipt.IsActive=1 ";

        // typ dokumentu
        sql += " AND Receipt.type  = :Type ";

        // filtrujemy po posId
        sql += " AND Receipt.posId = :PosId ";

        sql += " ORDER BY Receipt.Creation DESC ";

        params.add(QueryExecutor.param("PosId", km.toId(posKey)));
        params.add(QueryExecutor.param("Type", docType));

        return QueryExecutor.query(row, sql, params, new ReceiptRowMapper(km, row), true);
    }

    /**
     * Returns the document together with recipient data; with closeRow true the row is closed in
     * finally, even when loading fails.
     */
    static DataRecord buildEdiRecipientDocument(Row r, ItemKey dbid, KeyMatcher km, boolean closeRow) throws DocumentException {
        //Dołącza do danych dokumentu dane odbiorcy EDI
        try {
            //open document
            DataRecord document = DocumentLoader.load(dbid, r, km, false, false, null);

            // EdiOrginalClearedDocumentNumber
            // przeglądamy dokumenty podłączone (tabela ConnectedDocumentTable) o typie 1 i zapamiętujemy niepusty zewnętrzny nr ostatniego z nich
            String clearedDocumentExternalNumber = "";

            // Each connected entry of Type 1 has its header loaded, and the last one with a
            // non-empty ExternalDocNumber wins. For entries A (number 'X') then B (empty), the
            // result stays 'X'; with no such entry it stays the empty string.
            DbList connectedDocumentTable = document.getTable("ConnectedDocumentTable");
            for (int j = 0; j < connectedDocumentTable.size(); j++) {
                DataRecord cd = (DataRecord) connectedDocumentTable.get(j);
                if (cd.containsField("Type") && cd.getInteger("Type").intValue() == 1) {
                    //znaleźliśmy przypisany dokument, pobieramy zewnętrzny numer
                    DataRecord clearedDocument = DocumentLoader.loadHeader(cd.getIdentifier("DocId"), r, km, false);
                    if (clearedDocument.getString("ExternalDocNumber") != null && clearedDocument.getString("ExternalDocNumber").length() > 0) {
                        clearedDocumentExternalNumber = clearedDocument.getString("ExternalDocNumber");
                    }
                }
            }

            StructValue data = new StructValue();
            // This runs on every successful load, so the merged data always carries this key,
            // possibly empty.
            data.setString("EdiOrginalClearedDocumentNumber", clearedDocumentExternalNumber);

            //RecipientName
            if (document.containsField("CustomerId") && document.getIdentifier("CustomerId") != null && !document.getIdentifier("CustomerId").isEmpty()) {
                // The customer is looked up only when the document has a non-empty CustomerId;
                // without one, data holds only the cleared document number.
                DataRecord customer = CustomerDb.getCustomer(document.getIdentifier("CustomerId"), r, km, false, false);
                if (customer != null) {
                    // The name is written under 'ReceipientName' without a null check. Each
                    // following field is copied only when present and non-null, so absent fields
                    // are simply missing from data.
                    data.setString("ReceipientName", customer.getString("Name"));
                    if (customer.containsField("ZIPCode") && customer.getString("ZIPCode") != null) {
                        data.setString("RecipientPostalCode", customer.getString("ZIPCode"));
                    }
                    if (customer.containsField("City") && customer.getString("City") != null) {
                        data.setString("RecipientTown", customer.getString("City"));
                    }
                    if (customer.containsField("Street") && customer.getString("Street") != null) {
                        data.setString("RecipientStreet", customer.getString("Street"));
                    }
                    if (customer.containsField("NIP") && customer.getString("NIP") != null) {
                        data.setString("RecipientNip", customer.getString("NIP"));
                    }
                    if (customer.containsField("BankAccount") && customer.getString("BankAccount") != null) {
                        data.setString("RecipientBankingAccount", customer.getString("BankAccount"));
                    }
                    if (customer.containsField("PhoneNumber") && customer.getString("PhoneNumber") != null) {
                        data.setString("RecipientPhoneNumber", customer.getString("PhoneNumber"));
                    }
                }
            }

            return RecordListFactory.create(document, data);
        } catch (DataException2 de) {
            // All three checked failures become DocumentException with the original kept as cause.
            throw new DocumentException(de.getMessage(), de);
        } catch (DatabaseException ex) {
            throw new DocumentException(ex.getMessage(), ex);
        } catch (ServiceException ser) {
            throw new DocumentException(ser.getMessage(), ser);
        } finally {
            if (closeRow) {
                r.close();
            }
        }
    }

    /**
     * The parameter pendingOwner is the value bound to IsPending; the PendingOwner column itself
     * is set to 'EdiImport' by the SQL.
     */
    static void updateReceiptStatus(Row r, ItemKey dokId, KeyMatcher km, int pendingOwner, int active, ItemKey operatorId, int docType, boolean closeRow) throws DocumentException {
        //Uaktualnia status dokumentu
        try {
            ArrayList pList = new ArrayList<>();
            // toIds splits the receipt key into [PosId, ReceiptId]; both are needed because the
            // UPDATE matches on the pair.
            int receiptIds[] = km.toIds(dokId);
            pList.add(QueryExecutor.param("PosId", receiptIds[0]));
            pList.add(QueryExecutor.param("ReceiptId", receiptIds[1]));
            pList.add(QueryExecutor.param("IsPending", pendingOwner));
            pList.add(QueryExecutor.param("IsActive", active));
            pList.add(QueryExecutor.param("DocType", docType));
            // A non-null operatorId selects the SQL that also writes OperatorId; otherwise the
            // receipt's operator is left unchanged.
            if (operatorId != null) {
                pList.add(QueryExecutor.param("OperatorId", km.toId(operatorId)));
                // There is no finally here; closing is delegated to QueryExecutor through
                // closeRow.
                QueryExecutor.execute(r, updateTypeOperatorSql(), pList, "", closeRow);
            } else {
                QueryExecutor.execute(r, updateTypeSql(), pList, "", closeRow);
            }
        } catch (DataException2 de) {
            throw new DocumentException(de.getMessage(), de);
        } catch (DatabaseException ex) {
            throw new DocumentException(ex.getMessage(), ex);
        }
    }

    /**
     * Lighter form of updateReceiptStatus that changes only IsPending, the owner and optionally
     * OperatorId, leaving IsActive and Type untouched.
     */
    static void updatePendingStatus(Row r, ItemKey dokId, KeyMatcher km, int pendingOwner, ItemKey operatorId, boolean closeRow) throws DocumentException {
        //Uaktualnia status dokumentu
        try {
            ArrayList pList = new ArrayList<>();
            int tmp[] = km.toIds(dokId);
            pList.add(QueryExecutor.param("PosId", tmp[0]));
            pList.add(QueryExecutor.param("ReceiptId", tmp[1]));
            pList.add(QueryExecutor.param("IsPending", pendingOwner));
            if (operatorId != null) {
                pList.add(QueryExecutor.param("OperatorId", km.toId(operatorId)));
                QueryExecutor.execute(r, updateOperatorSql(), pList, "", closeRow);
            } else {
                QueryExecutor.execute(r, pendingOwnerUpdateSql(), pList, "", closeRow);
            }
        } catch (DataException2 de) {
            throw new DocumentException(de.getMessage(), de);
        } catch (DatabaseException ex) {
            throw new DocumentException(ex.getMessage(), ex);
        }
    }
}
