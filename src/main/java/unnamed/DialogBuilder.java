package unnamed;

import pl.com.galnolix.pcpos7.application.main.DialogOptions;

/**
 * Builds the dialog in which an operator registers with a terminal.
 */
public class DialogBuilder {

    DialogContent create(MainAppFrame owner, Terminal terminal, DialogOptions options) {
        return new TerminalLoginPanel(owner, terminal);
    }
}
