package unnamed;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import javax.swing.event.ChangeListener;

import pl.com.galnolix.pos72db.DbColumn;

/**
 * The back office's documents in the program's database (tables Document, DocumentRow and
 * DocumentLink), read through JDBC: a document's record with its rows and links, the documents of
 * a number or a link, and the document lists of a period.
 */
public class DocumentDatabase implements DataProvider, Database {

    /** The company's settings of the documents, as the invoice editor reads them. */
    public DocumentSettings getCompanySettings() {
        return pl.com.galnolix.pcpos7.application.main.AppContext.getConfiguration().getDocumentSettings();
    }

    /** The shop's data, as the invoice editor reads them. */
    public ShopService getShopData() {
        return pl.com.galnolix.pcpos7.application.main.PosApplication.getInstance().getShopService();
    }

    private final Connection connection;
    private final List<ChangeListener> listeners = new ArrayList<ChangeListener>();

    public DocumentDatabase(Connection connection) {
        this.connection = connection;
    }

    @Override
    public void addChangeListener(ChangeListener listener) {
        listeners.add(listener);
    }

    /** The document's record, as loadRecord reads it, its failure as a DocumentException2. */
    public DataRecord getRecord(ItemKey key, CompletionCallback progress) throws DocumentException2 {
        try {
            return loadRecord(key, progress);
        } catch (DocumentException e) {
            throw new DocumentException2(e.getMessage(), e);
        }
    }

    @Override
    public StructValue loadRecord(ItemKey key, CompletionCallback progress) throws DocumentException {
        StructValue record = DocumentLoader.readRecord(connection, key.getId());
        if (progress != null) {
            progress.onDone();
        }
        return record;
    }

    @Override
    public DataRecord loadFormula(ItemKey key) throws DocumentException {
        return DocumentLoader.readRecord(connection, key.getId());
    }

    /** The newest document of the given number, or null. */
    @Override
    public DataRecord findRecordByCode(String code) throws DocumentException {
        List<Integer> ids = ids("SELECT DocId FROM Document WHERE Number = ? ORDER BY DocId DESC", code);
        return ids.isEmpty() ? null : DocumentLoader.readRecord(connection, ids.get(0));
    }

    @Override
    public ItemKey[] findLinkedKeys(ItemKey key, boolean both, int linkType) throws DocumentException {
        String sql = "SELECT LinkedId FROM DocumentLink WHERE DocId = ? AND LinkType = ?";
        if (both) {
            sql += " UNION SELECT DocId FROM DocumentLink WHERE LinkedId = ? AND LinkType = ?";
        }
        try (PreparedStatement select = connection.prepareStatement(sql)) {
            select.setInt(1, key.getId());
            select.setInt(2, linkType);
            if (both) {
                select.setInt(3, key.getId());
                select.setInt(4, linkType);
            }
            List<ItemKey> keys = new ArrayList<ItemKey>();
            try (ResultSet rs = select.executeQuery()) {
                while (rs.next()) {
                    keys.add(KeyFactory.getInstance().key(rs.getInt(1)));
                }
            }
            return keys.toArray(new ItemKey[0]);
        } catch (SQLException e) {
            throw new DocumentException(e.getLocalizedMessage(), e);
        }
    }

    @Override
    public int getSavedDocumentCount() throws DocumentException {
        return ids("SELECT DocId FROM Document", null).size();
    }

    /** Patterns are kept in no table of this database: there are none. */
    @Override
    public FormulaPattern[] readFormulaPatterns() throws DataProviderException {
        return new FormulaPattern[0];
    }

