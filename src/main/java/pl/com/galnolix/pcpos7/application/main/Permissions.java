package pl.com.galnolix.pcpos7.application.main;

import unnamed.ApplicationButton;
import unnamed.AuthorizationState;
import unnamed.Authorizer;
import unnamed.PermissionException;

/**
 * Functions whose use is checked against the rights of the operator.
 */
public final class Permissions {

    public static final ApplicationButton ACCEPT_INTERNAL_DELIVERY = Authorities.INTERNAL_DELIVERY_ACCEPTATION;

    /** Deleting a product from the product list. */
    public static final ApplicationButton DELETE_PRODUCT = new ApplicationButton("DeleteProduct");

    /** Assigning a payment form that needs another operator's authorisation. */
    public static final unnamed.Permission ASSIGN_PAYMENT_FORM = new unnamed.Permission("AssignPaymentForm");

    /**
     * Whether the logged-in operator may use the function of the code without asking for an
     * authorisation; its level is read from the Privileges section, as the back office's functions
     * take theirs. Without a logged-in operator the rights cannot be checked.
     */
    public boolean isGranted(String code) throws PermissionException {
        Authorizer rights = AppContext.getAccessControl();
        if (rights == null) {
            throw new PermissionException();
        }
        return rights.getAvailability(new unnamed.AuthorityItem(code)) == AuthorizationState.AVAILABLE;
    }

    /** Saving the sale window's receipt as an internal issue (RW). */
    public static final ApplicationButton RW_SAVE = new ApplicationButton("RwSave");

    /** Choosing the recipient of a VAT invoice, changing its payer and editing its customer's data. */
    public static final ApplicationButton CHANGE_CUSTOMER = Permission.CHANGE_INVOICE_CUSTOMER;
    public static final ApplicationButton CHANGE_PAYER = new ApplicationButton("InvoiceChangePayer");
    public static final ApplicationButton EDIT_CUSTOMER_DATA = new ApplicationButton("InvoiceEditCustomerData");

    /** Saving the sale window's receipt as a receipt WZ. */
    public static final ApplicationButton WZ_RECEIPT = new ApplicationButton("WzReceipt");
}
