package unnamed;

import java.awt.Font;

/** How the lists look: a plain list with no title lines, in the fonts of the UiNonFood settings. */
class ListStyle {

    boolean isCompactMode() {
        return false;
    }

    String getTitle() {
        return "";
    }

    String getSubtitle() {
        return "";
    }

    String getFooter() {
        return "";
    }

    String getStatusText() {
        return "";
    }

    Font getCellFont() {
        return Settings.getDisplayConfig().getProductListFont();
    }

    Font getLargeFont() {
        return Settings.getDisplayConfig().getTotalFont();
    }
}
