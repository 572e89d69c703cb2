package unnamed;

import pl.com.galnolix.pcpos7.application.main.LoginSession;

/**
 * The header of a customer order as the list of customer orders shows it: its caption, the
 * session of the operator and whether it is read-only.
 */
class ReceiptHeaderView {

    final String caption;
    final LoginSession session;
    final boolean readOnly;

    ReceiptHeaderView(String caption, LoginSession session, boolean readOnly) {
        this.caption = caption;
        this.session = session;
        this.readOnly = readOnly;
    }
}
