package unnamed;

import java.io.Writer;

/**
 * Writes into a StringBuffer, as MedesaResponse.toString prints the stack of its error.
 */
class StringBufferWriter extends Writer {

    private final StringBuffer out;

    StringBufferWriter(MedesaResponse owner, StringBuffer out) {
        this.out = out;
    }

    @Override
    public void write(char[] chars, int offset, int length) {
        out.append(chars, offset, length);
    }

    @Override
    public void flush() {
    }

    @Override
    public void close() {
    }
}
