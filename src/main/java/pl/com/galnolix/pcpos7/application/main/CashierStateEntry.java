package pl.com.galnolix.pcpos7.application.main;

/**
 * A value of the cashiers' shift report under its caption.
 */
public class CashierStateEntry implements StateEntry {

    private final CashierStateKind kind;
    private final String caption;

    public CashierStateEntry(CashierStateKind kind, String caption) {
        this.kind = kind;
        this.caption = caption;
    }

    @Override
    public CashierStateKind getKind() {
        return kind;
    }

    @Override
    public String getCaption() {
        return caption;
    }
}
