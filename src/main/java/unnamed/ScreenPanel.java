package unnamed;

/**
 * A panel that takes the card reader's codes while it is on top of the card reader input
 * (AppContext.getCardReaderInput()): the card's EAN-8, EAN-13, UTN and coupon code, each empty when
 * the card holds none.
 */
public interface ScreenPanel {

    void takeCardCodes(String ean8, String ean13, String utn, String coupon);
}
