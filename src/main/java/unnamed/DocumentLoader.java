package unnamed;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Reads the back office's stock documents from the database and writes them back: the header in
 * table Document, the rows in DocumentRow and the links in DocumentLink. A document is read as a
 * record (fields DocId, DocType, Number, Name, Status, DocDate, a table Lines of row records and a
 * table Links) that loadDocument turns into a DocumentView.
 */
public class DocumentLoader {

    private DocumentLoader() {
    }

    /**
     * The document of a record read from the database. The settings of the callers are not needed
     * to build it; the kind says how the caller will use the document.
     */
    public static DocumentView loadDeliveryCorrection(DataRecord record, DataProvider provider, Object settings, Object runtime,
            DocumentKind kind) throws DocumentException {
        return loadDocument(record, provider, settings, runtime, kind);
    }

    public static DeliveryDocument loadDocument(DataRecord record, DataProvider provider, Object settings, Object runtime,
            DocumentKind kind) throws DocumentException {
        try {
            return read(record, new DeliveryDocument(record.getInteger("DocumentType"), kind));
        } catch (DataException2 e) {
            throw new DocumentException(e.getLocalizedMessage(), e);
        }
    }

    /** Fills the view with the header, rows and links of the record. */
    private static <V extends DocumentView> V read(DataRecord record, V view) throws DocumentException {
        try {
            if (record.hasValue("DocId")) {
                view.setKey(record.getIdentifier("DocId"));
            }
            view.setNumber(record.getString("DocNumber"));
            view.setName(record.hasValue("Name") ? record.getString("Name") : "");
            view.setStatus(record.hasValue("Status") ? record.getInteger("Status") : 0);
            if (record.hasValue("DocDate")) {
                view.setDate(CalendarDates.of(record.getDate("DocDate")));
            }
            if (record.hasValue("DeliveryDate")) {
                view.setDeliveryDate(CalendarDates.of(record.getDate("DeliveryDate")));
            }
            if (record.hasValue("Comment")) {
                view.setComment(record.getString("Comment"));
            }
            if (record.hasValue("ContractorId")) {
                view.setSupplier(new Contractor(record.getInteger("ContractorId"), record.getString("ContractorCode"),
                        record.getString("ContractorName"), record.getString("ContractorTaxId"), record.getString("ContractorComment")));
                view.getSupplier().setTerms(record.getInteger("ContractorPriceLevel"), record.getBoolean("ContractorSalesBlocked"),
                        TaxStatus.valueOf(record.getString("ContractorTaxStatus")));
            }
            if (record.hasValue("SalesLevel")) {
                view.setSalesLevel(record.getInteger("SalesLevel"));
            }
            if (record.hasValue("RecordType")) {
                view.setRecordType(record.getInteger("RecordType"));
            }
            readRows(record, view);
            if (record.hasValue("Attributes")) {
                DbList attributes = record.getTable("Attributes");
                for (int i = 0; i < attributes.size(); i++) {
                    DataRecord attribute = (DataRecord) attributes.get(i);
                    view.setAttribute(attribute.getInteger("Number"), attribute.getString("Value"));
                }
            }
            if (record.hasValue("Links")) {
                DbList links = record.getTable("Links");
                for (int i = 0; i < links.size(); i++) {
                    DataRecord link = (DataRecord) links.get(i);
                    view.addLink(new DocumentLink(link.getInteger("LinkType"), link.getIdentifier("LinkedId"),
                            link.getString("Number")));
                }
            }
            view.takeSnapshot();
            return view;
        } catch (DataException2 e) {
            throw new DocumentException(e.getLocalizedMessage(), e);
        }
    }

    public static DocumentView load(DataRecord record, DataProvider provider, Object settings, Object runtime,
            DocumentKind kind) throws DocumentException {
        return loadDocument(record, provider, settings, runtime, kind);
    }

    public static DocumentView createView(DataRecord record, DataProvider provider, Object settings, Object runtime,
            DocumentKind kind) throws DocumentException {
        return loadDocument(record, provider, settings, runtime, kind);
    }

    public static DeliveryDocument loadDeliveryDocument(DataRecord record, DataProvider provider, Object settings, Object runtime, DocumentKind kind)
            throws DocumentException2 {
        try {
            return loadDocument(record, provider, settings, runtime, kind);
        } catch (DocumentException e) {
            throw new DocumentException2(e.getLocalizedMessage(), e);
        }
    }

