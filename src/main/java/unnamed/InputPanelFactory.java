package unnamed;

/**
 * Makes the windows that ask for a code.
 */
final class InputPanelFactory {

    private InputPanelFactory() {
    }

    static InputPanel create(DocumentEvent owner, CodeInputHandler handler, String prompt, boolean numeric) {
        return new InputPanel(owner, handler, prompt, numeric);
    }
}
