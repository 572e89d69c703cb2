package pl.com.galnolix.pos72db;

/**
 * The names under which the back office keeps the layout and the date range of each document
 * list with the settings of the shop.
 */
public class ViewSettingKeys {

    public static final String DOCUMENT_TYPE_LIST = "DocumentTypeList";
    public static final String EXTERNAL_DELIVERY_LIST = "ExternalDeliveryList";
    public static final String EXTERNAL_DELIVERY_CORRECTED_LIST = "ExternalDeliveryCorrectedList";
    public static final String E = "InternalDeliveryCorrectedList";
    public static final String INTERNAL_ORDER_CORRECTED_LIST = "InternalOrderCorrectedList";
    public static final String O = "InventoryCorrectedList";
    public static final String RECLAMATION_CORRECTED_LIST = "ReclamationCorrectedList";
    public static final String K = "WasteCorrectedList";
    public static final String R = "PackagingTurnoverCorrectedList";
    public static final String EXTERNAL_DELIVERY_CORRECTION_LIST = "ExternalDeliveryCorrectionList";
    public static final String B = "ExternalOrderList";
    public static final String C = "InternalDeliveryList";
    public static final String F = "InternalDeliveryCorrectionList";
    public static final String H = "InternalIssueList";
    public static final String I = "ExternalIssueList";
    public static final String J = "WasteList";
    public static final String L = "FormulaList";
    public static final String M = "DiscountedProductTransferList";
    public static final String N = "InventoryList";
    public static final String P = "InventoryAnalysis";
    public static final String Q = "PackagingTurnoverList";
    public static final String S = "BlankDocumentList";
    public static final String T = "InternalReceiptList";
    public static final String RECLAMATION_LIST = "ReclamationList";
    public static final String RECLAMATION_LIST_ACTIVE = "ReclamationListActive";
    public static final String RECLAMATION_LIST_REJECTED = "ReclamationListRejected";
    public static final String RECLAMATION_LIST_POSITIVELY_COMPLETED = "ReclamationListPositivelyCompleted";
    public static final String RECLAMATION_LIST_TO_REFUND = "ReclamationListToRefund";
    public static final String RETURN_TO_SUPPLIER_LIST = "ReturnToSupplierList";
    public static final String INTERNAL_DELIVERY_RETURN_LIST = "InternalDeliveryReturnList";
    public static final String INTERNAL_ORDER_LIST = "InternalOrderList";
    public static final String CUSTOMER_ORDER_LIST = "CustomerOrderList";
    public static final String X = "DefaultColumns";
    public static final String Y = "NoColumns";
}