    /**
     * The headers of the documents of the given type codes from the first moment up to the last,
     * which is not counted (either may be null), or only the document of the key when one is given, oldest first, each with its
     * number of rows and its total (gross, net from each row's VAT rate, and the tax between them), its payments and the
     * fields that the lists' columns read; a criterion on the status keeps the documents of its statuses, a customer
     * those issued for him.
     */
    @Override
    public ResultCursor queryDocuments(int[] statusCodes, CalendarDate from, CalendarDate to, ItemKey customer,
            ListFilter filter, ItemKey key, Integer sourceId, ArrayList<FilterCriteria> filters, ListCallback callback)
            throws DataException2, DocumentException {
        StringBuilder sql = new StringBuilder("SELECT d.DocId, d.DocType, d.Number, d.Name, d.Status, d.DocDate,"
                + " count(r.RowNo), coalesce(sum(r.RowValue), 0), coalesce(sum(round(r.RowValue * 100 / (100 + greatest(r.VatRate, 0)), 2)), 0),"
                + " d.Comment, d.LastUpdate, d.DeliveryDate, coalesce(c.Name, ''), coalesce(c.TaxId, ''), coalesce(o.Name, ''),"
                + " coalesce((SELECT min(l.LinkedId) FROM DocumentLink l WHERE l.DocId = d.DocId AND l.LinkType = 1), 0),"
                + " coalesce((SELECT x.Number FROM DocumentLink l JOIN Document x ON x.DocId = l.LinkedId WHERE l.DocId = d.DocId"
                + " ORDER BY l.LinkType, l.LinkedId LIMIT 1), ''), coalesce(p.Name, '')"
                + " FROM Document d LEFT JOIN DocumentRow r ON r.DocId = d.DocId"
                + " LEFT JOIN Contractor c ON c.ContractorId = d.ContractorId LEFT JOIN Operator o ON o.OperatorId = d.OperatorId"
                + " LEFT JOIN Contractor p ON p.ContractorId = d.PayerId"
                + " WHERE d.DocType = ANY (?)");
        if (from != null) {
            sql.append(" AND d.DocDate >= ?");
        }
        if (to != null) {
            sql.append(" AND d.DocDate < ?");
        }
        if (key != null && !key.isEmpty()) {
            sql.append(" AND d.DocId = ?");
        }
        if (customer != null && !customer.isEmpty()) {
            sql.append(" AND d.ContractorId = ?");
        }
        ArrayList<String[]> statuses = new ArrayList<String[]>();
        if (filters != null) {
            for (FilterCriteria criteria : filters) {
                if ("Status".equals(criteria.getLabel())) {
                    sql.append(" AND d.Status::text = ANY (?)");
                    statuses.add(criteria.getStatusCodes().toArray(new String[0]));
                }
            }
        }
        sql.append(" GROUP BY d.DocId, c.ContractorId, o.OperatorId, p.ContractorId ORDER BY d.DocDate, d.DocId");
        try (PreparedStatement select = connection.prepareStatement(sql.toString())) {
            Integer[] codes = new Integer[statusCodes.length];
            for (int i = 0; i < codes.length; i++) {
                codes[i] = statusCodes[i];
            }
            int parameter = 1;
            select.setArray(parameter++, connection.createArrayOf("integer", codes));
            if (from != null) {
                select.setTimestamp(parameter++, new Timestamp(from.toDate().getTime()));
            }
            if (to != null) {
                select.setTimestamp(parameter++, new Timestamp(to.toDate().getTime()));
            }
            if (key != null && !key.isEmpty()) {
                select.setInt(parameter++, key.getId());
            }
            if (customer != null && !customer.isEmpty()) {
                select.setInt(parameter++, customer.getId());
            }
            for (String[] codes2 : statuses) {
                select.setArray(parameter++, connection.createArrayOf("text", codes2));
            }
            ArrayList<DataRecord> headers = new ArrayList<DataRecord>();
            try (ResultSet rs = select.executeQuery()) {
                while (rs.next()) {
                    StructValue header = new StructValue();
                    header.setIdentifier("DocId", KeyFactory.getInstance().key(rs.getInt(1)));
                    header.setInteger("DocumentType", rs.getInt(2));
                    header.setString("DocNumber", rs.getString(3));
                    header.setString("Name", rs.getString(4));
                    header.setInteger("Status", rs.getInt(5));
                    header.setDate("ReceiptDate", rs.getTimestamp(6));
                    header.setInteger("RowCount", rs.getInt(7));
                    header.setDecimal("TotalBrutto", rs.getBigDecimal(8));
                    header.setDecimal("TotalNetto", rs.getBigDecimal(9));
                    header.setDecimal("TotalVat", rs.getBigDecimal(8).subtract(rs.getBigDecimal(9)));
                    // the columns of the lists (DocumentViewFactory.getDocumentColumns): the document's
                    // own, its contractor's, its operator's, its links' (the first receipt that it
                    // invoices, the first document linked) and an invoice's payer's; empty where this
                    // database holds nothing
                    header.setInteger("SystemNumber", rs.getInt(1));
                    header.setInteger("Type", rs.getInt(2));
                    header.setDate("IssueDateTime", rs.getTimestamp(6));
                    header.setString("Comment", rs.getString(10));
                    header.setDate("LastUpdate", rs.getTimestamp(11));
                    header.setDate("DeliveryDateTime", rs.getTimestamp(12));
                    header.setString("CustomerName", rs.getString(13));
                    header.setString("CustomerNip", rs.getString(14));
                    header.setString("OperatorName", rs.getString(15));
                    header.setInteger("SystemNumberConnected", rs.getInt(16));
                    header.setString("DocumentConnected", rs.getString(17));
                    header.setString("TaxPayerName", rs.getString(18));
                    header.setInteger("ShopNumber", 0);
                    header.setInteger("UpdatedByPcm", 0);
                    for (String field : new String[] {"GroupsGTU", "ExternalDocNumber", "RoomReservationId", "Text1", "Text2",
                        "Text3", "Text4"}) {
                        header.setString(field, "");
                    }
                    header.setTable("PaymentForm", new TypedList(DbType.STRUCT));
                    headers.add(header);
                }
            }
            readPayments(headers);
            return RecordListFactory.toCursor(headers);
        } catch (SQLException e) {
            throw new DocumentException(e.getLocalizedMessage(), e);
        }
    }

    /** Adds to each listed document its payments (DocumentPayment): the form's name, the currency and the value. */
    private void readPayments(List<DataRecord> headers) throws SQLException, DataException2 {
        java.util.Map<Integer, DataRecord> byId = new java.util.HashMap<Integer, DataRecord>();
        for (DataRecord header : headers) {
            byId.put(header.getInteger("SystemNumber"), header);
        }
        try (PreparedStatement select = connection.prepareStatement(
                "SELECT DocId, FormName, Currency, Value FROM DocumentPayment WHERE DocId = ANY (?) ORDER BY DocId, RowNo")) {
            select.setArray(1, connection.createArrayOf("integer", byId.keySet().toArray()));
            try (ResultSet rs = select.executeQuery()) {
                while (rs.next()) {
                    StructValue payment = new StructValue();
                    payment.setString("PaymentFormName", rs.getString(2));
                    payment.setString("CurrencyName", rs.getString(3));
                    payment.setDecimal("Value", rs.getBigDecimal(4));
                    ((TypedList) byId.get(rs.getInt(1)).getTable("PaymentForm")).add(payment);
                }
            }
        }
    }

