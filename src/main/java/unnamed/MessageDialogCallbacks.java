package unnamed;

/**
 * What the sale window's message dialogs do for a piece of the sale: questions, notices and the
 * run of a button's action under the operator's rights.
 */
interface MessageDialogCallbacks {

    DialogResult ask(String caption, String message);

    void showInfo(String caption, String message);

    boolean runAction(ApplicationButton button, String message);
}
