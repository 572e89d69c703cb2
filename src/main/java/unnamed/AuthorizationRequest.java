/*
 * Carries the row, message and permission for a manual authorization. It never reports itself as
 * automatic, and each call hands out a new code reader bound to this request.
 */
package unnamed;

class AuthorizationRequest implements AuthorizationSource {

    String message;
    Permission callback;

    final PaymentRow row;

    AuthorizationRequest(final PaymentRow row, final String message, final Permission callback) {
        this.row = row;
        this.message = new String(message);
        this.callback = callback;
    }

    @Override
    public AuthorizationCodeProvider createCodeProvider() {

        return new AuthorizationCodeReader(this);

    }

    @Override
    public boolean isAutomatic() {
        return false;
    }
}
