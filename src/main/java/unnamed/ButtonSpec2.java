package unnamed;

/**
 * A special function button.
 */
public interface ButtonSpec2 {

    SpecBtn getType();

    String getName();

    /** The code of the stored entry "code|name". */
    String getCode();
}
