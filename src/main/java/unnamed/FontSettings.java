package unnamed;

import java.awt.Font;

/**
 * The fonts of a list window: the buttons' base font, the table's rows and header, and the space
 * that a row takes beside its font.
 */
public class FontSettings {

    private Font baseFont;
    private final Font tableFont;
    private final Font headerFont;
    private final int rowPadding;

    public FontSettings(Font baseFont, Font tableFont, Font headerFont, int rowPadding) {
        this.baseFont = baseFont;
        this.tableFont = tableFont;
        this.headerFont = headerFont;
        this.rowPadding = rowPadding;
    }

    public Font getBaseFont() {
        return baseFont;
    }

    public Font getFont() {
        return getBaseFont();
    }

    public void setFont(Font font) {
        this.baseFont = font;
    }

    public Font getTableFont() {
        return tableFont;
    }

    public Font getHeaderFont() {
        return headerFont;
    }

    public int getRowPadding() {
        return rowPadding;
    }
}
