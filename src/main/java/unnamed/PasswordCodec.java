package unnamed;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * The form in which a card service's password is kept in the configuration: its UTF-8 bytes in
 * Base64, so that the file holds no password as typed.
 */
final class PasswordCodec {

    private PasswordCodec() {
    }

    static String encode(String password) throws PasswordCodecException {
        return Base64.getEncoder().encodeToString(password.getBytes(StandardCharsets.UTF_8));
    }

    /** Reads a stored password; a value that is not in this form is refused. */
    static String decode(String stored) throws PasswordCodecException {
        try {
            return new String(Base64.getDecoder().decode(stored), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            throw new PasswordCodecException(stored, e);
        }
    }
}