    /**
     * The document of the record, or, without a record, a new correction of the kind: of an
     * external delivery (type 1008) or of an internal one (type 1004). The options belong to the
     * editor that shows it.
     */
    public static DeliveryDocument loadDeliveryCorrection(DataRecord record, DataProvider provider, Object settings, Object runtime, DocumentKind kind,
            Object options) throws DocumentException2 {
        if (record == null) {
            return new DeliveryDocument(kind == DocumentKind.EXTERNAL_DELIVERY_CORRECTION ? 1008 : 1004, kind);
        }
        return loadDeliveryDocument(record, provider, settings, runtime, kind);
    }

    /** The stored document of the key; the options belong to the editor that shows it. */
    public static DocumentView load(ItemKey key, DataProvider provider, Object settings, Object runtime, DocumentKind kind,
            Object options) throws DocumentException {
        return loadDocument(provider.loadRecord(key, null), provider, settings, runtime, kind);
    }

    public static DocumentView loadByKey(ItemKey key, DataProvider provider, Object settings, Object runtime, DocumentKind kind,
            Object options) throws DocumentException {
        return load(key, provider, settings, runtime, kind, options);
    }

    /**
     * A new document of the type code that accepts the stored one of the key: the rows of its
     * record, a link (type 1) to it and the number of the record; the register's id and the style
     * belong to the editor that shows it.
     */
    public static DocumentView load(DataRecord record, ItemKey key, DataProvider provider, Object settings, Object runtime,
            int typeCode, Object style, DocumentKind kind, boolean editable, int terminalId, String number) throws DocumentException {
        DocumentView view = new DocumentView(typeCode, kind);
        readRows(record, view);
        view.addLink(new DocumentLink(1, key, number));
        view.setNumber(number);
        view.setReadOnly(!editable);
        return view;
    }

    public static DocumentView loadForAcceptance(DataRecord record, ItemKey key, DataProvider provider, Object settings, Object runtime,
            int typeCode, Object style, DocumentKind kind, boolean editable, int terminalId, String number) throws DocumentException {
        return load(record, key, provider, settings, runtime, typeCode, style, kind, editable, terminalId, number);
    }

    /**
     * A new formula document, with the rows of the delivery that it is made for when one is given;
     * the settings and the style belong to the editor that shows it.
     */
    public static FormulaView createFormula(DataProvider provider, Object settings, Object runtime, int typeCode, Object style, DocumentKind kind,
            DocumentView delivery) {
        return copyRows(delivery, new FormulaView(typeCode, kind));
    }

    /** The stored formula document of the record. */
    public static FormulaView loadFormula(DataRecord record, DataProvider provider, Object settings, Object runtime, DocumentKind kind)
            throws DocumentException {
        try {
            return read(record, new FormulaView(record.getInteger("DocumentType"), kind));
        } catch (DataException2 e) {
            throw new DocumentException(e.getLocalizedMessage(), e);
        }
    }

    /**
     * A new VAT invoice (type 31): for the receipt of the editor, with a row for each line of the
     * receipt that is not voided (its product, quantity and price), or of its own without one. The
     * settings, the style and the listener belong to the editor that shows it.
     */
    public static InvoiceDocument load(DataProvider provider, Object settings, Object style, ReceiptEditor receipt, Object listener)
            throws PosException, SQLException {
        InvoiceDocument invoice = new InvoiceDocument(31, DocumentKind.INVOICE_VAT, receipt);
        if (receipt != null) {
            FiscalReceipt lines = receipt.getLines();
            for (int i = 0; i < lines.size(); i++) {
                if (!lines.isStorno(i)) {
                    DocumentRow row = invoice.getItems().createRow(invoice.getTypeCode());
                    row.setCode(lines.getItemData(i).getCode());
                    if (row.getProductRef().loadProduct(AppContext.getConnection(), row.getCode())) {
                        row.setVatRate(row.getProductRef().getProduct().getVatRate());
                    }
                    row.setQuantity(lines.getItemQuantity(i));
                    row.setPrice(lines.getItemUnitPrice(i));
                }
            }
        }
        // paid in the first payment form until the invoice's window chooses another
        PaymentList forms = PaymentLists.load(invoice.getTotal()).getPayments();
        if (forms.size() > 0) {
            invoice.setPayment(forms.get(0).getForm(), null, Amounts.ZERO, Amounts.ZERO);
        }
        return invoice;
    }

