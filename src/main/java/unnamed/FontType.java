/*
 * Constants whose names serve as font keys in the MiniMarketFonts settings section.
 */
package unnamed;

public enum FontType {
    TITLEFONT,
    TABLEFONT,
    SUMMARYTABLEFONT,
    TITLETABLEFONT,
    FONTEDITFIELD
}
