package pl.com.galnolix.pcpos7.application.main;

import unnamed.AuthorizationState;
import unnamed.LicenseStatus;

/**
 * The modules that the licence of this installation grants. The licence is issued by the maker
 * and none can be made here, so it grants no module: every module answers UNAVAILABLE, whatever
 * the key, settings or date.
 */
public class Licenses implements unnamed.FeatureFlags {

    public LicenseStatus getStatus(LicensedModule module) {
        return LicenseStatus.UNAVAILABLE;
    }

    /** The module's status as a permission check answers it: available or not available. */
    public AuthorizationState getState(LicensedModule module) {
        return getStatus(module) == LicenseStatus.AVAILABLE ? AuthorizationState.AVAILABLE : AuthorizationState.UNAAVAILABLEE;
    }

    /** The invoice to receipts comes with the INVOICE_VAT module. */
    @Override
    public boolean isEnabled(unnamed.FeatureFlag flag) {
        return flag == unnamed.FeatureFlag.InvoiceForReceipt && getStatus(LicensedModule.INVOICE_VAT) == LicenseStatus.AVAILABLE;
    }

    /**
     * Whether the licence grants the documents of the kind. It grants the kinds with its modules,
     * and as it grants no module it grants no kind; the VAT invoice itself is switched on in the
     * configuration (AppContext.isInvoiceVatEnabled).
     */
    public boolean isEnabled(unnamed.DocumentKind kind) {
        return false;
    }
}
