package unnamed;

/**
 * The cashier filter of a document list: the cashiers chosen and the one the period dialog takes.
 */
public interface CashierSource {

    CashierSelection getSelection();

    /** Whether one cashier is chosen, whose key the list is loaded with. */
    boolean isActive();

    Operator getSelected();

    /** Lets the user choose the cashiers over the window. */
    void choose(java.awt.Component parent);
}