    @Override
    public List findByOrderNumber(String orderNumber) throws DocumentException {
        List<DataRecord> records = new ArrayList<DataRecord>();
        for (int id : ids("SELECT DocId FROM Document WHERE Number = ? ORDER BY DocId", orderNumber)) {
            records.add(DocumentLoader.readRecord(connection, id));
        }
        return records;
    }

    /** The values kept for the documents under a name, read and written by readColumn and writeColumn. */
    public DocumentDatabase getDocumentData() {
        return this;
    }

    /** The database's connection, as the panels read its address. */
    public DocumentDatabase getConnection() {
        return this;
    }

    /** The address (JDBC URL) of the database. */
    public String getUrl() throws DatabaseConnectionException {
        try {
            return connection.getMetaData().getURL();
        } catch (SQLException e) {
            throw new DatabaseConnectionException(e.getMessage(), e);
        }
    }

    /** The values kept for the documents, as the invoice's settings reach them. */
    public DocumentDatabase settings() {
        return this;
    }

    public String getValue(ItemKey documentId, pl.com.galnolix.pos72db.SettingScope scope, String name) throws DocumentException {
        return readColumn(documentId, DbColumn.valueOf(scope.name()), name);
    }

    public void setValue(ItemKey documentId, pl.com.galnolix.pos72db.SettingScope scope, String name, String value) throws DocumentException {
        writeColumn(documentId, DbColumn.valueOf(scope.name()), name, value);
    }

    /** The value kept for the document under the kind and name, or null. */
    public String readColumn(ItemKey documentId, DbColumn column, String name) throws DocumentException {
        try (PreparedStatement select = connection.prepareStatement(
                "SELECT Value FROM DocumentValue WHERE DocId = ? AND Kind = ? AND Name = ?")) {
            select.setInt(1, documentId.getId());
            select.setString(2, column.name());
            select.setString(3, name);
            try (ResultSet rs = select.executeQuery()) {
                return rs.next() ? rs.getString(1) : null;
            }
        } catch (SQLException e) {
            throw new DocumentException(e.getLocalizedMessage(), e);
        }
    }

    /** Keeps the value for the document under the kind and name, in place of the one kept so far. */
    public void writeColumn(ItemKey documentId, DbColumn column, String name, String value) throws DocumentException {
        try (PreparedStatement upsert = connection.prepareStatement(
                "INSERT INTO DocumentValue (DocId, Kind, Name, Value) VALUES (?, ?, ?, ?)"
                        + " ON CONFLICT (DocId, Kind, Name) DO UPDATE SET Value = EXCLUDED.Value")) {
            upsert.setInt(1, documentId.getId());
            upsert.setString(2, column.name());
            upsert.setString(3, name);
            upsert.setString(4, value);
            upsert.executeUpdate();
        } catch (SQLException e) {
            throw new DocumentException(e.getLocalizedMessage(), e);
        }
    }

    /** The values kept for the products under a name, read and written by getValue and setValue. */
    public DocumentDatabase getProductNotes() {
        return this;
    }

    /** The value kept for the product under the kind and name, or null. */
    public String getValue(ItemKey productId, pl.com.galnolix.pos72db.NoteField field, String name) throws DocumentException {
        try (PreparedStatement select = connection.prepareStatement(
                "SELECT Value FROM ProductValue WHERE ProductId = ? AND Kind = ? AND Name = ?")) {
            select.setInt(1, productId.getId());
            select.setString(2, field.name());
            select.setString(3, name);
            try (ResultSet rs = select.executeQuery()) {
                return rs.next() ? rs.getString(1) : null;
            }
        } catch (SQLException e) {
            throw new DocumentException(e.getLocalizedMessage(), e);
        }
    }

    /** Keeps the value for the product under the kind and name, in place of the one kept so far. */
    public void setValue(ItemKey productId, pl.com.galnolix.pos72db.NoteField field, String name, String value) throws DocumentException {
        try (PreparedStatement upsert = connection.prepareStatement(
                "INSERT INTO ProductValue (ProductId, Kind, Name, Value) VALUES (?, ?, ?, ?)"
                        + " ON CONFLICT (ProductId, Kind, Name) DO UPDATE SET Value = EXCLUDED.Value")) {
            upsert.setInt(1, productId.getId());
            upsert.setString(2, field.name());
            upsert.setString(3, name);
            upsert.setString(4, value);
            upsert.executeUpdate();
        } catch (SQLException e) {
            throw new DocumentException(e.getLocalizedMessage(), e);
        }
    }

    /** The images kept in the database (table Image), through a cache. */
    public ImageCache<String, java.awt.image.BufferedImage> getImageCache() {
        return CacheFactory.forImage(new DatabaseImageStore(connection), null, pl.com.galnolix.pcpos7.application.main.AppContext.getLogger());
    }

    /** The offices chosen for the new documents. */
    public OfficeSelection getSelectionContext() {
        return pl.com.galnolix.pcpos7.application.main.AppContext.getSelectionContext();
    }

