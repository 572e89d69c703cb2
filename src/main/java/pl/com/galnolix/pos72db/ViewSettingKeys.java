package pl.com.galnolix.pos72db;

/**
 * The names under which the back office keeps the layout and the date range of each document
 * list with the settings of the shop.
 */
public class ViewSettingKeys {

    public static final String a = "DocumentTypeList";
    public static final String h = "ExternalDeliveryList";
    public static final String j = "ExternalDeliveryCorrectedList";
    public static final String E = "InternalDeliveryCorrectedList";
    public static final String x = "InternalOrderCorrectedList";
    public static final String O = "InventoryCorrectedList";
    public static final String n = "ReclamationCorrectedList";
    public static final String K = "WasteCorrectedList";
    public static final String R = "PackagingTurnoverCorrectedList";
    public static final String k = "ExternalDeliveryCorrectionList";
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
    public static final String m = "ReclamationList";
    public static final String p = "ReclamationListActive";
    public static final String q = "ReclamationListRejected";
    public static final String r = "ReclamationListPositivelyCompleted";
    public static final String s = "ReclamationListToRefund";
    public static final String t = "ReturnToSupplierList";
    public static final String u = "InternalDeliveryReturnList";
    public static final String v = "InternalOrderList";
    public static final String y = "CustomerOrderList";
    public static final String X = "DefaultColumns";
    public static final String Y = "NoColumns";
}
