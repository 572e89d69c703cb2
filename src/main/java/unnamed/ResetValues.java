package unnamed;

import java.awt.Font;

/**
 * The fonts that the lists of closed shifts and partial pickups are shown with, under the name
 * that those lists take them by.
 */
class ResetValues extends FontSettings {

    ResetValues(Font baseFont, Font tableFont, Font headerFont, int rowPadding) {
        super(baseFont, tableFont, headerFont, rowPadding);
    }
}
