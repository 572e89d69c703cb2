package unnamed;

/**
 * Receives a text, such as a status line; returns whether it was taken.
 */
interface TextListener {

	boolean accept(String text);
}
