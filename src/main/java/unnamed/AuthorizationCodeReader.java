/*
 * Gets an authorization code from a dialog that is built from the request's frame, permission and
 * message. Once the dialog has been shown, the timeout is checked before the confirmation. A
 * dialog that outlasted the limit is therefore reported as a timeout even if the user also
 * cancelled it. Otherwise the entered code is returned.
 */
package unnamed;

import pl.com.galnolix.pcpos7.application.main.MainConstants;

class AuthorizationCodeReader implements AuthorizationCodeProvider {

    final AuthorizationRequest request;

    AuthorizationCodeReader(final AuthorizationRequest request) {
        this.request = request;
    }

    @Override
    public String readCode() throws AuthorizationCancelledException, AuthorizationTimeoutException {

        AuthorizationCodeDialog dialog = new AuthorizationCodeDialog(request.row.screen.frame, request.callback,
            request.message, MainConstants.AUTH_CODE_INPUT_KEYBOARD, MainConstants.AUTH_CODE_INPUT_CARD);
        // The checks below read this dialog after showDialog returns. A configured timeout of zero
        // or less turns the elapsed-time check off.
        request.row.screen.frame.showDialog(dialog, true);

        //zakonczenia dialogu spowodowane przekroczeniem limitu czasowego
        if (dialog.getElapsedTime() != null && Settings.getConfig().getAuthorizationTimeout() > 0)
            if (dialog.getElapsedTime().compareTo(Amounts.valueOf(Settings.getConfig().getAuthorizationTimeout())) > 0)
                throw new AuthorizationTimeoutException(NonFoodMessages.getInstance().getString("TMainAppFrame.Limit_czasowy_na_autoryzacje_zostal_przekroczony"));

        //zakonczenia dialogu spowodowane przez uzytkownika
        if (!dialog.isConfirmed())
            throw new AuthorizationCancelledException(NonFoodMessages.getInstance().getString("TMainAppFrame.Zrezygnowano_z_podania_kodu_autoryzacji"));

        return new String(dialog.getCode());

    }
}
