package unnamed;

/**
 * Takes the text that an entry hands on when it is confirmed, such as a code from the barcode
 * reader.
 */
interface TextInputListener {

    void onInput(String text);
}
