package unnamed;

/**
 * A special function button.
 */
public interface ButtonSpec2 {

    SpecBtn getType();

    String getName();
}
