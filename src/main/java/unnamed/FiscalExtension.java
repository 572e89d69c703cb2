package unnamed;

import java.util.ArrayDeque;
import java.util.Deque;

import pl.com.galnolix.pcpos7.application.main.AppContext;

/**
 * Stand-in for the fiscal printer's extension of a receipt ([FiscalPrinter] Extension=Y), which
 * formats the printout from the receipt's context and pays by itself. No fiscal printer is
 * connected here: the extension keeps the contexts it is given, and nothing is paid by it.
 */
public class FiscalExtension {

    private final Deque<FiscalContext> contexts = new ArrayDeque<FiscalContext>();

    /** True when the fiscal printer's extension is switched on. */
    public boolean isEnabled() {
        return AppContext.getConfiguration().readParamAsBooleanWithDefault("FiscalPrinter", "Extension", false);
    }

    /** The context that the next printout is formatted in, over the one before. */
    public void pushContext(FiscalContext context) {
        contexts.push(context);
    }

    public void post(FiscalContext context) {
        pushContext(context);
    }

    /** The context in place of all before. */
    public void applyContext(FiscalContext context) {
        contexts.clear();
        contexts.push(context);
    }

    /** Forgets the contexts: the receipt's state is its own again. */
    public void restoreState(ReceiptState state) {
        contexts.clear();
    }

    /** The text as the extension formats it for the printout: as given, no printer formats it here. */
    public String format(String text) {
        return text;
    }

    /** The payments that the printer took by itself: none. */
    public PaymentResult[] getPaymentResults() {
        return new PaymentResult[0];
    }
}
