package unnamed;

/**
 * How a customer's cards are handled: enabled, a saved card is invalidated without a question.
 */
class CustomerCardSettings {

    private boolean enabled;

    boolean isEnabled() {
        return enabled;
    }

    void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
