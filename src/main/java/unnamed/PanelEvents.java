package unnamed;

/**
 * A panel that takes the codes of the scanners and card readers into its focused field, and
 * shows the errors of their reading.
 */
interface PanelEvents extends CodeScanListener {

    /** Puts the text in the focused field; false when the panel did not take it. */
    boolean setFocusedText(String text);

    void showError(String first, String second, String third, String fourth);

    @Override
    default void codeScanned(String code) {
        setFocusedText(code);
    }
}