    /** The contractors of the database, the customers that the sale window's cards name. */
    public ContractorStore clients() {
        return new ContractorStore();
    }

    /** The settings of the issues made for orders. */
    public OrderSettings getOrderSettings() {
        return new OrderSettings();
    }

    /** The settings of the back office's screens. */
    public UiSettings getSettings() {
        return pl.com.galnolix.pcpos7.application.main.AppContext.getUiSettings();
    }

    /** The settings of the connection to the remote database (section RemoteDatabase). */
    public ConfigStore2 getRemoteDatabaseSettings() {
        return pl.com.galnolix.pcpos7.application.main.AppContext.getDatabaseSettings();
    }

    /** The products of the database, found by code or barcode and read by key. */
    public StockManager getItemRepository() {
        return AppContext2.stockManager();
    }

    /** The product groups of the database. */
    public ProductGroups getGroupRepository() {
        return new ProductGroups(connection);
    }

    /** The names of the measure units of the database (table UnitName); none when the database fails, which is logged. */
    public java.util.List<String> getUnitRepository() {
        java.util.List<String> units = new java.util.ArrayList<>();
        try (java.sql.Statement select = connection.createStatement();
                java.sql.ResultSet rs = select.executeQuery("SELECT Name FROM UnitName WHERE NOT IsDeleted ORDER BY Name")) {
            while (rs.next()) {
                units.add(rs.getString(1));
            }
        } catch (java.sql.SQLException ex) {
            pl.com.galnolix.pcpos7.application.main.AppContext.getLogger().log(java.util.logging.Level.SEVERE, ex.getMessage(), ex);
        }
        return units;
    }

    /** Today in the database, the first day that the price schedule shows. */
    public CalendarDate getToday() throws CashierException {
        try (PreparedStatement select = connection.prepareStatement("SELECT current_date");
                ResultSet rs = select.executeQuery()) {
            rs.next();
            return CalendarDates.of(rs.getDate(1));
        } catch (SQLException e) {
            throw new CashierException(e.getLocalizedMessage(), e);
        }
    }

    @Override
    public DataProvider getDocumentQueries() {
        return this;
    }

    /** The operations on the stored documents of the back office: this database. */
    public DocumentDatabase getDocuments() {
        return this;
    }

    public DocumentDatabase getDocumentTemplates() {
        return getDocuments();
    }

    /** The register's number in the PC-Market database (ReceiptImport). */
    public int getRegisterNumber() {
        return pl.com.galnolix.pcpos7.application.main.AppContext.getConfiguration().getIdent();
    }

    /** The name of this computer, which a remote exchange names as its machine (ReceiptImport). */
    public String getHostName() {
        try {
            return java.net.InetAddress.getLocalHost().getHostName();
        } catch (java.net.UnknownHostException e) {
            return "";
        }
    }

    /** The name of this register as a remote exchange names its station: its number. */
    public String getStationName() {
        return String.valueOf(getRegisterNumber());
    }

    /** The VAT rates of the program's database by their external ids: its VAT rate manager. */
    public VatRateRegistry getVatRates() {
        return pl.com.galnolix.pcpos7.application.main.AppContext.getCore().getVatRates();
    }

    /** The currencies of the database by their external ids. */
    public CurrencyRegistry getCurrencies() {
        return new CurrencyRegistry(connection);
    }

    /** The payment form whose name is the external id that another database gives it. */
    public PaymentForm findPaymentForm(String externalId) throws DataException2 {
        return PaymentFormParser.parse(externalId);
    }

    @Override
    public ItemKey findDocumentByExternalId(String externalId) throws DataException2 {
        try (PreparedStatement select = connection.prepareStatement("SELECT DocId FROM Document WHERE ExternalId = ?")) {
            select.setString(1, externalId);
            try (ResultSet rs = select.executeQuery()) {
                return rs.next() ? KeyFactory.getInstance().key(rs.getInt(1)) : null;
            }
        } catch (SQLException e) {
            throw new DataException2(e.getLocalizedMessage(), e);
        }
    }

    /** The payment forms of table PaymentForm; none when the table cannot be read. */
    @Override
    public PaymentForm[] getPaymentForms() {
        try {
            return PaymentLists.readForms(connection).toArray(new PaymentForm[0]);
        } catch (SQLException e) {
            pl.com.galnolix.pcpos7.application.main.AppContext.getLogger().log(java.util.logging.Level.WARNING, e.getMessage(), e);
            return new PaymentForm[0];
        }
    }

    /** The register keeps no payment forms read from the back office: no job of this program saves one. */
    @Override
    public void store(Amount2 paymentForm) throws ReceiptSaveException {
        throw new ReceiptSaveException("Kasa nie prowadzi usługi: store", null);
    }

    /** The register keeps no fuel transactions: no job of this program reads them. */
    @Override
    public ResultCursor queryRange(CalendarDate from, CalendarDate to) throws ReceiptSaveException {
        throw new ReceiptSaveException("Kasa nie prowadzi usługi: queryRange", null);
    }

    public DocumentDatabase getDocumentService() {
        return getDocuments();
    }

    public StructValue getSettings(DocumentKind kind) throws DataException2, CashierException {
        return getTemplate(kind);
    }

