package unnamed;

import pl.com.galnolix.pcpos7.application.main.AppContext;
import pl.com.galnolix.pcpos7.application.main.Authorities;

/**
 * Rule of a return to the supplier: it holds while the operator may make such returns.
 */
final class ReturnToSupplierRule extends BooleanRule {

    @Override
    public boolean evaluate() {
        return AppContext.getAuthorization().getAvailability(Authorities.NEW_RETURN_TO_SUPPLIER) == AuthorizationState.AVAILABLE;
    }
}
