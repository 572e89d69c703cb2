package unnamed;

/**
 * Character sets the devices and protocols speak. Text in a one-byte set is held in a Java
 * string one char a byte (0-255); {@link CharsetCode#convert} moves text between them.
 */
public enum Charset {
    UTF8("UTF-8"),
    ASCII("US-ASCII"),
    /** Windows code page 1250, Central European. */
    WINDOWS("windows-1250"),
    /** ISO 8859-2, Latin II, of the printers' barcode texts. */
    LATINII("ISO-8859-2"),
    /** The Polish letters of the Medesa scales, laid out as in DOS code page 852. */
    MEDESA_BLS("IBM852");

    private final java.nio.charset.Charset javaCharset;

    Charset(String name) {
        this.javaCharset = java.nio.charset.Charset.forName(name);
    }

    java.nio.charset.Charset javaCharset() {
        return javaCharset;
    }
}