    /**
     * The texts offered for the comment of a document kind (Texts) and whether a comment is
     * obligatory (CommentObligatory): the rows of the Config group DocumentTexts under the kind's
     * name, in their order, and the value Y under the kind's name in the group
     * DocumentCommentObligatory.
     */
    public StructValue getTemplate(DocumentKind kind) throws DataException2, CashierException {
        TypedList texts = new TypedList(DbType.STRING);
        boolean obligatory = false;
        try (PreparedStatement select = connection.prepareStatement(
                "SELECT ParamGroup, ParamValue FROM Config WHERE ParamGroup IN ('DocumentTexts', 'DocumentCommentObligatory')"
                        + " AND ParamName = ? ORDER BY Ordinal")) {
            select.setString(1, kind.name());
            try (ResultSet rs = select.executeQuery()) {
                while (rs.next()) {
                    if (rs.getString(1).equals("DocumentTexts")) {
                        texts.add(rs.getString(2));
                    } else {
                        obligatory = "Y".equals(rs.getString(2));
                    }
                }
            }
        } catch (SQLException e) {
            throw new CashierException(e.getLocalizedMessage(), e);
        }
        StructValue formView = new StructValue();
        formView.setTable("Texts", texts);
        formView.setBoolean("CommentObligatory", obligatory);
        return formView;
    }

    public StructValue getRecord(DocumentKind kind) throws DataException2, CashierException {
        return getTemplate(kind);
    }

    /**
     * Whether the operator's shift has its safe document: a pay-in to the safe (table SafeOperation,
     * kind SAFE_PAY_IN) written since his last shift close. Without it the shift's close by the sum
     * of pay-ins asks whether to go on.
     */
    public boolean hasUnsavedDocument() throws CashierException {
        Operator cashier = pl.com.galnolix.pcpos7.application.main.AppContext.getSession().getOperator();
        String operator = cashier == null ? "" : cashier.getName();
        try (PreparedStatement st = connection.prepareStatement(
                "SELECT COUNT(*) FROM SafeOperation WHERE OperatorLogin = ? AND Kind = ? AND OperationId > "
                        + "(SELECT COALESCE(MAX(OperationId), 0) FROM SafeOperation WHERE OperatorLogin = ? AND Kind = ?)")) {
            st.setString(1, operator);
            st.setString(2, DocumentKind.SAFE_PAY_IN.name());
            st.setString(3, operator);
            st.setString(4, DocumentKind.SHIFT_CLOSE.name());
            try (ResultSet rs = st.executeQuery()) {
                rs.next();
                return rs.getInt(1) > 0;
            }
        } catch (SQLException e) {
            throw new CashierException(e.getMessage(), e);
        }
    }

    /** Marks the document as opened for a change, until releaseDocument. */
    public void prepareUpdate(ItemKey documentId) throws DocumentException {
        writeColumn(documentId, DbColumn.documentLock, "Editing", "Y");
    }

    /** Ends the change that prepareUpdate began. */
    public void releaseDocument(ItemKey documentId) throws DocumentException {
        try (PreparedStatement delete = connection.prepareStatement(
                "DELETE FROM DocumentValue WHERE DocId = ? AND Kind = ?")) {
            delete.setInt(1, documentId.getId());
            delete.setString(2, DbColumn.documentLock.name());
            delete.executeUpdate();
        } catch (SQLException e) {
            throw new DocumentException(e.getLocalizedMessage(), e);
        }
    }

    /** Marks the document as read: its description of type 25 has been seen in the back office. */
    public void markAsRead(ItemKey documentId) throws DocumentException {
        writeColumn(documentId, DbColumn.documentRead, "Read", "Y");
    }

    /**
     * The key of the document that the document of the id reaches by going depth links up (the
     * document it was made from, and so on); an empty key when the chain ends before.
     */
    public ItemKey findLinkedKey(int documentId, int depth) throws DataException2 {
        int id = documentId;
        try (PreparedStatement select = connection.prepareStatement(
                "SELECT LinkedId FROM DocumentLink WHERE DocId = ? ORDER BY LinkType, LinkedId")) {
            for (int level = 0; level < depth; level++) {
                select.setInt(1, id);
                try (ResultSet rs = select.executeQuery()) {
                    if (!rs.next()) {
                        return KeyFactory.getInstance().newKey();
                    }
                    id = rs.getInt(1);
                }
            }
        } catch (SQLException e) {
            throw new DataException2(e.getLocalizedMessage(), e);
        }
        return KeyFactory.getInstance().key(id);
    }

    /**
     * The header of the stored document for its header window: its id, number and name; the
     * flag is not used here.
     */
    public DocumentHeaderSource loadHeader(ItemKey documentId, boolean withOffer) throws DataException2 {
        DocumentHeaderSource header = new DocumentHeaderSource();
        try {
            DataRecord record = loadRecord(documentId, null);
            header.setNumber(documentId.getId());
            header.setLabel(record.getString("DocNumber"));
            header.setRemark(record.getString("Name"));
        } catch (DocumentException e) {
            throw new DataException2(e.getLocalizedMessage(), e);
        }
        return header;
    }

