package unnamed;

/**
 * Whether the cashier is asked for the customer's postal code: never, always, or through the
 * defined questions.
 */
public enum ZipCodeQuestionMode {
    YES,
    NO,
    DEFINED_QUESTIONS
}
