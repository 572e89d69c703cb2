package unnamed;

/**
 * The buttons of the functional panel of the self-service mode, stored by id. No code of the
 * program names one, so none is declared.
 */
public enum FunctionalPanelButton {
    ;

    public String getId() {
        return name();
    }
}