    /** The transport data of a new customer order: empty until its card is found. */
    public static TransportOrder createTransportOrder(DataProvider provider) throws DocumentException2 {
        return new TransportOrder();
    }

    /** An inventory (type 1005) read from its record; the progress view shows the reading. */
    public static InventoryView load(DataRecord record, DataProvider provider, Object settings, Object runtime,
            JobProgressView progress) throws DocumentException {
        progress.reset();
        try {
            InventoryView inventory = read(record, new InventoryView());
            inventory.readBookQuantities();
            return inventory;
        } finally {
            progress.hideLoading();
        }
    }

    public static InventoryView loadInventory(DataRecord record, DataProvider provider, Object settings, Object runtime,
            JobProgressView progress) throws DocumentException {
        return load(record, provider, settings, runtime, progress);
    }

    /** A new, empty document of the type code and kind, not saved yet. */
    public static DeliveryDocument createDocument(DataProvider provider, Object settings, Object runtime, int typeCode, Object style,
            DocumentKind kind) {
        return createDocument(provider, settings, runtime, typeCode, null, style, kind, true, null);
    }

    /** A new inventory of the type code, not saved yet. */
    public static InventoryView createInventory(DataProvider provider, Object settings, Object runtime, int typeCode, Object style) {
        return new InventoryView(typeCode);
    }

    /**
     * A new document of the type code, not saved yet: empty, or with the rows of the template when
     * one is given. The settings, the rule and the style that the callers pass belong to the
     * editor that shows the document.
     */
    public static DeliveryDocument createDocument(DataProvider provider, Object settings, Object runtime, int typeCode, Object rule, Object style,
            DocumentKind kind, boolean editable, DocumentView template) {
        return copyRows(template, new DeliveryDocument(typeCode, kind));
    }

    /** The view with rows copied from those of the template, when one is given. */
    private static <V extends DocumentView> V copyRows(DocumentView template, V view) {
        if (template != null) {
            for (DocumentRow source : template.getItems()) {
                DocumentRow row = view.getItems().createRow(view.getTypeCode());
                row.setCode(source.getCode());
                row.getProductRef().setProductId(source.getProductRef().getKey().getId());
                row.setQuantity(source.getQuantity());
                row.setPrice(source.getPrice());
                row.setDiscount(source.getDiscount());
                row.setVatRate(source.getVatRate());
                row.setPurchaseNetPrice(source.getPurchaseNetPrice());
            }
        }
        return view;
    }

    /** Adds the rows of the record to the view. */
    static void readRows(DataRecord record, DocumentView view) throws DocumentException {
        try {
            if (record.hasValue("Lines")) {
                DbList lines = record.getTable("Lines");
                for (int i = 0; i < lines.size(); i++) {
                    readRow(view.getItems().createRow(view.getTypeCode()), (DataRecord) lines.get(i));
                }
            }
        } catch (DataException2 e) {
            throw new DocumentException(e.getLocalizedMessage(), e);
        }
    }

    private static void readRow(DocumentRow row, DataRecord line) throws DataException2 {
        row.setCode(line.getString("ItemCode"));
        if (line.hasValue("ProductId")) {
            row.getProductRef().setProductId(line.getInteger("ProductId"));
        }
        row.setQuantity(Amounts.of(line.getDecimal("Quantity")));
        row.setPrice(Amounts.of(line.getDecimal("Price")));
        row.setDiscount(Amounts.of(line.getDecimal("Discount")));
        row.setVatRate(Amounts.of(line.getDecimal("VatRate")));
        row.setPurchaseNetPrice(Amounts.of(line.getDecimal("PurchasePrice")));
        row.setIncome(Amounts.of(line.getDecimal("Income")));
        row.setOutflow(Amounts.of(line.getDecimal("Outflow")));
        if (line.hasValue("SourceRowId")) {
            row.setSourceRowId(line.getInteger("SourceRowId"));
        }
        row.setOriginalQuantity(row.getQuantity());
        row.setModified(false);
    }

