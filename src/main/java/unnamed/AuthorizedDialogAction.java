/*
 * Opens the authorized-functions dialog for the product list model, asking for the right first
 * only when the right's state calls for it.
 */
package unnamed;

import pl.com.galnolix.pcpos7.application.main.UserRight;

class AuthorizedDialogAction implements java.awt.event.ActionListener {
    AuthorizedDialogAction(final ProductListModel parent) {
        this.owner = parent;
    }

    @Override
   public void actionPerformed(final java.awt.event.ActionEvent e) {

        AuthorizationState auth = Settings.getInstance().getRightState(UserRight.AUTHORIZED_FUNCTIONS);

        // Only these two states demand a right check, and passing it sets the shared authorized
        // flag that the print-mode, sale-mode and session-end actions read; other states open the
        // dialog with the flag untouched.
        if (auth == AuthorizationState.UNAAVAILABLEE || auth == AuthorizationState.AUTORIZATION) {
            if (!Settings.getInstance().hasRight(UserRight.AUTHORIZED_FUNCTIONS,"")) {
                return;
            }
            owner.authorized = true;
        }

        AuthorizedFunctionsDialog dialog = new AuthorizedFunctionsDialog(owner.frame, owner, owner.posContext);

        owner.frame.showDialog(dialog, true);
    }

    final ProductListModel owner;
}
