package unnamed;

/**
 * Kind of a document that the back office keeps or is asked for.
 */
public enum DocumentKind {
    RECEIPT,
    RECEIPT_REFUND,
    RECEIPT_REFUND_INVOICE,
    INVOICE_FOR_CUSTUMER,
    PAY_IN,
    PAY_OUT,
    EXTERNAL_RELEASE,
    RECEIPT_EXTERNAL_RELEASE,
    DOMESTIC_RELEASE,
    WYDANIE_PREZENTU,
    PRZYJECIE_ZUZYTYCH_OPAKOWAN,
    NOTA_OBCIAZENIOWA,
    INACTIVE_RECEIPT,
    INTERNAL_DELIVERY,
    INTERNAL_DELIVERY_CORRECTION,
    EXTERNAL_DELIVERY,
    EXTERNAL_DELIVERY_CORRECTION,
    INTERNAL_ORDER,
    EXTERNAL_ORDER,
    INTERNAL_ISSUE,
    EXTERNAL_ISSUE,
    INVENTORY,
    WASTE,
    ZWROT_DO_DOSTAWCY,
    RECLAMATION,
    PRZESUNIECIE_TOAWRU_PRZECENIONEGO,
    FORMULA,
    INVOICE_VAT,
    WZ_OCZEKUJACE,
    SAFE_OPEN,
    SAFE_CLOSE,
    SAFE_PAY_IN,
    SAFE_PAY_OUT,
    SAFE_RELEASE,
    SAFE_ACCEPTATION,
    SAFE_INVENTORY,
    SHIFT_START,
    SHIFT_CLOSE,
    /** The kinds of the POS Premium documents that only its activation names. */
    BILLS,
    DAILY,
    DELETED_RECEIPT,
    NO_ACTIVE_RECEIPT,
    FORMULA_CORRECTION,
    STAN_STACJI,
    NOTAOBCIAZENIOWA,
    FROZEN_RECEIPT,
    PAY_OUT_REFUND,
    NONE,
    /** The operator's registered working time (RCP): its start and its end. */
    WORK_START,
    WORK_STOP,
    /** The document types as the licence names them, which the editors' comment choice asks for. */
    FakturaVat,
    ExternalDelivery,
    InternalDelivery,
    InternalDeliveryCorrection,
    InternalOrder,
    ExternalOrder,
    InternalIssue,
    ExternalIssue,
    Inventory,
    Complaint,
    Waste,
    GiveBackToProvider,
    ProductToProductShiftDiscount,
    Formula;

    /**
     * Whom a document of the kind is issued to: 1 a headquarters, else a recipient, from
     * [Dokumenty] RodzajOdbiorcy_KIND.
     */
    public int getRecipientKind() {
        return pl.com.galnolix.pcpos7.application.main.AppContext.getConfigStore().readParamAsIntWithDefault("Dokumenty", "RodzajOdbiorcy_" + name(), 0);
    }
}