    /**
     * Reads the record of the document of the given id with its rows and links, or null when
     * there is no such document.
     */
    public static StructValue readRecord(Connection connection, int docId) throws DocumentException {
        try (PreparedStatement header = connection.prepareStatement(
                "SELECT d.DocType, d.Number, d.Name, d.Status, d.DocDate, d.DeliveryDate, d.Comment, c.ContractorId, c.Code, c.Name,"
                        + " c.TaxId, c.Comment, c.PriceLevel, c.SalesBlocked, c.TaxStatus, d.SalesLevel, p.Name FROM Document d"
                        + " LEFT JOIN Contractor c ON c.ContractorId = d.ContractorId LEFT JOIN Contractor p ON p.ContractorId = d.PayerId"
                        + " WHERE d.DocId = ?")) {
            header.setInt(1, docId);
            StructValue record = new StructValue();
            try (ResultSet rs = header.executeQuery()) {
                if (!rs.next()) {
                    return null;
                }
                record.setIdentifier("DocId", KeyFactory.getInstance().key(docId));
                record.setInteger("DocumentType", rs.getInt(1));
                record.setString("DocNumber", rs.getString(2));
                record.setString("Name", rs.getString(3));
                record.setInteger("Status", rs.getInt(4));
                record.setDate("DocDate", rs.getTimestamp(5));
                if (rs.getTimestamp(6) != null) {
                    record.setDate("DeliveryDate", rs.getTimestamp(6));
                }
                record.setString("Comment", rs.getString(7));
                if (rs.getInt(8) > 0) {
                    record.setInteger("ContractorId", rs.getInt(8));
                    record.setString("ContractorCode", rs.getString(9));
                    record.setString("ContractorName", rs.getString(10));
                    record.setString("ContractorTaxId", rs.getString(11));
                    record.setString("ContractorComment", rs.getString(12));
                    record.setInteger("ContractorPriceLevel", rs.getInt(13));
                    record.setBoolean("ContractorSalesBlocked", rs.getBoolean(14));
                    record.setString("ContractorTaxStatus", rs.getString(15));
                }
                if (rs.getObject(16) != null) {
                    record.setInteger("SalesLevel", rs.getInt(16));
                }
                if (rs.getString(17) != null) {
                    // an invoice's payer, by the name that the lists show
                    record.setString("TaxPayerName", rs.getString(17));
                }
            }
            TypedList lines = new TypedList(DbType.STRUCT);
            try (PreparedStatement rows = connection.prepareStatement(
                    "SELECT ItemCode, ProductId, Quantity, Price, Discount, VatRate, PurchasePrice, Income, Outflow, SourceRowId FROM DocumentRow"
                            + " WHERE DocId = ? ORDER BY RowNo")) {
                rows.setInt(1, docId);
                try (ResultSet rs = rows.executeQuery()) {
                    while (rs.next()) {
                        StructValue line = new StructValue();
                        line.setString("ItemCode", rs.getString(1));
                        int productId = rs.getInt(2);
                        line.setInteger("ProductId", rs.wasNull() ? null : productId);
                        line.setDecimal("Quantity", rs.getBigDecimal(3));
                        line.setDecimal("Price", rs.getBigDecimal(4));
                        line.setDecimal("Discount", rs.getBigDecimal(5));
                        line.setDecimal("VatRate", rs.getBigDecimal(6));
                        line.setDecimal("PurchasePrice", rs.getBigDecimal(7));
                        line.setDecimal("Income", rs.getBigDecimal(8));
                        line.setDecimal("Outflow", rs.getBigDecimal(9));
                        int sourceRowId = rs.getInt(10);
                        line.setInteger("SourceRowId", rs.wasNull() ? null : sourceRowId);
                        lines.add(line);
                    }
                }
            }
            record.setTable("Lines", lines);
            TypedList links = new TypedList(DbType.STRUCT);
            try (PreparedStatement linked = connection.prepareStatement(
                    "SELECT l.LinkType, l.LinkedId, d.Number FROM DocumentLink l JOIN Document d ON d.DocId = l.LinkedId"
                            + " WHERE l.DocId = ? ORDER BY l.LinkType, l.LinkedId")) {
                linked.setInt(1, docId);
                try (ResultSet rs = linked.executeQuery()) {
                    while (rs.next()) {
                        StructValue link = new StructValue();
                        link.setInteger("LinkType", rs.getInt(1));
                        link.setIdentifier("LinkedId", KeyFactory.getInstance().key(rs.getInt(2)));
                        link.setString("Number", rs.getString(3));
                        links.add(link);
                    }
                }
            }
            record.setTable("Links", links);
            TypedList attributes = new TypedList(DbType.STRUCT);
            try (PreparedStatement read = connection.prepareStatement(
                    "SELECT Name, Value FROM DocumentValue WHERE DocId = ? AND Kind = 'attribute'")) {
                read.setInt(1, docId);
                try (ResultSet rs = read.executeQuery()) {
                    while (rs.next()) {
                        StructValue attribute = new StructValue();
                        attribute.setInteger("Number", Integer.valueOf(rs.getString(1)));
                        attribute.setString("Value", rs.getString(2));
                        attributes.add(attribute);
                    }
                }
            }
            record.setTable("Attributes", attributes);
            return record;
        } catch (SQLException e) {
            throw new DocumentException(e.getLocalizedMessage(), e);
        }
    }

