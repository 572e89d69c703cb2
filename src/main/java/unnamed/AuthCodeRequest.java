/*
 * Asks the operator for an authorization code through a modal dialog built from the owning
 * provider's frame, rule and prompt, and turns a late or abandoned answer into exceptions.
 */
package unnamed;

import pl.com.galnolix.pcpos7.application.main.MainConstants;

/**
 * Represents an authorization request made by the end user.
 * 
 */
class AuthCodeRequest implements AuthCodeCall {
    
    final AuthCodeProvider owner;
    
    /**
     * Creates a new instance of {@link AuthCodeRequest}.
     * 
     * @param owner represents the request's owner 
     */
    AuthCodeRequest(AuthCodeProvider owner) {
        this.owner = owner;
    }

    @Override
    public String call() throws AuthCodeDeniedException, AuthTimeoutException {
        AuthCodeDialog auth = new AuthCodeDialog(owner.mainFrame, owner.authRule, owner.prompt, MainConstants.AUTH_TITLE, MainConstants.AUTH_SUBTITLE);
        owner.mainFrame.showDialog(auth, true);
        // The time check runs only when the dialog reports a remaining value and the configured
        // timeout is positive; it comes before the confirmation check, so a confirmed but late
        // answer still fails with a timeout.
        if (auth.getRemaining() != null && Settings.getInstance().getAuthTimeout() > 0) {
            if (auth.getRemaining().compareTo(Amounts.of(Settings.getInstance().getAuthTimeout())) > 0) {
                throw new AuthTimeoutException(NonFoodMessages.getInstance().getString("TMainAppFrame.Limit_czasowy_na_autoryzacje_zostal_przekroczony"));
            }
        }
        if (!auth.isConfirmed()) {
            throw new AuthCodeDeniedException(NonFoodMessages.getInstance().getString("TMainAppFrame.Zrezygnowano_z_podania_kodu_autoryzacji"));
        }
        return new String(auth.getCode());
    }
}
