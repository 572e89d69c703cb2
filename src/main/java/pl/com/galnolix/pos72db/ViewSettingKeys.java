/*
 * Names the document lists as public String constants, plus two names that are not lists:
 * DEFAULT_COLUMNS and NO_COLUMNS. Each value is its constant's name written in camel case. Because
 * these are compile-time constants, Java copies each value into the classes that use it. Changing
 * a value changes the key those classes look up, and they only see the new value once they are
 * recompiled.
 */
package pl.com.galnolix.pos72db;

/**
 * The names under which the back office keeps the layout and the date range of each document
 * list with the settings of the shop.
 */
public class ViewSettingKeys {

    public static final String DOCUMENT_TYPE_LIST = "DocumentTypeList";
    public static final String EXTERNAL_DELIVERY_LIST = "ExternalDeliveryList";
    /**
     * The lists of documents that were later corrected, one per document kind. They are kept apart
     * from the lists of the correction documents themselves, such as
     * EXTERNAL_DELIVERY_CORRECTION_LIST.
     */
    public static final String EXTERNAL_DELIVERY_CORRECTED_LIST = "ExternalDeliveryCorrectedList";
    public static final String INTERNAL_DELIVERY_CORRECTED_LIST = "InternalDeliveryCorrectedList";
    public static final String INTERNAL_ORDER_CORRECTED_LIST = "InternalOrderCorrectedList";
    public static final String INVENTORY_CORRECTED_LIST = "InventoryCorrectedList";
    public static final String RECLAMATION_CORRECTED_LIST = "ReclamationCorrectedList";
    public static final String WASTE_CORRECTED_LIST = "WasteCorrectedList";
    public static final String PACKAGING_TURNOVER_CORRECTED_LIST = "PackagingTurnoverCorrectedList";
    public static final String EXTERNAL_DELIVERY_CORRECTION_LIST = "ExternalDeliveryCorrectionList";
    public static final String EXTERNAL_ORDER_LIST = "ExternalOrderList";
    public static final String INTERNAL_DELIVERY_LIST = "InternalDeliveryList";
    public static final String INTERNAL_DELIVERY_CORRECTION_LIST = "InternalDeliveryCorrectionList";
    public static final String INTERNAL_ISSUE_LIST = "InternalIssueList";
    public static final String EXTERNAL_ISSUE_LIST = "ExternalIssueList";
    public static final String WASTE_LIST = "WasteList";
    public static final String FORMULA_LIST = "FormulaList";
    public static final String DISCOUNTED_PRODUCT_TRANSFER_LIST = "DiscountedProductTransferList";
    public static final String INVENTORY_LIST = "InventoryList";
    public static final String INVENTORY_ANALYSIS = "InventoryAnalysis";
    public static final String PACKAGING_TURNOVER_LIST = "PackagingTurnoverList";
    public static final String BLANK_DOCUMENT_LIST = "BlankDocumentList";
    public static final String INTERNAL_RECEIPT_LIST = "InternalReceiptList";
    public static final String RECLAMATION_LIST = "ReclamationList";
    /**
     * The reclamation list has four more keys beside RECLAMATION_LIST, one for each state that the
     * names give. Each state can therefore keep its own settings.
     */
    public static final String RECLAMATION_LIST_ACTIVE = "ReclamationListActive";
    public static final String RECLAMATION_LIST_REJECTED = "ReclamationListRejected";
    public static final String RECLAMATION_LIST_POSITIVELY_COMPLETED = "ReclamationListPositivelyCompleted";
    public static final String RECLAMATION_LIST_TO_REFUND = "ReclamationListToRefund";
    public static final String RETURN_TO_SUPPLIER_LIST = "ReturnToSupplierList";
    public static final String INTERNAL_DELIVERY_RETURN_LIST = "InternalDeliveryReturnList";
    public static final String INTERNAL_ORDER_LIST = "InternalOrderList";
    public static final String CUSTOMER_ORDER_LIST = "CustomerOrderList";
    /**
     * These two are column choices rather than list names. They are meant to stand for the default
     * column set and an empty one.
     */
    public static final String DEFAULT_COLUMNS = "DefaultColumns";
    public static final String NO_COLUMNS = "NoColumns";
}