    /**
     * Writes the document with its rows, links and attributes (kept in table DocumentValue): a new
     * document gets its key, a saved one has its header updated and its rows and links written
     * again. Removed rows are left out.
     */
    public static void save(Connection connection, DocumentView view) throws DocumentException {
        save(connection, view, null);
    }

    /** The stock of a row's product (ProductId, quantity) less the row's quantity, as an acceptance takes it out. */
    private static final String TAKE_OUT_OF_STOCK = "INSERT INTO Stock (ProductId, Quantity) VALUES (?, 0 - ?)"
            + " ON CONFLICT (ProductId) DO UPDATE SET Quantity = Stock.Quantity + EXCLUDED.Quantity";
    /** The stock of a row's product (ProductId, quantity) set to the row's quantity, as an inventory's acceptance counts it. */
    private static final String SET_STOCK = "INSERT INTO Stock (ProductId, Quantity) VALUES (?, ?)"
            + " ON CONFLICT (ProductId) DO UPDATE SET Quantity = EXCLUDED.Quantity";

    /** The stock of a row's product (ProductId, quantity) plus the row's quantity, as a delivery's acceptance takes it in. */
    private static final String ADD_TO_STOCK = "INSERT INTO Stock (ProductId, Quantity) VALUES (?, ?)"
            + " ON CONFLICT (ProductId) DO UPDATE SET Quantity = Stock.Quantity + EXCLUDED.Quantity";

    private static void save(Connection connection, DocumentView view, String stockUpdate) throws DocumentException {
        save(connection, view, stockUpdate, null);
    }

