package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * A stock document of the back office: its header (type code, number, name, status, date), its
 * rows and its links to other documents. DocumentLoader reads it from and writes it to the
 * database.
 */
public class DocumentView {

    private ItemKey key;
    private int typeCode;
    private final DocumentKind kind;
    private String number = "";
    private String name = "";
    private int status;
    private CalendarDate date = CalendarDates.today();
    private final Rows items = new Rows(this);
    private final List<DocumentLink> links = new ArrayList<DocumentLink>();
    private DataRecord sourceData;
    private int recordType;
    private boolean readOnly;
    private boolean orderMode;
    private String reason = "";
    private String comment = "";
    private CalendarDate inventoryDate = CalendarDates.today();
    private int inventoryType;
    private Integer priceMode;
    private ColumnType selectedColumn;
    private javax.swing.SortOrder sortOrder = javax.swing.SortOrder.ASCENDING;
    private Contractor supplier = new Contractor();
    private OfficeRecord office;
    private boolean pending;
    private CalendarDate deliveryDate = CalendarDates.today();
    private Integer salesLevel;
    private boolean grossPricing = true;
    /** The lines of the delivery that the document takes goods back from, once one is chosen. */
    CorrectedDeliveryLines sourceLines;
    private final int[] allowedGroups = new int[0];
    private final java.util.Map<Integer, String> attributes = new java.util.HashMap<Integer, String>();
    private DocumentSnapshot snapshot;

    /** A new document of the given type code (1001 external delivery, 1010 supplier return...). */
    public DocumentView(int typeCode, DocumentKind kind) {
        this.typeCode = typeCode;
        this.kind = kind;
    }

    /** The rows of a document, in their order. */
    public static class Rows extends ArrayList<DocumentRow> {

        private final DocumentView document;

        Rows(DocumentView document) {
            this.document = document;
        }

        private int nextRowId;

        /**
         * Adds a new empty row of the given row type at the end and returns it. Its id follows the
         * ids given so far, so that a row keeps its id when rows before it are removed.
         */
        public DocumentRow createRow(int rowType) {
            DocumentRow row = new DocumentRow(document, rowType, nextRowId++);
            add(row);
            return row;
        }

        public DocumentRow createRowForType(int rowType) {
            return createRow(rowType);
        }

        /** Adds a new empty row of the document's own type (its type code) at the end. */
        public DocumentRow addRow() {
            return createRow(document.getTypeCode());
        }

        /** The id of the row at the index; past the last row, the id that a row added there would get, which no row has. */
        public Integer getRowId(int index) {
            return index < size() ? get(index).getRowId() : nextRowId;
        }

        public Integer getRowIndex(int index) {
            return getRowId(index);
        }

        public Amount getFirstValue(int rowId) throws DocumentException {
            return getOriginalQuantity(rowId);
        }

        public Amount getSecondValue(int rowId) throws DocumentException {
            return getActualAmount(rowId);
        }

        /** The quantity that the database holds for the row of the given id. */
        public Amount getOriginalQuantity(int rowId) throws DocumentException {
            return getRow(Integer.valueOf(rowId)).getOriginalQuantity();
        }

        /** The row at the index counts its values from its gross price. */
        public boolean isGrossPriced(int index) throws DocumentException {
            if (index < 0 || index >= size()) {
                throw new DocumentException(Translations.getBundle().getString("TVEInventory.Nie_znaleziono_zadnych_pozycji"));
            }
            return get(index).isGross();
        }

        /** Whether the row of the index holds a product. */
        public boolean hasEntry(int index) {
            return getRow(index).hasProduct();
        }

        /** The product of the row of the index. */
        public ProductRef getEntry(int index) {
            return getRow(index).getProductRef();
        }

        public DocumentRow getRow(int index) {
            return get(index);
        }

        public DocumentRow getRowChecked(int index) throws DocumentException {
            return getRow(index);
        }

        public int getRowCount() {
            return size();
        }

        /** The row at the index holds a product. */
        public boolean isRowActive(int index) {
            return get(index).hasProduct();
        }

        /** The codes that the row at the index is known by. */
        public DocumentGroup getGroup(int index) {
            return new DocumentGroup(get(index));
        }

        public Amount getGrossPurchasePrice(int index) {
            return get(index).getGrossPurchasePrice();
        }

        public Amount getNetPurchasePrice(int index) {
            return get(index).getPurchaseNetPrice();
        }

        public Amount getGrossSalePrice(int index) {
            return get(index).getGrossPrice();
        }

