package pl.com.galnolix.pos72db;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/** The measurements message sent to the integrated device. */
class MessageEncoderTest {

    @Test
    void aVolumeAboveTwoBaseSixtyDigitsIsSentWhole() {
        // Density, OK, warm, short and temperature take the first 17 characters; mass the last 4.
        String message = MessageEncoder.encodeMeasurements(0, 0, 0, 0, 0, 3600, 0);

        assertEquals("100", message.substring(17, message.length() - 4));
    }
}