    /**
     * The stored receipt as an invoice to it checks it (InvoiceIssueHandler): the header of c, a
     * line for each of its rows, whether it is still inactive (saved, not activated: Status 0) and
     * the number of the VAT invoice (type 31) that links to it, null before one does.
     */
    @Override
    public DocumentHeaderSource getReceipt(ItemKey receipt, boolean withOffer) throws DataException2 {
        DocumentHeaderSource header = loadHeader(receipt, withOffer);
        try (PreparedStatement select = connection.prepareStatement("SELECT d.Status, (SELECT max(i.Number) FROM DocumentLink l"
                + " JOIN Document i ON i.DocId = l.DocId WHERE l.LinkedId = d.DocId AND i.DocType = 31) FROM Document d WHERE d.DocId = ?");
                PreparedStatement rows = connection.prepareStatement("SELECT ProductId, Quantity FROM DocumentRow WHERE DocId = ? ORDER BY RowNo")) {
            select.setInt(1, receipt.getId());
            try (ResultSet rs = select.executeQuery()) {
                rs.next();
                header.setInactive(rs.getInt(1) == 0);
                header.setInvoice(rs.getString(2));
            }
            rows.setInt(1, receipt.getId());
            try (ResultSet rs = rows.executeQuery()) {
                while (rs.next()) {
                    Product product = rs.getObject(1) == null ? null : Product.findById(connection, rs.getInt(1));
                    header.addOrFindItem(new ReceiptItem(product == null ? new Product() : product, Amounts.of(rs.getBigDecimal(2))), false);
                }
            }
        } catch (SQLException e) {
            throw new DataException2(e.getLocalizedMessage(), e);
        }
        return header;
    }

    private List<Integer> ids(String sql, String parameter) throws DocumentException {
        try (PreparedStatement select = connection.prepareStatement(sql)) {
            if (parameter != null) {
                select.setString(1, parameter);
            }
            List<Integer> ids = new ArrayList<Integer>();
            try (ResultSet rs = select.executeQuery()) {
                while (rs.next()) {
                    ids.add(rs.getInt(1));
                }
            }
            return ids;
        } catch (SQLException e) {
            throw new DocumentException(e.getLocalizedMessage(), e);
        }
    }

    /*
     * The sale window's receipts: a document of kind RECEIPT (type 1), or the external release
     * that it is issued as (type 14, 13 for a receipt's) or the internal issue (RW, type 15), numbered by its key, with its lines
     * (DocumentRow) and payments (DocumentPayment); saved inactive (Status 0), then marked printed
     * and activated (Status 1).
     */
    /** The system number that the next document takes: one above the highest document key. */
    public int nextNumber() throws CashierException {
        try (java.sql.Statement st = connection.createStatement();
                java.sql.ResultSet rs = st.executeQuery("SELECT COALESCE(MAX(DocId), 0) + 1 FROM Document")) {
            rs.next();
            return rs.getInt(1);
        } catch (java.sql.SQLException ex) {
            throw new CashierException(ex.getMessage(), ex);
        }
    }

    /** Saves the receipt inactive with its lines and payments; the document takes its key and number. */
    public void saveInactive(ReceiptData2 document) throws CashierException {
        save(document, 1, null);
    }

    /** Saves the external release (WZ) inactive, linked to the document that it is issued from, if any. */
    public void saveExternalRelease(ReceiptData2 document, ReceiptData2 source) throws CashierException {
        save(document, 14, source);
    }

    /** Saves the receipt's external release (WZ to a receipt) inactive. */
    public void saveReceiptExternalRelease(ReceiptData2 document) throws CashierException {
        save(document, 13, null);
    }

    /** Saves the gift issue inactive; it is saved as a receipt (type 1). */
    public void saveGiftIssue(ReceiptData2 document) throws ReceiptSaveException {
        saveAsReceipt(document, DocumentKind.WYDANIE_PREZENTU);
    }

    /** Saves the acceptance of used packaging inactive; it is saved as a receipt (type 1). */
    public void savePackagingReceipt(ReceiptData2 document) throws ReceiptSaveException {
        saveAsReceipt(document, DocumentKind.PRZYJECIE_ZUZYTYCH_OPAKOWAN);
    }

    private void saveAsReceipt(ReceiptData2 document, DocumentKind kind) throws ReceiptSaveException {
        document.setKind(kind);
        try {
            save(document, 1, null);
        } catch (CashierException e) {
            throw new ReceiptSaveException(e.getMessage(), e);
        }
    }

    /** Keeps the loyalty points that the gift issue took and the value they redeemed. */
    public void saveLoyaltyPoints(ItemKey documentId, Amount points, Amount redeemValue) throws ReceiptSaveException {
        try {
            writeValue(documentId, "points", points.toBigDecimal().toPlainString(), redeemValue.toBigDecimal().toPlainString());
        } catch (CashierException e) {
            throw new ReceiptSaveException(e.getMessage(), e);
        }
    }

    /** Saves the receipt as an internal issue (RW) inactive. */
    public void saveRw(ReceiptData2 document) throws CashierException {
        document.setKind(DocumentKind.INTERNAL_ISSUE);
        save(document, 15, null);
    }

    /** Saves the vignette note inactive; it is saved as a receipt (type 1). */
    public void saveDocument(ReceiptData2 document) throws CashierException {
        document.setKind(DocumentKind.NOTA_OBCIAZENIOWA);
        save(document, 1, null);
    }

