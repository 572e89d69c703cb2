/*
 * Identifiers for menu commands. They cover creating, listing, accepting and correcting documents
 * of many kinds, plus reports, receipts, operator change, break and quit.
 */
package unnamed;

public enum MenuAction {
    /**
     * The names are used as written, and name() and valueOf depend on the exact spelling, so
     * renaming a constant breaks lookups made by its old text.
     */
    NewExternalDelivery, ExternalDeliveryList, ExternalDeliveryCorrection, ExternalDeliveryCorrectionList,
    ExternalDeliveryCorrectionAcceptiation, NewInternalDelivery, InternalDeliveryListForAccept,
    InternalDeliveryCorrectionList, NewInternalOrder, InternalOrderList, NewInventory, InventoryList,
    InventoryAcceptation, NewReclamation, ReclamationList, ReclamationAcceptList, NewReceipt, Break, Quit,
    ChangeOperator, InternalDeliveryList, NewWaste, WasteList, WasteAcceptation, InvoiceForReceipt,
    QuantityOfProductInStoreReaport, SellReaport, ReceiptRefund, NewInternalIssue, InternalIssueList,
    PricePlanList,
    NewFormulaDelivery, FormulaDeliveryList, NewZwrotDoDostawcy, ZwrotDoDostawcyList,

    LabelScales, ContractLists, NewZamowienieZewnetrzne, ZamowienieZewnetrzneList,
    NewPrzesuniecieTowarowPrzecenionych, PrzesuniecieTowarowPrzecenionychList, NewWydanieZewnetrzne,
    WydanieZewnetrzneList, NewObrotOpakowaniami, ObrotOpakowaniamiList, ObrotOpakowaniamiAcceptation,
    ExternalDeliveryListForAccept, ExternalDeliveryCorrectedList, WasteCorrectedList, InventoryCorrectedList,
    InternalDeliveryCorrectedList, ObrotOpakowaniamiCorrectedList, InternalDeliveryManualCorrection,
    ReceiptList, ReceiptExternalReleaseList, ExternalReleaseList,

    /**
     * Java gives each constant an ordinal() by its place in this list. Inserting a constant shifts
     * the ordinals of all constants after it.
     */
    Domestic_ReleaseList, InvoiceForReceiptList, ReceiptRefundList, ReceiptRefundInvoiceList, PWList,
    RWList, InternalOrderAcceptation, InternalorderCorrectedList, InvenotryReport,

    NewZwrotDoDostawyWewnetrznej,

    ZwrotDoDostawyWewnetrznejList,

    AddCashiersReport, HourCashReaport, StatisticCashiers,

    ReclamationListActive, ReclamationListRejected, ReclamationListPositivelyCompleted, ReclamationListToRefund,

    ExportDataCataloguer, ProductHistory, NewProductTransferQuick,

    OrderFromCustomerList,
    OrderFromCustomerListNew,
    InvoiceVATNew,
    InvoiceVATList,
    PayInPayOutList,
    AllDocumentList,

    ProductDiscountedByRulePCLReport, ProductDiscountedByRuleMplReport,
    /**
     * A trailing comma after the last constant is allowed when the enum has no body.
     */
    ExternalOrderAcceptation,
}
