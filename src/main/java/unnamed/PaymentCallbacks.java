package unnamed;

/**
 * What a payment asks of the window that runs it: questions, notices and permission checks.
 */
interface PaymentCallbacks {

    Answer ask(String title, String message);

    void showInfo(String title, String message);

    /**
     * True when the current user may use the function in the given context.
     */
    boolean isAllowed(ApplicationButton button, String context);
}
