package pl.com.galnolix.pcpos7.application.main;

import unnamed.ApplicationButton;

/**
 * The functions whose use the rights of the operator decide: those of the privileges
 * configuration, and the document lists, each with the code of its button.
 */
public enum ApplicationButtonsHolder {
    RECEIPT_LIST("ReceiptList"),
    RECEIPT_REFUND_LIST("ReceiptRefundList"),
    RECEIPT_EXTERNAL_RELEASE_LIST("ReceiptExternalReleaseList"),
    EXTERNAL_RELEASE_LIST("ExternalReleaseList"),
    INVOICE_FOR_RECEIPT_LIST("InvoiceForReceiptList"),
    RECEIPT_REFUND_INVOICE_LIST("ReceiptRefundInvoiceList"),
    DOMESTIC_RELEASE_LIST("DomesticReleaseList"),
    PAY_IN_PAY_OUT_LIST("PayInPayOutList"),
    INVOICE_VAT_LIST("InvoiceVatList"),
    ALL_DOCUMENT_LIST("AllDocumentList"),
    FISCAL_REPORT_LIST("FiscalReportList"),
    PRINT_RECEIPT_REFUND("PrintReceiptRefund");

    private static ApplicationButton[] buttons = null;

    private final String code;

    ApplicationButtonsHolder(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    /**
     * The functions that the privileges configuration knows, then one application button per
     * document list, made on first use.
     */
    public static synchronized ApplicationButton[] getButtons() {
        if (buttons == null) {
            if (PrivilegeController.permissions == null) {
                PrivilegeController.initPermissions();
            }
            ApplicationButton[] permissions = PrivilegeController.permissions;
            ApplicationButtonsHolder[] values = values();
            buttons = new ApplicationButton[permissions.length + values.length];
            System.arraycopy(permissions, 0, buttons, 0, permissions.length);
            for (int i = 0; i < values.length; i++) {
                buttons[permissions.length + i] = new ApplicationButton(values[i].code);
            }
        }
        return buttons;
    }
}
