package pl.com.galnolix.pcpos7.application.main;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Locale;

import org.junit.jupiter.api.Test;

/**
 * The texts of the cashier's message bundle; the texts of its keys are checked by ProgramStartTest.
 */
class MessageBundleTest {

    @Test
    void marksAKeyThatTheBundleLacks() {
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.ROOT);
        try {
            MessageBundle texts = MessageBundle.getInstance();

            assertEquals("!PcPos7MainEntry.No_such_key!", texts.getString("PcPos7MainEntry.No_such_key"));
        } finally {
            Locale.setDefault(locale);
        }
    }
}
