/*
 * Builds a sale window over a frame that records messages instead of showing them. It fires the
 * points discount listener with no event and expects the licence refusal as the only message.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * The sale window's points discount answers from the licence, which grants no loyalty.
 */
class ReceiptClosingLoyaltyTest extends ProgramDatabaseTest {

    @Test
    void pointsDiscountIsRefusedWithoutTheLicence() {
        List<String> messages = new ArrayList<String>();
        // showMessage is overridden so the refusal can be read back without a display.
        MainAppFrame frame = new MainAppFrame("test") {
            @Override
            public void showMessage(String title, String message) {
                messages.add(message);
            }
        };
        new LoyaltyDiscountActionListener(new ReceiptScreen(frame)).actionPerformed(null);
        assertEquals(List.of("Brak serializacji na moduł PC-Loyalty"), messages);
    }
}
