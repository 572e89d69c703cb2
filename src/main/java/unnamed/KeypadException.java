/*
 * A checked exception for keypad errors, with or without a message.
 */
package unnamed;

public class KeypadException extends Exception {

    public KeypadException() {
        super();
    }

    public KeypadException(String message) {
        super(message);
    }
}
