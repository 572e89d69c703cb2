/*
 * Holds one shared AuthorityItem for each back-office function that the operator's rights decide
 * on, built once when the class is first used and reached by its constant. Every id string is the
 * constant's name written in Pascal case, for example NEW_EXTERNAL_DELIVERY has
 * "NewExternalDelivery", so a new constant should keep that pattern. Changing an id string changes
 * which privileges entry the constant stands for.
 */
package pl.com.galnolix.pcpos7.application.main;

import unnamed.AuthorityItem;

/**
 * The functions of the back office that the operator's rights decide on, by their ids in the
 * privileges configuration.
 */
public class Authorities {

    /**
     * Creating external and internal deliveries, returns and their corrections. The New... ids
     * here name the making of a document, while the ...List ids further down name the lists of the
     * same documents.
     */
    public static final AuthorityItem NEW_EXTERNAL_DELIVERY = new AuthorityItem("NewExternalDelivery");
    public static final AuthorityItem NEW_RETURN_TO_SUPPLIER = new AuthorityItem("NewReturnToSupplier");
    public static final AuthorityItem INTERNAL_DELIVERY_RETURN_LIST = new AuthorityItem("InternalDeliveryReturnList");
    public static final AuthorityItem NEW_INTERNAL_DELIVERY_RETURN = new AuthorityItem("NewInternalDeliveryReturn");
    public static final AuthorityItem NEW_INTERNAL_DELIVERY = new AuthorityItem("NewInternalDelivery");
    public static final AuthorityItem NEW_EXTERNAL_DELIVERY_CORRECTION = new AuthorityItem("NewExternalDeliveryCorrection");
    public static final AuthorityItem NEW_INTERNAL_DELIVERY_CORRECTION = new AuthorityItem("NewInternalDeliveryCorrection");
    /**
     * Orders: NEW_INTERNAL_ORDER and NEW_EXTERNAL_ORDER cover making them and EXTERNAL_ORDER_LIST
     * their list. The internal order list and its acceptation come further down.
     */
    public static final AuthorityItem NEW_INTERNAL_ORDER = new AuthorityItem("NewInternalOrder");
    public static final AuthorityItem NEW_EXTERNAL_ORDER = new AuthorityItem("NewExternalOrder");
    public static final AuthorityItem EXTERNAL_ORDER_LIST = new AuthorityItem("ExternalOrderList");
    /**
     * Reclamations, waste, internal and external issues and packaging turnover each have a New...
     * id. Their lists and acceptations are separate constants below.
     */
    public static final AuthorityItem NEW_RECLAMATION = new AuthorityItem("NewReclamation");
    public static final AuthorityItem NEW_WASTE = new AuthorityItem("NewWaste");
    public static final AuthorityItem NEW_INTERNAL_ISSUE = new AuthorityItem("NewInternalIssue");
    public static final AuthorityItem NEW_EXTERNAL_ISSUE = new AuthorityItem("NewExternalIssue");
    public static final AuthorityItem NEW_PACKAGING_TURNOVER = new AuthorityItem("NewPackagingTurnover");
    /**
     * From here lists (...List) are mixed with acceptations (...Acceptation). An acceptation has
     * its own constant and id, apart from the list of the same documents.
     */
    public static final AuthorityItem EXTERNAL_DELIVERY_LIST = new AuthorityItem("ExternalDeliveryList");
    public static final AuthorityItem RETURN_TO_SUPPLIER_LIST = new AuthorityItem("ReturnToSupplierList");
    public static final AuthorityItem EXTERNAL_DELIVERY_ACCEPTATION = new AuthorityItem("ExternalDeliveryAcceptation");
    public static final AuthorityItem EXTERNAL_DELIVERY_CORRECTION_ACCEPTATION = new AuthorityItem("ExternalDeliveryCorrectionAcceptation");
    public static final AuthorityItem EXTERNAL_DELIVERY_CORRECTION_LIST = new AuthorityItem("ExternalDeliveryCorrectionList");
    public static final AuthorityItem INTERNAL_DELIVERY_ACCEPTATION = new AuthorityItem("InternalDeliveryAcceptation");
    public static final AuthorityItem INTERNAL_ORDER_LIST = new AuthorityItem("InternalOrderList");
    public static final AuthorityItem INVENTORY_LIST = new AuthorityItem("InventoryList");
    public static final AuthorityItem PACKAGING_TURNOVER_LIST = new AuthorityItem("PackagingTurnoverList");
    public static final AuthorityItem INTERNAL_DELIVERY_LIST = new AuthorityItem("InternalDeliveryList");
    public static final AuthorityItem INTERNAL_ORDER_ACCEPTATION = new AuthorityItem("InternalOrderAcceptation");
    public static final AuthorityItem CUSTOMER_ORDER_LIST = new AuthorityItem("CustomerOrderList");
    public static final AuthorityItem INTERNAL_DELIVERY_CORRECTION_LIST = new AuthorityItem("InternalDeliveryCorrectionList");
    public static final AuthorityItem RECLAMATION_ACCEPTATION = new AuthorityItem("ReclamationAcceptation");
    public static final AuthorityItem RECLAMATION_LIST = new AuthorityItem("ReclamationList");
    /**
     * Sale-side lists: blank documents, internal receipts, waste, receipts, their refunds,
     * invoices made for receipts, refund invoices and releases.
     */
    public static final AuthorityItem BLANK_DOCUMENT_LIST = new AuthorityItem("BlankDocumentList");
    public static final AuthorityItem INTERNAL_RECEIPT_LIST = new AuthorityItem("InternalReceiptList");
    public static final AuthorityItem WASTE_LIST = new AuthorityItem("WasteList");
    public static final AuthorityItem RECEIPT_LIST = new AuthorityItem("ReceiptList");
    public static final AuthorityItem RECEIPT_REFUND_LIST = new AuthorityItem("ReceiptRefundList");
    public static final AuthorityItem INVOICE_FOR_RECEIPT_LIST = new AuthorityItem("InvoiceForReceiptList");
    public static final AuthorityItem RECEIPT_REFUND_INVOICE_LIST = new AuthorityItem("ReceiptRefundInvoiceList");
    public static final AuthorityItem RECEIPT_EXTERNAL_RELEASE_LIST = new AuthorityItem("ReceiptExternalReleaseList");
    public static final AuthorityItem EXTERNAL_RELEASE_LIST = new AuthorityItem("ExternalReleaseList");
    public static final AuthorityItem DOMESTIC_RELEASE_LIST = new AuthorityItem("DomesticReleaseList");
    /**
     * Inventory has three constants here: making one, its analysis and its acceptation, with
     * CONTRACT_LIST between them. INVENTORY_LIST sits higher up with the other lists.
     */
    public static final AuthorityItem NEW_INVENTORY = new AuthorityItem("NewInventory");
    public static final AuthorityItem CONTRACT_LIST = new AuthorityItem("ContractList");
    public static final AuthorityItem INVENTORY_ANALYSIS = new AuthorityItem("InventoryAnalysis");
    public static final AuthorityItem INVENTORY_ACCEPTATION = new AuthorityItem("InventoryAcceptation");
    public static final AuthorityItem WASTE_ACCEPTATION = new AuthorityItem("WasteAcceptation");
    public static final AuthorityItem INTERNAL_ISSUE_LIST = new AuthorityItem("InternalIssueList");
    public static final AuthorityItem EXTERNAL_ISSUE_LIST = new AuthorityItem("ExternalIssueList");
    /**
     * The price schedule, product transfers, formulas and the VAT invoice.
     */
    public static final AuthorityItem PRICE_SCHEDULE = new AuthorityItem("PriceSchedule");
    public static final AuthorityItem NEW_PRODUCT_TRANSFER = new AuthorityItem("NewProductTransfer");
    public static final AuthorityItem NEW_FORMULA = new AuthorityItem("NewFormula");
    public static final AuthorityItem DISCOUNTED_PRODUCT_TRANSFER_LIST = new AuthorityItem("DiscountedProductTransferList");
    public static final AuthorityItem FORMULA_LIST = new AuthorityItem("FormulaList");
    public static final AuthorityItem NEW_INVOICE_VAT = new AuthorityItem("NewInvoiceVat");
    /**
     * Each ...Prices id pairs a document kind with its prices, for example
     * EXTERNAL_DELIVERY_PRICES with external deliveries. These are separate from the rights to
     * make or list those documents.
     */
    public static final AuthorityItem EXTERNAL_DELIVERY_PRICES = new AuthorityItem("ExternalDeliveryPrices");
    public static final AuthorityItem INTERNAL_DELIVERY_PRICES = new AuthorityItem("InternalDeliveryPrices");
    public static final AuthorityItem INTERNAL_ISSUE_PRICES = new AuthorityItem("InternalIssuePrices");
    /**
     * PRICE_EDIT and QUANTITY_CHANGE name editing a price and changing a quantity, not a document
     * or a list.
     */
    public static final AuthorityItem PRICE_EDIT = new AuthorityItem("PriceEdit");
    public static final AuthorityItem QUANTITY_CHANGE = new AuthorityItem("QuantityChange");
}
