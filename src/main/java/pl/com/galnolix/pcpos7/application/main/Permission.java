package pl.com.galnolix.pcpos7.application.main;

import unnamed.ApplicationButton;

/**
 * Functions whose use is checked against the rights of the operator, known by their ids in the
 * Privileges section of the configuration.
 */
public final class Permission {

    /** Authorisation of a function by a code typed in. */
    public static final ApplicationButton AUTH_CODE = new ApplicationButton("AuthCode");

    /** Change of the status of an order from a recipient, and its editing. */
    public static final ApplicationButton RECIPIENT_ORDER_STATUS = new ApplicationButton("RecipientOrderStatus");

    /** The menu of a document's editor. */
    public static final ApplicationButton DOCUMENT_MENU = new ApplicationButton("DocumentMenu");

    /** Saving the sale window's receipt as a VAT invoice. */
    public static final ApplicationButton ISSUE_VAT_INVOICE = new ApplicationButton("IssueVatInvoice");

    /** Change of the customer of a VAT invoice in its editor. */
    public static final ApplicationButton CHANGE_INVOICE_CUSTOMER = new ApplicationButton("ChangeInvoiceCustomer");

    /** Change of the status of an internal order in its editor. */
    public static final ApplicationButton INTERNAL_ORDER_STATUS = new ApplicationButton("InternalOrderStatus");

    public static final ApplicationButton EXTERNAL_DELIVERY_ACCEPTANCE = Authorities.EXTERNAL_DELIVERY_ACCEPTATION;

    /** Acceptance of a delivery with quantities that differ from the ordered ones. */
    public static final ApplicationButton PARTIAL_ACCEPTANCE = Authorities.EXTERNAL_DELIVERY_PRICES;

    public static final ApplicationButton PRICE_CHANGE = Authorities.PRICE_EDIT;

    public static final ApplicationButton CORRECTION_ENABLED = Authorities.QUANTITY_CHANGE;

    public static final ApplicationButton INVOICE_TO_RECEIPT = new ApplicationButton("InvoiceToReceipt");

    public static final ApplicationButton RETURN_TO_RECEIPT = new ApplicationButton("ReturnToReceipt");

    /** Change of the quantity of a receipt's line. */
    public static final ApplicationButton CHANGE_QUANTITY = new ApplicationButton("ChangeQuantity");

    /** Voiding a receipt's line by its product's barcode. */
    public static final ApplicationButton CANCEL_BY_BARCODE = new ApplicationButton("CancelByBarcode");

    private Permission() {
    }

    /** Blocking the discount rules on one receipt. */
    public static final ApplicationButton BLOCK_DISCOUNT_RULES = new ApplicationButton("BlockDiscountRules");

    /** The configuration of the sale window's panels. */
    public static final ApplicationButton PANEL_CONFIGURATION = new ApplicationButton("PanelConfiguration");

    /** A return of an internal delivery made without a delivery document. */
    public static final ApplicationButton LOOSE_RETURN = new ApplicationButton("LooseReturn");

    /** The choice of the internal delivery that a correction corrects. */
    public static final ApplicationButton READ_INTERNAL_DELIVERY = new ApplicationButton("ReadInternalDelivery");

    /** The choice of the external delivery that goods are returned to a supplier from. */
    public static final ApplicationButton READ_EXTERNAL_DELIVERY = new ApplicationButton("ReadExternalDelivery");

    /** A line of a product that the corrected delivery does not hold. */
    public static final ApplicationButton ADD_OUTSIDE_DELIVERY = new ApplicationButton("AddOutsideDelivery");

    /** The check of a delivery's prices against the product's. */
    public static final ApplicationButton CHECK_DELIVERY_PRICE = new ApplicationButton("CheckDeliveryPrice");

    /** The editing of a delivery's header. */
    public static final ApplicationButton EDIT_DELIVERY = new ApplicationButton("EditDelivery");

    /** The courier of a delivery shown in its editor. */
    public static final ApplicationButton SHOW_COURIER = new ApplicationButton("ShowCourier");
}
