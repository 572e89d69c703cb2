package unnamed;

/**
 * A failure of the label scale controller or of an export to a scale.
 */
class LabelScaleException extends Exception {

    LabelScaleException(String message) {
        super(message);
    }

    LabelScaleException(String message, Throwable cause) {
        super(message, cause);
    }
}
