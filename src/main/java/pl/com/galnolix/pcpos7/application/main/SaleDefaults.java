package pl.com.galnolix.pcpos7.application.main;

import java.awt.event.KeyEvent;

import pl.com.galnolix.keyboard.KeyShortcut;
import pl.com.galnolix.keyboard.Keyboard;

/** The keyboards of the sale's prompts: the quantity, the price and the discount are each confirmed with Enter. */
public final class SaleDefaults {

    public static final Keyboard QUANTITY = new Keyboard(new KeyShortcut(KeyEvent.VK_ENTER, 0));
    public static final Keyboard PRICE = QUANTITY;
    public static final Keyboard DISCOUNT = QUANTITY;

    private SaleDefaults() {
    }
}
