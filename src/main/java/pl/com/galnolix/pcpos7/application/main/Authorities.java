package pl.com.galnolix.pcpos7.application.main;

import unnamed.AuthorityItem;

/**
 * The functions of the back office that the operator's rights decide on, by their ids in the
 * privileges configuration.
 */
public class Authorities {

    public static final AuthorityItem au = new AuthorityItem("NewExternalDelivery");
    public static final AuthorityItem aH = new AuthorityItem("NewReturnToSupplier");
    public static final AuthorityItem ct = new AuthorityItem("InternalDeliveryReturnList");
    public static final AuthorityItem aI = new AuthorityItem("NewInternalDeliveryReturn");
    public static final AuthorityItem ax = new AuthorityItem("NewInternalDelivery");
    public static final AuthorityItem av = new AuthorityItem("NewExternalDeliveryCorrection");
    public static final AuthorityItem M = new AuthorityItem("NewInternalDeliveryCorrection");
    public static final AuthorityItem az = new AuthorityItem("NewInternalOrder");
    public static final AuthorityItem aG = new AuthorityItem("NewExternalOrder");
    public static final AuthorityItem cr = new AuthorityItem("ExternalOrderList");
    public static final AuthorityItem aD = new AuthorityItem("NewReclamation");
    public static final AuthorityItem aE = new AuthorityItem("NewWaste");
    public static final AuthorityItem ay = new AuthorityItem("NewInternalIssue");
    public static final AuthorityItem aF = new AuthorityItem("NewExternalIssue");
    public static final AuthorityItem aB = new AuthorityItem("NewPackagingTurnover");
    public static final AuthorityItem E = new AuthorityItem("ExternalDeliveryList");
    public static final AuthorityItem cs = new AuthorityItem("ReturnToSupplierList");
    public static final AuthorityItem K = new AuthorityItem("ExternalDeliveryAcceptation");
    public static final AuthorityItem B = new AuthorityItem("ExternalDeliveryCorrectionAcceptation");
    public static final AuthorityItem D = new AuthorityItem("ExternalDeliveryCorrectionList");
    public static final AuthorityItem L = new AuthorityItem("InternalDeliveryAcceptation");
    public static final AuthorityItem R = new AuthorityItem("InternalOrderList");
    public static final AuthorityItem U = new AuthorityItem("InventoryList");
    public static final AuthorityItem aK = new AuthorityItem("PackagingTurnoverList");
    public static final AuthorityItem O = new AuthorityItem("InternalDeliveryList");
    public static final AuthorityItem Q = new AuthorityItem("InternalOrderAcceptation");
    public static final AuthorityItem aN = new AuthorityItem("CustomerOrderList");
    public static final AuthorityItem N = new AuthorityItem("InternalDeliveryCorrectionList");
    public static final AuthorityItem bm = new AuthorityItem("ReclamationAcceptation");
    public static final AuthorityItem bn = new AuthorityItem("ReclamationList");
    public static final AuthorityItem ae = new AuthorityItem("BlankDocumentList");
    public static final AuthorityItem ag = new AuthorityItem("InternalReceiptList");
    public static final AuthorityItem ck = new AuthorityItem("WasteList");
    public static final AuthorityItem ad = new AuthorityItem("ReceiptList");
    public static final AuthorityItem am = new AuthorityItem("ReceiptRefundList");
    public static final AuthorityItem aa = new AuthorityItem("InvoiceForReceiptList");
    public static final AuthorityItem ab = new AuthorityItem("ReceiptRefundInvoiceList");
    public static final AuthorityItem aj = new AuthorityItem("ReceiptExternalReleaseList");
    public static final AuthorityItem ai = new AuthorityItem("ExternalReleaseList");
    public static final AuthorityItem ah = new AuthorityItem("DomesticReleaseList");
    public static final AuthorityItem aA = new AuthorityItem("NewInventory");
    public static final AuthorityItem o = new AuthorityItem("ContractList");
    public static final AuthorityItem T = new AuthorityItem("InventoryAnalysis");
    public static final AuthorityItem S = new AuthorityItem("InventoryAcceptation");
    public static final AuthorityItem cj = new AuthorityItem("WasteAcceptation");
    public static final AuthorityItem P = new AuthorityItem("InternalIssueList");
    public static final AuthorityItem cl = new AuthorityItem("ExternalIssueList");
    public static final AuthorityItem aT = new AuthorityItem("PriceSchedule");
    public static final AuthorityItem aC = new AuthorityItem("NewProductTransfer");
    public static final AuthorityItem aw = new AuthorityItem("NewFormula");
    public static final AuthorityItem bi = new AuthorityItem("DiscountedProductTransferList");
    public static final AuthorityItem J = new AuthorityItem("FormulaList");
    public static final AuthorityItem cq = new AuthorityItem("NewInvoiceVat");
    public static final AuthorityItem bY = new AuthorityItem("ExternalDeliveryPrices");
    public static final AuthorityItem bO = new AuthorityItem("InternalDeliveryPrices");
    public static final AuthorityItem bP = new AuthorityItem("InternalIssuePrices");
    public static final AuthorityItem v = new AuthorityItem("PriceEdit");
    public static final AuthorityItem bd = new AuthorityItem("QuantityChange");
}