        public Amount getNetSalePrice(int index) {
            return get(index).getNetPrice();
        }

        public DocumentRow getItem(int index) {
            return get(index);
        }

        public int count() {
            return size();
        }


        /** A row is valid when it holds a product. */
        public boolean isValid(int index) {
            return get(index).getProductRef().getKey().getId() > 0;
        }

        public int getItemCount() {
            return size();
        }

        public int getCount() {
            return getItemCount();
        }

        public ItemKey getItemKey(int index) {
            return get(index).getProductRef().getKey();
        }

        public Amount getQuantity(int index) {
            return get(index).getQuantity();
        }

        /** The quantity of the row of the given id as it is now. */
        public Amount getActualAmount(int rowId) throws DocumentException {
            for (DocumentRow row : this) {
                if (row.getRowId() == rowId) {
                    return row.getQuantity();
                }
            }
            throw new DocumentException(Translations.getBundle().getString("TVEInventory.Nie_znaleziono_zadnych_pozycji"));
        }

        /** The purchase price that the row was delivered at. */
        public Amount getExpectedPrice(int index) throws DocumentException {
            return get(index).getPurchaseNetPrice();
        }

        /** The row's price as it is now. */
        public Amount getActualPrice(int index) throws DocumentException {
            return get(index).getPrice();
        }

        public Amount getPrice(int index) {
            return get(index).getPrice();
        }

        public Amount getCount(int index) {
            return get(index).getCount();
        }

        /** The name of the product of the row at the index. */
        public String getName(int index) throws CheckedFault {
            return get(index).getProductRef().getName();
        }

        /** The sum of the rows' values. */
        public Amount getTotal() {
            Amount total = Amounts.ZERO;
            for (DocumentRow row : this) {
                total = total.add(row.getValue());
            }
            return total;
        }

        /*
         * The members below that take an Integer find the row by its id (see getRowId), as the
         * table's columns ask for it; an id of no row is refused.
         */

        public Integer getId(int index) {
            return getRowId(index);
        }

        /** The row of the given id. */
        public DocumentRow getRow(Integer rowId) throws DocumentException {
            for (DocumentRow row : this) {
                if (row.getRowId() == rowId) {
                    return row;
                }
            }
            throw new DocumentException(Translations.getBundle().getString("TVEInventory.Nie_znaleziono_zadnych_pozycji"));
        }

        public Amount getQuantity(Integer rowId) throws DocumentException {
            return getRow(rowId).getQuantity();
        }

        /** The product of the row of the given id. */
        public ItemPosition getProduct(Integer rowId) throws DocumentException {
            return getRow(rowId).getProductRef();
        }

        public ItemPosition getProductAt(Integer rowId) throws DocumentException {
            return getProduct(rowId);
        }

        /** The product of the row at the index. */
        public ItemPosition getProductAt(int index) {
            return get(index).getProductRef();
        }

        public ItemChangeState getChangeState(Integer rowId) throws DocumentException {
            return getRow(rowId).getChangeState();
        }

        /** The row is the current one of its table. */
        public boolean isMarked(Integer rowId) throws DocumentException {
            return getRow(rowId).isCurrent();
        }

        public String getComment1(Integer rowId) throws DocumentException {
            return getRow(rowId).getComment1();
        }

        public String getComment2(Integer rowId) throws DocumentException {
            return getRow(rowId).getComment2();
        }

        public String getDescription(Integer rowId) throws DocumentException {
            return getRow(rowId).getDescription().getText();
        }

        public String getSerialNumber(Integer rowId) throws DocumentException {
            return getRow(rowId).getSerialNumber();
        }

        public CalendarDate getExpireDate(Integer rowId) throws DocumentException {
            return getRow(rowId).getExpireDate();
        }

        /** The index of the row's product: its code. */
        public String getIndex(Integer rowId) throws DocumentException {
            return getRow(rowId).getProductRef().getCode();
        }

        /** The manufacturer of the row's product; the products here keep none. */
        public String getManufacturerName(Integer rowId) throws DocumentException {
            getRow(rowId);
            return "";
        }

        /** The PKWiU classification of the row's product; the products here keep none. */
        public String getPkwiu(Integer rowId) throws DocumentException {
            getRow(rowId);
            return "";
        }

        public Amount getDiscount(Integer rowId) throws DocumentException {
            return getRow(rowId).getDiscount();
        }

        public Amount getVatRate(Integer rowId) throws DocumentException {
            return getRow(rowId).getVatRate();
        }