    private void save(ReceiptData2 document, int type, ReceiptData2 source) throws CashierException {
        ReceiptEditor receipt = document.editor;
        try {
            connection.setAutoCommit(false);
            if (!document.getId().isEmpty()) {
                // saved by a try that failed later: this save takes its place
                try (PreparedStatement earlier = connection.prepareStatement("DELETE FROM Document WHERE DocId = ? AND Status = 0")) {
                    earlier.setInt(1, document.getId().getId());
                    earlier.executeUpdate();
                }
            }
            int docId;
            try (PreparedStatement insert = connection.prepareStatement(
                    "INSERT INTO Document (DocType, Kind, Name, Status, ContractorId, OperatorId) VALUES (?, ?, ?, 0, ?, ?) RETURNING DocId")) {
                insert.setInt(1, type);
                insert.setString(2, document.getKind().name());
                insert.setString(3, document.getName());
                insert.setObject(4, receipt.getTransportOrder().getCustomer() instanceof Contractor ? Integer.valueOf(((Contractor) receipt.getTransportOrder().getCustomer()).getId()) : null,
                        java.sql.Types.INTEGER);
                Operator cashier = pl.com.galnolix.pcpos7.application.main.AppContext.getSession() == null ? null
                        : pl.com.galnolix.pcpos7.application.main.AppContext.getSession().getOperator();
                insert.setObject(5, cashier == null ? null : Integer.valueOf(cashier.getId().getId()), java.sql.Types.INTEGER);
                try (ResultSet rs = insert.executeQuery()) {
                    rs.next();
                    docId = rs.getInt(1);
                }
            }
            try (PreparedStatement number = connection.prepareStatement("UPDATE Document SET Number = ? WHERE DocId = ?")) {
                number.setString(1, Integer.toString(docId));
                number.setInt(2, docId);
                number.executeUpdate();
            }
            try (PreparedStatement row = connection.prepareStatement(
                    "INSERT INTO DocumentRow (DocId, RowNo, ItemCode, ProductId, Quantity, Price, RowValue, VatRate) VALUES (?, ?, ?, ?, ?, ?, ?, ?)")) {
                int rowNo = 0;
                // the whole receipt's discount, spread over the lines by their value; the last takes what is left
                Amount valueLeft = receipt.getLinesTotal();
                Amount discountLeft = valueLeft.subtract(receipt.getTotal());
                for (int i = 0; i < receipt.receiptDocument.size(); i++) {
                    ReceiptItem item = receipt.receiptDocument.getItem(i);
                    if (!item.isStornoItem()) {
                        Amount value = receipt.receiptDocument.getTotal(i);
                        Amount discount = value.compareTo(valueLeft) == 0 ? discountLeft
                                : valueLeft.isZero() ? Amounts.ZERO : discountLeft.multiply(value).divide(valueLeft, 2);
                        valueLeft = valueLeft.subtract(value);
                        discountLeft = discountLeft.subtract(discount);
                        row.setInt(1, docId);
                        row.setInt(2, ++rowNo);
                        row.setString(3, receipt.receiptDocument.getCode(i));
                        row.setObject(4, item.getProduct().getId() == 0 ? null : Integer.valueOf(item.getProduct().getId()), java.sql.Types.INTEGER);
                        row.setBigDecimal(5, item.getQuantity().toBigDecimal());
                        row.setBigDecimal(6, item.getUnitPrice().toBigDecimal());
                        row.setBigDecimal(7, value.subtract(discount).toBigDecimal());
                        row.setBigDecimal(8, item.getProduct().getVatRate().toBigDecimal());
                        row.executeUpdate();
                    }
                }
            }
            insertPayments(docId, receipt.paymentReceipt);
            if (source != null) {
                try (PreparedStatement link = connection.prepareStatement("INSERT INTO DocumentLink (DocId, LinkType, LinkedId) VALUES (?, 0, ?)")) {
                    link.setInt(1, docId);
                    link.setInt(2, source.getId().getId());
                    link.executeUpdate();
                }
            }
            connection.commit();
            document.setSaved(KeyFactory.getInstance().key(docId), Integer.toString(docId));
        } catch (SQLException | CheckedFault e) {
            throw rollBack(e);
        } finally {
            endTransaction();
        }
    }

    /** Writes the payments that are not cancelled as the document's rows of DocumentPayment, and the change given back. */
    private void insertPayments(int docId, PaymentLists payments) throws SQLException {
        try (PreparedStatement payment = connection.prepareStatement(
                "INSERT INTO DocumentPayment (DocId, RowNo, FormName, Kind, Currency, Amount, Value) VALUES (?, ?, ?, ?, ?, ?, ?)")) {
            int rowNo = 0;
            for (int i = 0; payments != null && i < payments.size(); i++) {
                PaymentList list = payments.get(i);
                for (int j = 0; j < list.size(); j++) {
                    Sale sale = list.get(j);
                    if (!sale.getState().isCancelled()) {
                        payment.setInt(1, docId);
                        payment.setInt(2, ++rowNo);
                        payment.setString(3, sale.getMethod().getName());
                        payment.setString(4, sale.getMethod().getKind().name());
                        payment.setString(5, list.getCode());
                        payment.setBigDecimal(6, sale.getAmount().toBigDecimal());
                        payment.setBigDecimal(7, sale.getValue().toBigDecimal());
                        payment.executeUpdate();
                    }
                }
            }
            if (payments != null && payments.getChange().isPositive()) {
                // the change, given back in the base currency, is a row of its own taken off the first form that gives change
                PaymentList base = payments.getPayments();
                PaymentForm form = base.get(0).getMethod();
                for (int j = base.size() - 1; j >= 0; j--) {
                    if (base.get(j).getMethod().isChangeAllowed()) {
                        form = base.get(j).getMethod();
                    }
                }
                payment.setInt(1, docId);
                payment.setInt(2, ++rowNo);
                payment.setString(3, form.getName());
                payment.setString(4, form.getKind().name());
                payment.setString(5, base.getCode());
                payment.setBigDecimal(6, payments.getChange().negate().toBigDecimal());
                payment.setBigDecimal(7, payments.getChange().negate().toBigDecimal());
                payment.executeUpdate();
            }
        }
    }