    /**
     * Writes the document; with a stock update (TAKE_OUT_OF_STOCK, SET_STOCK or ADD_TO_STOCK) its
     * rows' quantities change the stock of their products in the same transaction, in which the
     * accepted document, when one is given, is marked accepted (status 1).
     */
    private static void save(Connection connection, DocumentView view, String stockUpdate, ItemKey accepted) throws DocumentException {
        boolean autoCommit = true;
        try {
            autoCommit = connection.getAutoCommit();
            connection.setAutoCommit(false);
            int docId;
            String number = view.getNumber();
            if (view.getKey() == null || view.getKey().isEmpty()) {
                // a new document is saved by the operator logged in
                try (PreparedStatement insert = connection.prepareStatement(
                        "INSERT INTO Document (DocType, Kind, Number, Name, Status, DocDate, DeliveryDate, Comment, ContractorId, SalesLevel, OperatorId)"
                                + " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                        Statement.RETURN_GENERATED_KEYS)) {
                    setHeader(insert, view);
                    Operator operator = AppContext.getCurrentUser();
                    insert.setObject(11, operator == null ? null : Integer.valueOf(operator.getId().getId()), java.sql.Types.INTEGER);
                    insert.executeUpdate();
                    try (ResultSet keys = insert.getGeneratedKeys()) {
                        keys.next();
                        docId = keys.getInt(1);
                    }
                }
                if (view instanceof InvoiceDocument && (number == null || number.isEmpty())) {
                    // an invoice is numbered by its key when it is saved, as a receipt is
                    number = Integer.toString(docId);
                    try (PreparedStatement update = connection.prepareStatement("UPDATE Document SET Number = ? WHERE DocId = ?")) {
                        update.setString(1, number);
                        update.setInt(2, docId);
                        update.executeUpdate();
                    }
                }
            } else {
                docId = view.getKey().getId();
                // a stored document keeps its kind: the view's is the mode that its editor opened it in
                try (PreparedStatement update = connection.prepareStatement(
                        "UPDATE Document SET DocType = ?, Kind = coalesce(Kind, ?), Number = ?, Name = ?, Status = ?, DocDate = ?, DeliveryDate = ?,"
                                + " Comment = ?, ContractorId = ?, SalesLevel = ?, LastUpdate = current_timestamp WHERE DocId = ?")) {
                    setHeader(update, view);
                    update.setInt(11, docId);
                    update.executeUpdate();
                }
                for (String table : new String[] {"DocumentRow", "DocumentLink"}) {
                    try (PreparedStatement delete = connection.prepareStatement("DELETE FROM " + table + " WHERE DocId = ?")) {
                        delete.setInt(1, docId);
                        delete.executeUpdate();
                    }
                }
            }
            if (view instanceof InvoiceDocument) {
                // the invoice's payer, beside its recipient (ContractorId)
                try (PreparedStatement update = connection.prepareStatement("UPDATE Document SET PayerId = ? WHERE DocId = ?")) {
                    ContractorAddress payer = ((InvoiceDocument) view).getPayerContractor();
                    update.setObject(1, payer == null ? null : Integer.valueOf(payer.getId()), java.sql.Types.INTEGER);
                    update.setInt(2, docId);
                    update.executeUpdate();
                }
            }
            try (PreparedStatement insert = connection.prepareStatement(
                    "INSERT INTO DocumentRow (DocId, RowNo, ItemCode, ProductId, Quantity, Price, Discount, VatRate, PurchasePrice, RowValue,"
                            + " Income, Outflow, SourceRowId) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)")) {
                int rowNo = 0;
                for (DocumentRow row : view.getItems()) {
                    insert.setInt(1, docId);
                    insert.setInt(2, ++rowNo);
                    insert.setString(3, row.getCode());
                    int productId = row.getProductRef().getKey().getId();
                    insert.setObject(4, productId > 0 ? Integer.valueOf(productId) : null, java.sql.Types.INTEGER);
                    insert.setBigDecimal(5, row.getQuantity().toBigDecimal());
                    insert.setBigDecimal(6, row.getPrice().toBigDecimal());
                    insert.setBigDecimal(7, row.getDiscount().toBigDecimal());
                    insert.setBigDecimal(8, row.getVatRate().toBigDecimal());
                    insert.setBigDecimal(9, row.getPurchaseNetPrice().toBigDecimal());
                    insert.setBigDecimal(10, row.getValue().toBigDecimal());
                    insert.setBigDecimal(11, row.getIncome().toBigDecimal());
                    insert.setBigDecimal(12, row.getOutflow().toBigDecimal());
                    insert.setObject(13, row.getSourceLine(), java.sql.Types.INTEGER);
                    insert.executeUpdate();
                }
            }
            try (PreparedStatement insert = connection.prepareStatement(
                    "INSERT INTO DocumentLink (DocId, LinkType, LinkedId) VALUES (?, ?, ?)")) {
                for (DocumentLink link : view.getLinks()) {
                    insert.setInt(1, docId);
                    insert.setInt(2, link.getType());
                    insert.setInt(3, link.getKey().getId());
                    insert.executeUpdate();
                }
            }
            try (PreparedStatement upsert = connection.prepareStatement(
                    "INSERT INTO DocumentValue (DocId, Kind, Name, Value) VALUES (?, 'attribute', ?, ?)"
                            + " ON CONFLICT (DocId, Kind, Name) DO UPDATE SET Value = EXCLUDED.Value")) {
                for (java.util.Map.Entry<Integer, String> attribute : view.getAttributes().entrySet()) {
                    upsert.setInt(1, docId);
                    upsert.setString(2, String.valueOf(attribute.getKey()));
                    upsert.setString(3, attribute.getValue());
                    upsert.executeUpdate();
                }
            }
            if (view instanceof InvoiceDocument && ((InvoiceDocument) view).getPaymentForm() != null) {
                // the invoice's payment: its form and what was paid less the change
                InvoiceDocument invoice = (InvoiceDocument) view;
                try (PreparedStatement delete = connection.prepareStatement("DELETE FROM DocumentPayment WHERE DocId = ?");
                     PreparedStatement insert = connection.prepareStatement(
                             "INSERT INTO DocumentPayment (DocId, RowNo, FormName, Kind, Currency, Amount, Value) VALUES (?, 1, ?, ?, ?, ?, ?)")) {
                    delete.setInt(1, docId);
                    delete.executeUpdate();
                    Amount paid = invoice.getPaidAmount().subtract(invoice.getChange());
                    insert.setInt(1, docId);
                    insert.setString(2, invoice.getPaymentForm().getName());
                    insert.setString(3, invoice.getPaymentForm().getKind().name());
                    insert.setString(4, AppContext.getBaseCurrency());
                    insert.setBigDecimal(5, paid.toBigDecimal());
                    insert.setBigDecimal(6, paid.toBigDecimal());
                    insert.executeUpdate();
                }
            }
            if (stockUpdate != null) {
                try (PreparedStatement update = connection.prepareStatement(stockUpdate)) {
                    for (DocumentRow row : view.getItems()) {
                        int productId = row.getProductRef().getKey().getId();
                        if (productId > 0) {
                            update.setInt(1, productId);
                            // a packaging turnover's row moves the packages it takes in less those it gives out
                            update.setBigDecimal(2, (view.getTypeCode() == 1016 ? row.getIncome().subtract(row.getOutflow()) : row.getQuantity())
                                    .toBigDecimal());
                            update.executeUpdate();
                        }
                    }
                }
            }
            if (accepted != null) {
                try (PreparedStatement update = connection.prepareStatement("UPDATE Document SET Status = 1 WHERE DocId = ? AND Status = 0")) {
                    update.setInt(1, accepted.getId());
                    if (update.executeUpdate() == 0) {
                        // accepted before: its goods are in the stock already
                        throw new SQLException(Translations.getBundle().getString("TVEInventory.Dokument_zostal_zaakceptowany"));
                    }
                }
            }
            connection.commit();
            view.setKey(KeyFactory.getInstance().key(docId));
            view.setNumber(number);
            for (DocumentRow row : view.getItems()) {
                // an inventory's row keeps the book stock there (InventoryView.readBookQuantity)
                if (!(view instanceof InventoryView)) {
                    row.setOriginalQuantity(row.getQuantity());
                }
                row.setModified(false);
            }
        } catch (SQLException e) {
            try {
                connection.rollback();
            } catch (SQLException ignored) {
                // the connection is broken; the first error is the one to report
            }
            throw new DocumentException(e.getLocalizedMessage(), e);
        } catch (RuntimeException e) {
            try {
                connection.rollback();
            } catch (SQLException ignored) {
                // the connection is broken; the first error is the one to report
            }
            throw e;
        } finally {
            try {
                connection.setAutoCommit(autoCommit);
            } catch (SQLException ignored) {
                // nothing more can be done on a broken connection
            }
        }
    }

    /**
     * Accepts the document in one transaction: the quantity of each row with a product leaves the
     * product's stock (table Stock), and the document is saved with status 1 (accepted).
     */
    public static void accept(Connection connection, DocumentView view) throws DocumentException {
        view.setStatus(1);
        save(connection, view, TAKE_OUT_OF_STOCK);
    }

    /**
     * Accepts the external delivery of the key in one transaction: its acceptance document is saved
     * accepted (status 1), the quantity of each of its rows with a product comes into the product's
     * stock (table Stock), and the delivery is marked accepted; a delivery accepted before is refused.
     */
    public static void acceptDelivery(Connection connection, DocumentView acceptance, ItemKey delivery) throws DocumentException {
        acceptance.setStatus(1);
        save(connection, acceptance, ADD_TO_STOCK, delivery);
    }

    /**
     * Accepts a packaging turnover in one transaction: the packages that its rows take in come into
     * the stock, those that they give out leave it, and it is saved with status 1 (accepted); a
     * turnover accepted before is refused.
     */
    public static void acceptTurnover(Connection connection, DocumentView turnover) throws DocumentException {
        if (turnover.getStatus() == 1) {
            throw new DocumentException(Translations.getBundle().getString("TVEInventory.Dokument_zostal_zaakceptowany"));
        }
        int status = turnover.getStatus();
        turnover.setStatus(1);
        try {
            save(connection, turnover, ADD_TO_STOCK);
        } catch (DocumentException | RuntimeException e) {
            turnover.setStatus(status);
            throw e;
        }
    }

    /**
     * Accepts an inventory in one transaction: the counted quantity of each row with a product
     * becomes the product's stock (table Stock), and the inventory is saved with status 1.
     */
    public static void acceptCount(Connection connection, InventoryView view) throws DocumentException {
        view.setStatus(1);
        save(connection, view, SET_STOCK);
    }

    /**
     * The header of a document of the POS Premium database: its row of table Receipt (with Type as
     * DocumentType) and the external number of DocExt.
     */
    public static DataRecord loadHeader(ItemKey docId, Row row, KeyMatcher km, boolean close) throws DatabaseException {
        int[] ids = km.toIds(docId);
        return QueryUtils.queryRecord(row, "SELECT r.*, r.Type AS DocumentType, x.ExternalDocNumber FROM Receipt r LEFT JOIN DocExt x"
                + " ON x.PosId = r.PosId AND x.ReceiptId = r.ReceiptId WHERE r.PosId = ? AND r.ReceiptId = ?", QueryUtils.params(ids[0], ids[1]), null, close);
    }

    /**
     * The lines of a document of the POS Premium database (table ReceiptPosition), in order: only
     * the active ones with activeOnly, at most maxLines of them unless it is negative, only those
     * of the product when one is given.
     */
    public static DbList loadLines(ItemKey docId, Row row, KeyMatcher km, boolean activeOnly, boolean close, int maxLines, ItemKey productId)
            throws DatabaseException {
        int[] ids = km.toIds(docId);
        java.util.ArrayList<Object> params = QueryUtils.params(ids[0], ids[1]);
        if (productId != null) {
            params.add(QueryUtils.param(3, km.toId(productId)));
        }
        ResultCursor lines = QueryUtils.query(row, "SELECT * FROM ReceiptPosition WHERE PosId = ? AND ReceiptId = ?" + (activeOnly ? " AND IsActive = 1" : "")
                + (productId != null ? " AND ProductId = ?" : "") + " ORDER BY PositionNo", params, (RowMapper) null, close);
        TypedList list = new TypedList(DbType.STRUCT);
        try {
            while ((maxLines < 0 || list.size() < maxLines) && lines.moveNext()) {
                list.add(lines.getCurrent());
            }
        } finally {
            lines.close();
        }
        return list;
    }

    /**
     * A document of the POS Premium database: its header (loadHeader) with its lines (DocItems,
     * loadLines) and the documents connected to it (ConnectedDocumentTable: DocId, Type, DocNr).
     */
    public static DataRecord load(ItemKey docId, Row row, KeyMatcher km, boolean activeOnly, boolean close, ItemKey productId) throws DatabaseException {
        try {
            DataRecord header = loadHeader(docId, row, km, false);
            if (header == null) {
                throw new DatabaseException("Brak dokumentu " + docId);
            }
            StructValue document = RecordListFactory.fromRecord(header);
            document.setTable("DocItems", loadLines(docId, row, km, activeOnly, false, -1, productId));
            TypedList connected = new TypedList(DbType.STRUCT);
            for (DataRecord found : pl.com.galnolix.pos72db.ConnectedDocuments.find(docId, row, km, -1, true, false)) {
                StructValue link = new StructValue();
                link.setIdentifier("DocId", new ItemKey(found.getInteger("PosId"), found.getInteger("ReceiptId")));
                link.setInteger("Type", found.getInteger("Type"));
                link.setString("DocNr", found.getString("DocNr"));
                connected.add(link);
            }
            document.setTable("ConnectedDocumentTable", connected);
            return document;
        } finally {
            if (close) {
                row.close();
            }
        }
    }

    private static void setHeader(PreparedStatement statement, DocumentView view) throws SQLException {
        statement.setInt(1, view.getTypeCode());
        statement.setString(2, view.getKind() == null ? null : view.getKind().name());
        statement.setString(3, view.getNumber());
        statement.setString(4, view.getName());
        statement.setInt(5, view.getStatus());
        statement.setTimestamp(6, new java.sql.Timestamp(view.getDate().toDate().getTime()));
        statement.setTimestamp(7, new java.sql.Timestamp(view.getDeliveryDate().toDate().getTime()));
        statement.setString(8, view.getComment());
        int contractor = view.getSupplier().getId();
        statement.setObject(9, contractor > 0 ? Integer.valueOf(contractor) : null, java.sql.Types.INTEGER);
        statement.setObject(10, view.getSalesLevel(), java.sql.Types.INTEGER);
    }
}