        /** The multiplier of the row's code: its pack size. */
        public Amount getMultiplier(Integer rowId) throws DocumentException {
            return getRow(rowId).getPackSize();
        }

        public Amount getIncome(Integer rowId) throws DocumentException {
            return getRow(rowId).getIncome();
        }

        public Amount getOutflow(Integer rowId) throws DocumentException {
            return getRow(rowId).getOutflow();
        }

        public Amount getQuantityDifference(Integer rowId) throws DocumentException {
            return getRow(rowId).getQuantityDifference();
        }

        /** The most that the row may take: the quantity of the source document's line it came from. */
        public Amount getOriginalQuantityAt(Integer rowId) throws DocumentException {
            return getRow(rowId).getAvailableQuantity();
        }

        /** The quantity of the row's product on stock. */
        public Amount getStockQuantity(Integer rowId) throws DocumentException {
            DocumentRow row = getRow(rowId);
            if (!row.hasProduct()) {
                return Amounts.ZERO;
            }
            try {
                return AppContext2.getInstance().getStockService().getAvailable(row.getProductRef().getKey());
            } catch (CashierException e) {
                throw new DocumentException(e.getLocalizedMessage(), e);
            }
        }

        /** The quantity and values of the row before its change, by the columns that show them. */
        public java.util.Map<ColumnType, Amount> getOriginalValues(Integer rowId) throws DocumentException {
            DocumentRow row = getRow(rowId);
            java.util.Map<ColumnType, Amount> values = new java.util.LinkedHashMap<ColumnType, Amount>();
            values.put(ColumnType.PRODUCTCOUNT, row.getOriginalQuantity());
            values.put(ColumnType.NETTOVALUE, row.getOriginalNetValue());
            values.put(ColumnType.BRUTTOVALUE, row.getOriginalGrossValue());
            return values;
        }

        public Amount getGrossPrice(Integer rowId) throws DocumentException {
            return getRow(rowId).getGrossPrice();
        }

        public Amount getNetPrice(Integer rowId) throws DocumentException {
            return getRow(rowId).getNetPrice();
        }

        /** The net price the row was given with its original quantity: its net price. */
        public Amount getOriginalNetPrice(Integer rowId) throws DocumentException {
            return getRow(rowId).getNetPrice();
        }

        public Amount getPurchaseGrossPrice(Integer rowId) throws DocumentException {
            return getRow(rowId).getGrossPurchasePrice();
        }

        public Amount getPurchaseNetPrice(Integer rowId) throws DocumentException {
            return getRow(rowId).getPurchaseNetPrice();
        }

        public Amount getGrossValue(Integer rowId) throws DocumentException {
            return getRow(rowId).getGrossValue();
        }

        public Amount getNetValue(Integer rowId) throws DocumentException {
            return getRow(rowId).getNetValue();
        }

        public Amount getPurchaseGrossValue(Integer rowId) throws DocumentException {
            return getRow(rowId).getPurchaseGrossValue();
        }

        public Amount getPurchaseNetValue(Integer rowId) throws DocumentException {
            return getRow(rowId).getPurchaseNetValue();
        }

        public Amount getOriginalGrossValue(Integer rowId) throws DocumentException {
            return getRow(rowId).getOriginalGrossValue();
        }

        public Amount getOriginalNetValue(Integer rowId) throws DocumentException {
            return getRow(rowId).getOriginalNetValue();
        }

        public Amount getGrossCorrection(Integer rowId) throws DocumentException {
            return getRow(rowId).getGrossCorrection();
        }

        public Amount getNetCorrection(Integer rowId) throws DocumentException {
            return getRow(rowId).getNetCorrection();
        }

        public Amount getPurchaseGrossAfterCorrection(Integer rowId) throws DocumentException {
            return getRow(rowId).getPurchaseGrossAfterCorrection();
        }

        public Amount getPurchaseNetAfterCorrection(Integer rowId) throws DocumentException {
            return getRow(rowId).getPurchaseNetAfterCorrection();
        }

        public Amount getRetailGrossAfterCorrection(Integer rowId) throws DocumentException {
            return getRow(rowId).getRetailGrossAfterCorrection();
        }

        public Amount getRetailNetAfterCorrection(Integer rowId) throws DocumentException {
            return getRow(rowId).getRetailNetAfterCorrection();
        }

        public Amount getPurchaseGrossDifference(Integer rowId) throws DocumentException {
            return getRow(rowId).getPurchaseGrossDifference();
        }