    /** The saved receipt's payments are those given from now on: its rows of DocumentPayment are written again. */
    public void replacePayments(int docId, PaymentLists payments) throws CashierException {
        try {
            connection.setAutoCommit(false);
            try (PreparedStatement delete = connection.prepareStatement("DELETE FROM DocumentPayment WHERE DocId = ?")) {
                delete.setInt(1, docId);
                delete.executeUpdate();
            }
            insertPayments(docId, payments);
            connection.commit();
        } catch (SQLException e) {
            throw rollBack(e);
        } finally {
            endTransaction();
        }
    }

    /** Undoes the transaction that met the error, and gives the error as the cashier's. */
    private CashierException rollBack(Exception e) {
        try {
            connection.rollback();
        } catch (SQLException ignored) {
            // the connection is broken; the first error is the one to report
        }
        return new CashierException(e.getMessage(), e);
    }

    /** The connection commits each statement again. */
    private void endTransaction() {
        try {
            connection.setAutoCommit(true);
        } catch (SQLException ignored) {
            // nothing more can be done on a broken connection
        }
    }

    /** Keeps how the receipt went on the fiscal printer. */
    public void updatePrinted(ItemKey documentId, PrintState state, String fiscalData) throws CashierException {
        update("UPDATE Document SET Printed = ?, FiscalNumber = ?, FiscalDevice = ? WHERE DocId = ?", documentId,
                state != null && state.isPrinted(), state == null ? 0 : state.getReceiptNumber(), fiscalData);
    }

    /** Activates the RW once it is printed; its tenders went in with its save (DocumentPayment). */
    public void print(FieldDescriptor document, FieldDescriptor source, java.util.List<ReceiptTender> tenders)
            throws CashierException {
        activate(document, source, java.util.Collections.<ReceiptAdjustment>emptyList());
    }

    /** Activates the document (Status 1) and, when given, its source. */
    public void activate(FieldDescriptor document, FieldDescriptor source, java.util.List<ReceiptAdjustment> bookedItems)
            throws CashierException {
        update("UPDATE Document SET Status = 1 WHERE DocId = ?", document.getValue());
        if (source != null) {
            update("UPDATE Document SET Status = 1 WHERE DocId = ?", source.getValue());
        }
    }

    /** Sets the status of the external request (order) that a receipt realized. */
    public void setRequestStatus(ItemKey request, int status) throws CashierException {
        update("UPDATE Document SET Status = ? WHERE DocId = ?", request, status);
    }

    /**
     * Registers the discount of a fiscal gift issue with the receipt, under the office and the
     * rule's key; the amount registered is returned.
     */
    public Amount registerPresent(ItemKey documentId, Amount discount, ItemKey officeKey, ItemKey ruleKey) throws CashierException {
        writeValue(documentId, "present", officeKey.getId() + "/" + ruleKey.getId(), discount.toBigDecimal().toPlainString());
        return discount;
    }

    /** Registers the customer's loyalty data with the receipt, under the office; the receipt's value is returned. */
    public Amount registerLoyalty(ItemKey documentId, String customerData, ItemKey officeKey) throws CashierException {
        writeValue(documentId, "loyalty", Integer.toString(officeKey.getId()), customerData);
        try (PreparedStatement st = connection.prepareStatement("SELECT COALESCE(SUM(RowValue), 0) FROM DocumentRow WHERE DocId = ?")) {
            st.setInt(1, documentId.getId());
            try (ResultSet rs = st.executeQuery()) {
                rs.next();
                return Amounts.of(rs.getBigDecimal(1));
            }
        } catch (SQLException e) {
            throw new CashierException(e.getMessage(), e);
        }
    }

    private void writeValue(ItemKey documentId, String kind, String name, String value) throws CashierException {
        try (PreparedStatement st = connection.prepareStatement("INSERT INTO DocumentValue (DocId, Kind, Name, Value) VALUES (?, ?, ?, ?)"
                + " ON CONFLICT (DocId, Kind, Name) DO UPDATE SET Value = EXCLUDED.Value")) {
            st.setInt(1, documentId.getId());
            st.setString(2, kind);
            st.setString(3, name);
            st.setString(4, value);
            st.executeUpdate();
        } catch (SQLException e) {
            throw new CashierException(e.getMessage(), e);
        }
    }

    private void update(String sql, ItemKey documentId, Object... values) throws CashierException {
        try (PreparedStatement st = connection.prepareStatement(sql)) {
            for (int i = 0; i < values.length; i++) {
                st.setObject(i + 1, values[i]);
            }
            st.setInt(values.length + 1, documentId.getId());
            st.executeUpdate();
        } catch (SQLException e) {
            throw new CashierException(e.getMessage(), e);
        }
    }
}
