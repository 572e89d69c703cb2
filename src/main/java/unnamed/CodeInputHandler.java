package unnamed;

/**
 * What a code typed into an input panel is handed to: the code alone, or a value with an amount
 * for a service. Each answers whether the input was taken.
 */
public interface CodeInputHandler {

    boolean submitCode(String code);

    boolean acceptInput(String value, Amount amount, PosService service);
}