        public Amount getPurchaseNetDifference(Integer rowId) throws DocumentException {
            return getRow(rowId).getPurchaseNetDifference();
        }

        public Amount getRetailGrossDifference(Integer rowId) throws DocumentException {
            return getRow(rowId).getRetailGrossDifference();
        }

        public Amount getRetailNetDifference(Integer rowId) throws DocumentException {
            return getRow(rowId).getRetailNetDifference();
        }

        public Amount getPurchaseVat(Integer rowId) throws DocumentException {
            return getRow(rowId).getPurchaseVat();
        }

        public Amount getRetailVat(Integer rowId) throws DocumentException {
            return getRow(rowId).getRetailVat();
        }

        /** The sum of one value of every row. */
        Amount sum(java.util.function.Function<DocumentRow, Amount> value) {
            Amount total = Amounts.ZERO;
            for (DocumentRow row : this) {
                total = total.add(value.apply(row));
            }
            return total;
        }
    }

    /*
     * The document's totals: each the sum of the rows' values of the same name (see DocumentRow).
     */

    public Amount getTotalQuantity() {
        return items.sum(DocumentRow::getQuantity);
    }

    public Amount getTotalOriginalQuantity() {
        return items.sum(DocumentRow::getOriginalQuantity);
    }

    public Amount getTotalQuantityDifference() {
        return items.sum(DocumentRow::getQuantityDifference);
    }

    /** The stock of the rows' products, each row counted. */
    public Amount getTotalStockQuantity() throws DocumentException {
        Amount total = Amounts.ZERO;
        for (DocumentRow row : items) {
            total = total.add(items.getStockQuantity(row.getRowId()));
        }
        return total;
    }

    public Amount getGrossValue() {
        return items.sum(DocumentRow::getGrossValue);
    }

    public Amount getNetValue() {
        return items.sum(DocumentRow::getNetValue);
    }

    public Amount getGrossCorrection() {
        return items.sum(DocumentRow::getGrossCorrection);
    }

    public Amount getNetCorrection() {
        return items.sum(DocumentRow::getNetCorrection);
    }

    public Amount getPurchaseGrossValue() {
        return items.sum(DocumentRow::getPurchaseGrossValue);
    }

    public Amount getPurchaseNetValue() {
        return items.sum(DocumentRow::getPurchaseNetValue);
    }

    public Amount getPurchaseGrossAfterCorrection() {
        return items.sum(DocumentRow::getPurchaseGrossAfterCorrection);
    }

    public Amount getPurchaseNetAfterCorrection() {
        return items.sum(DocumentRow::getPurchaseNetAfterCorrection);
    }

    public Amount getRetailGrossAfterCorrection() {
        return items.sum(DocumentRow::getRetailGrossAfterCorrection);
    }

    public Amount getRetailNetAfterCorrection() {
        return items.sum(DocumentRow::getRetailNetAfterCorrection);
    }

    public Amount getPurchaseGrossDifference() {
        return items.sum(DocumentRow::getPurchaseGrossDifference);
    }

    public Amount getPurchaseNetDifference() {
        return items.sum(DocumentRow::getPurchaseNetDifference);
    }

    public Amount getRetailGrossDifference() {
        return items.sum(DocumentRow::getRetailGrossDifference);
    }

    public Amount getRetailNetDifference() {
        return items.sum(DocumentRow::getRetailNetDifference);
    }

    public Amount getPurchaseVat() {
        return items.sum(DocumentRow::getPurchaseVat);
    }

    public Amount getRetailVat() {
        return items.sum(DocumentRow::getRetailVat);
    }

    /** A recipe (kind FORMULA, type 10): its rows take products out and give the product made. */
    public boolean isRecipe() {
        return kind == DocumentKind.FORMULA;
    }

    /** A recipe read backwards: the one product that it takes out gives several products in. */
    public boolean isReverseRecipe() {
        int incomes = 0;
        int outflows = 0;
        for (DocumentRow row : items) {
            incomes += row.getQuantity().isPositive() ? 1 : 0;
            outflows += row.getBaseQuantity().isPositive() ? 1 : 0;
        }
        return isRecipe() && outflows == 1 && incomes > 1;
    }

    /** The rows' prices are those of the contract of the document's contractor, once one is chosen. */
    public boolean isContractPricing() {
        return getItemSource() != null;
    }

    public DocumentLink[] getSourceDocuments() {
        return getLinks();
    }

