package unnamed;

/**
 * A text value with its code and the label it is shown under.
 */
public interface TextLabelled {

    String getLabel();

    String getValue();

    String getCode();
}