    public DocumentLink getDeliveryDocument() {
        return getLinkedDocument();
    }

    public DocumentLink getBalanceDocument() {
        return getLinkedDocument();
    }

    /** Keeps the rows' net and gross purchase prices together. */
    public PurchasePriceHandler getPurchasePriceHandler() {
        return new PurchasePriceHandler();
    }

    /** Gives a recipe's rows their outflow. */
    public RecipeProcessor getRecipeProcessor() {
        return new RecipeProcessor();
    }

    /** The key of the document, null until it is saved. */
    public ItemKey getKey() {
        return key;
    }

    void setKey(ItemKey key) {
        this.key = key;
    }

    public ItemKey getItemKey() {
        return key;
    }

    public ItemKey getId() {
        return getKey();
    }

    public ItemKey getDocumentId() {
        return getId();
    }

    public int getTypeCode() {
        return typeCode;
    }

    public int getTypeId() {
        return getTypeCode();
    }

    public ItemKey getRegisterKey() {
        return getKey();
    }

    public int getDocumentType() {
        return typeCode;
    }

    public int getType() {
        return typeCode;
    }

    /** Changes the document's type code (an offer of type 35 that becomes an order of type 33). */
    public void setTypeCode(int typeCode) {
        this.typeCode = typeCode;
    }

    public DocumentKind getKind() {
        return kind;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number == null ? "" : number;
    }

    public void setDocumentNumber(String number) {
        setNumber(number);
    }

    public String getName() {
        return name;
    }

    public String getDocumentTitle() {
        return getName();
    }

    public void setName(String name) {
        this.name = name == null ? "" : name;
    }

    /** 0 while the document is open for editing, 1 once it is accepted, 2 once cancelled. */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public CalendarDate getDate() {
        return date;
    }

    public void setDate(CalendarDate date) {
        this.date = date;
    }

    /** The documents are sorted by their date. */
    public CalendarDate getSortKey() {
        return date;
    }

    public Rows getItems() {
        return items;
    }

    public Rows getDocument() {
        return getItems();
    }

    public Rows getPositions() {
        return items;
    }

    public Rows getRows() {
        return items;
    }

    public Rows getLines() {
        return items;
    }

    public Rows getDataSource() {
        return items;
    }

    public DocumentLink[] getLinks() {
        return links.toArray(new DocumentLink[0]);
    }

    public DocumentLink[] getDeliveryDocuments() {
        return getLinks();
    }

    public void addLink(DocumentLink link) {
        links.add(link);
    }

    /** Links the document of the key, of the given link type and number. */
    public void linkDocument(ItemKey key, int type, String number) {
        addLink(new DocumentLink(type, key, number));
    }

    /** The first link of the given link type, or null. */
    public DocumentLink findLink(int linkType) {
        for (DocumentLink link : links) {
            if (link.getType() == linkType) {
                return link;
            }
        }
        return null;
    }

    public DocumentLink getLink(int linkType) {
        return findLink(linkType);
    }

    public DataRecord getSourceData() {
        return sourceData;
    }

    public void setSourceData(DataRecord sourceData) {
        this.sourceData = sourceData;
    }

    public int getRecordType() {
        return recordType;
    }

    void setRecordType(int recordType) {
        this.recordType = recordType;
    }

    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }

    public void setOrderMode(boolean orderMode) {
        this.orderMode = orderMode;
    }

    public boolean isReadOnly() {
        return readOnly;
    }

    /** The document is made for an order (an issue of ordered goods). */
    public boolean isOrderMode() {
        return orderMode;
    }

    public String getParameter(int number) {
        return getAttribute(number);
    }

    public void setParameter(int number, String value) {
        setAttribute(number, value);
    }

    /** The rows carry lots (partie), from [Dokumenty] Partie, as the stock editors read it. */
    public boolean isLotTrackingEnabled() {
        return pl.com.galnolix.pcpos7.application.main.AppContext.getConfigStore().readParamAsBooleanWithDefault("Dokumenty", "Partie", false);
    }

    /** The stock is priced by FIFO, from [Dokumenty] CenyFifo, as the stock editors read it. */
    public boolean isFifoPricingEnabled() {
        return pl.com.galnolix.pcpos7.application.main.AppContext.getConfigStore().readParamAsBooleanWithDefault("Dokumenty", "CenyFifo", false);
    }

    public String getAttribute(int number) {
        return attributes.get(number);
    }

    public void setAttribute(int number, String value) {
        attributes.put(number, value);
    }

    public void setTag(int number, String value) {
        setAttribute(number, value);
    }

    java.util.Map<Integer, String> getAttributes() {
        return attributes;
    }

    /** True when the document was made from another document (its first link). */
    public boolean isFromDocument() {
        return !links.isEmpty();
    }
    /** Whether the document carries a number of its own. */
    public boolean hasDocumentNumber() {
        return number != null && number.length() > 0;
    }

    /** The number is typed in by the user while the document is open. */
    public boolean isNumberEditable() {
        return status == 0 && !readOnly;
    }

    public boolean isSourceNumberVisible() {
        return isNumberEditable();
    }

    public boolean showsDocumentNumber() {
        return isNumberEditable();
    }

    public boolean isExternalNumberEnabled() {
        return isNumberEditable();
    }

    public boolean isNumberVisible() {
        return isNumberEditable();
    }

    public String getCommentText() {
        return getComment();
    }

    public boolean isCustomNumbering() {
        return isNumberEditable();
    }

    public boolean isAwaitingAcceptance() {
        return isPending();
    }

    public boolean isDocumentNumberShown() {
        return isNumberEditable();
    }

    public String getDocumentNumber() {
        return getNumber();
    }

    public boolean isDocumentNumberEditable() {
        return isNumberEditable();
    }

    /** The reason of an inventory count, as it was given when the count was opened. */
    public String getReason() {
        return reason;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getComment() {
        return comment;
    }

    /**
     * The issue date is the document's date; an external issue's is the day its goods are issued,
     * kept beside its document date.
     */
    public CalendarDate getIssueDate() {
        return kind == DocumentKind.EXTERNAL_ISSUE ? getDeliveryDate() : getDate();
    }


    public void setIssueDate(CalendarDate date) {
        if (kind == DocumentKind.EXTERNAL_ISSUE) {
            setDeliveryDate(date);
        } else {
            setDate(date);
        }
    }

    public CalendarDate getDocumentDate() {
        return getDate();
    }

    public void setDocumentDate(CalendarDate date) {
        setDate(date);
    }

    /** Whether a row was changed since the document was read or saved. */
    public boolean isModified() {
        for (DocumentRow row : items) {
            if (row.isModified()) {
                return true;
            }
        }
        return false;
    }

    public ClientInfo getRecipient() {
        return getSupplier();
    }

    public Contractor getPartner() {
        return getSupplier();
    }

    public Contractor getSupplier() {
        return supplier;
    }

    public Contractor getRecord() {
        return getSupplier();
    }

    public Contractor getContractor() {
        return getSupplier();
    }

    public void setSupplier(Contractor supplier) {
        this.supplier = supplier;
    }

    /** The products of the contract of the document's contractor; none without a contractor. */
    public ItemSource getItemSource() {
        return supplier == null || supplier.getId() == 0 ? null : new ItemSource(this);
    }

    /**
     * The company that the document is exchanged with: its chosen contractor, to whom an order of
     * this shop goes (type 2); null until a contractor is chosen.
     */
    public DocumentCompany getCompany() {
        return supplier.getId() > 0 ? new DocumentCompany(Integer.valueOf(supplier.getId()), 2, false, false) : null;
    }

    /** The direction of the document's exchange with its company (see DocumentCompany), 0 without one. */
    public int getCompanyType() {
        DocumentCompany company = getCompany();
        return company == null ? 0 : company.getType();
    }

    /** The tax of the rows is counted from their gross values (true) or from their net values. */
    public boolean isGrossPricing() {
        return grossPricing;
    }

    public void setVatMode(boolean grossPricing) {
        setGrossPricing(grossPricing);
    }

    public void setGrossPricing(boolean grossPricing) {
        this.grossPricing = grossPricing;
    }

    /** The rows' purchase prices are given net, as their PurchasePrice holds them: never gross. */
    public boolean isGrossPurchase() {
        return false;
    }

    /** The rows' sale prices are given gross; same as isGrossPricing. */
    public boolean isGrossSale() {
        return grossPricing;
    }

    /** The product groups (table ProductGroup) that the document's rows are restricted to; none: any product. */
    public int[] getAllowedGroups() {
        return allowedGroups;
    }

    /** The day the goods of a delivery came. */
    public CalendarDate getDeliveryDate() {
        return deliveryDate;
    }

    public void setDeliveryDate(CalendarDate deliveryDate) {
        this.deliveryDate = deliveryDate;
    }

    public CalendarDate getRealizationDate() {
        return getDeliveryDate();
    }

    public void setRealizationDate(CalendarDate date) {
        setDeliveryDate(date);
    }

    public CalendarDate getSaleDate() {
        return getDeliveryDate();
    }

    public void setSaleDate(CalendarDate date) {
        setDeliveryDate(date);
    }

    public CalendarDate getReleaseDate() {
        return getDeliveryDate();
    }

    public void setReleaseDate(CalendarDate date) {
        setDeliveryDate(date);
    }

    /** The price level that an issue sells at (1 retail, 2 wholesale, 3 night, 4 additional), or null. */
    public Integer getSalesLevel() {
        return salesLevel;
    }

    public Integer getDeliveryTypeIndex() {
        return getSalesLevel();
    }

    public void setSalesLevel(Integer salesLevel) {
        this.salesLevel = salesLevel;
    }

    public void setPriceLevel(Integer priceLevel) {
        setSalesLevel(priceLevel);
    }

    /** The definition of the document's kind. */
    public DocumentKind getDocumentDefinition() {
        return kind;
    }

    /** The state of editing of the document: the document itself, which tells whether it may be changed. */
    public DocumentView getEditState() {
        return this;
    }

    /** An open document (status 0) that is not read-only may be changed. */
    public boolean isEditable() {
        return status == 0 && !readOnly;
    }

    public boolean canEdit() {
        return isEditable();
    }

    /** The day the stock of an inventory was counted. */
    public CalendarDate getInventoryDate() {
        return inventoryDate;
    }

    public void setInventoryDate(CalendarDate inventoryDate) {
        this.inventoryDate = inventoryDate;
    }

    /** The type of an inventory: 0 a partial count, 1 a full count. */
    public int getInventoryType() {
        return inventoryType;
    }

    public void setInventoryType(int inventoryType) {
        this.inventoryType = inventoryType;
    }

    /** The prices the rows are valued at, or null when the rows keep their own. */
    public Integer getPriceMode() {
        return priceMode;
    }

    public void setPriceMode(Integer priceMode) {
        this.priceMode = priceMode;
    }

    /** The document that this one was made from or for (its first link), or null. */
    public DocumentLink getLinkedDocument() {
        DocumentLink[] links = getLinks();
        return links.length == 0 ? null : links[0];
    }

    /** The settings of the document's rows: the document itself. */
    public DocumentView getRowSettings() {
        return this;
    }

    /** The office (shop) that the document is made for, or null. */
    public OfficeRecord getOfficeRecord() {
        return office;
    }

    public void setOfficeRecord(OfficeRecord office) {
        this.office = office;
    }

    /** How many documents were made from this one (its links). */
    public int getLinkCount() {
        return getLinks().length;
    }

    /** Accepts the document: its rows leave the stock, and it is saved as accepted. */
    public void accept() throws DocumentException {
        DocumentLoader.accept(pl.com.galnolix.pcpos7.application.main.AppContext.getConnection(), this);
    }

    /** Saves the document in the program's database, where it gets its key when it is new. */
    public void saveDocument() throws DocumentException {
        DocumentLoader.save(pl.com.galnolix.pcpos7.application.main.AppContext.getConnection(), this);
    }

    /** Whether the document waits for its remaining parts or its acceptance. */
    public boolean isPending() {
        return pending;
    }

    public boolean requiresAcceptance() {
        return isPending();
    }

    public void setPending(boolean pending) {
        this.pending = pending;
    }

    /** The column the rows were last sorted by, or null. */
    public ColumnType getSelectedColumn() {
        return selectedColumn;
    }

    public javax.swing.SortOrder getSortOrder() {
        return sortOrder;
    }

    /** Sorts the rows by the values of the column, ascending. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void sortBy(ColumnType column) {
        items.sort((first, second) -> {
            Object a = first.getColumnValue(column);
            Object b = second.getColumnValue(column);
            return a instanceof Comparable ? ((Comparable) a).compareTo(b) : String.valueOf(a).compareTo(String.valueOf(b));
        });
        selectedColumn = column;
        sortOrder = javax.swing.SortOrder.ASCENDING;
    }

    public ColumnType getCurrentColumn() {
        return getSelectedColumn();
    }

    public void setColumn(ColumnType column) {
        sortBy(column);
    }

    /** The columns that the rows can be sorted by: those whose values a row gives. */
    public ColumnType[] getAvailableColumns() {
        return new ColumnType[] {ColumnType.PRODUCTNAME, ColumnType.BARCODE, ColumnType.PRODUCTCOUNT};
    }

    /** The code of the prices the document is valued at (1 retail, 5 purchase, 6 warehouse purchase), or null. */
    private Integer statusCode;
    /** How the document's rows are priced, as its kind gives it; null when the kind says nothing. */
    private PriceSettings priceType;
    /** The number of decimals that the document's values are rounded to. */
    private int rounding = 2;
    /** Fills the rows that are added to the document from their source, or null. */
    private ItemProcessor itemProcessor;

    public Integer getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(Integer statusCode) {
        this.statusCode = statusCode;
    }

    public PriceSettings getPriceType() {
        return priceType;
    }

    public void setPriceType(PriceSettings priceType) {
        this.priceType = priceType;
    }

    public int getRounding() {
        return rounding;
    }

    public void setRounding(int rounding) {
        this.rounding = rounding;
    }

    public ItemProcessor getItemProcessor() {
        return itemProcessor;
    }

    public void setItemProcessor(ItemProcessor itemProcessor) {
        this.itemProcessor = itemProcessor;
    }

    /** The rows of lot-tracked products are counted in packages: [MiniMarket] PackageCount. */
    public boolean usesPackageCount() {
        return Settings.configuration().readParamAsBooleanWithDefault("MiniMarket", "PackageCount", false);
    }

    /** The rows take the prices of the lines they were copied from: the price settings of the kind say so. */
    public boolean isUsingSourcePrices() {
        return priceType != null && priceType.isEnabled();
    }

    /** The discounts of the products, as the rows take them on the document's date. */
    public ProductDiscounts getDiscounts() {
        return new ProductDiscounts(pl.com.galnolix.pcpos7.application.main.AppContext.getConnection());
    }

    /** The warehouse of the document: the shop's one. */
    public Warehouse getWarehouse() {
        return new Warehouse(Warehouses.SHOP_WAREHOUSE_ID);
    }

    /** How the document's rows take lots: on with [Dokumenty] Partie, in an open period, lots chosen automatically. */
    public SaleSettings getSettings() {
        return new SaleSettings(AppContext.getConfigStore().readParamAsBooleanWithDefault("Dokumenty", "Partie", false),
                new PeriodInfo(PeriodStatus.PERIOD_OPEN, LotPolicy.YES_ONLY_FOR_REQUEST), LotSelectMode.AUTO, false);
    }

    /** Removes every link of the document to other documents. */
    public void clearLinks() {
        links.clear();
    }

    /** Removes every row of the document. */
    public void clearItems() {
        getItems().clear();
    }

    /**
     * With contract products (contracted), gives each row whose product has a contract price in
     * force on the document's date that price; true when a row's price changed.
     */
    public boolean confirmPriceChange(boolean contracted) throws DocumentException {
        if (!contracted) {
            return false;
        }
        ContractPrices prices = new ContractPrices();
        try {
            prices.load(supplier.getId(), date);
        } catch (DocumentListException e) {
            throw new DocumentException(e.getLocalizedMessage(), e);
        }
        boolean changed = false;
        for (DocumentRow row : items) {
            int productId = row.getProductRef().getKey().getId();
            if (prices.contains(productId) && row.getPrice().compareTo(prices.getPrice(productId)) != 0) {
                row.setPrice(prices.getPrice(productId));
                changed = true;
            }
        }
        return changed;
    }

    boolean applyContracts(boolean contracted) {
        try {
            return confirmPriceChange(contracted);
        } catch (DocumentException e) {
            e.printStackTrace();
            return false;
        }
    }

    /** The document as it was read from the database, or null for a new one. */
    public DocumentSnapshot getSnapshot() {
        return snapshot;
    }

    void takeSnapshot() {
        snapshot = new DocumentSnapshot(this);
    }

    /** Puts back the links to the documents that this one was made from. */
    public void setDeliveryData(DocumentLink[] deliveryData) {
        clearLinks();
        for (DocumentLink link : deliveryData) {
            addLink(link);
        }
    }

    /** Puts back the rows. */
    public void setItemsData(List<DocumentRow> itemsData) {
        items.clear();
        items.addAll(itemsData);
    }


    public void setSupplierData(Contractor supplier) {
        setSupplier(supplier);
    }

    public void setContractor(OfficeRecord office) {
        setOfficeRecord(office);
    }

    public Contractor getContract() {
        return getSupplier();
    }

    public boolean isPriceFromSource() {
        return isUsingSourcePrices();
    }
}
