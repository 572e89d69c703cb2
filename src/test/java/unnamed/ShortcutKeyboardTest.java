/*
 * Builds ShortcutKeyboard objects from definition text, or from group and key lines added one at a
 * time, and checks the groups, keys and colors they parse. An ErrorReporter that only collects
 * each message lets the test count the reported errors.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.awt.Color;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/** The shortcut sale keys built from the lines of a definition. */
class ShortcutKeyboardTest {

    @Test
    void definitionLinesMakeGroupsOfKeysAndABadColorIsReported() {
        List<String> errors = new ArrayList<>();
        // Both showError overloads record just the message, so the size of errors is the number of
        // reports, whichever form the keyboard uses.
        ErrorReporter reporter = new ErrorReporter() {
            @Override
            public void showError(String title, String message) {
                errors.add(message);
            }

            @Override
            public void showError(String title, String message, Throwable cause) {
                errors.add(message);
            }
        };
        ImageCache<String, BufferedImage> images = CacheFactory.forImage(new MemoryStore<>(), null, null);
        // Section lines open a group and Name lines add keys to the latest one; fields are written
        // as Field: value separated by " | ". The # line and the empty line add no key, as the
        // count of two drinks below shows.
        String lines = "[Klawisze]\n"
                + "Section: Napoje | Icon: <void>\n"
                + "Name: Herbata | Description: Czarna | Barcode: 5900001 | Background: RED | Foreground: 00FF00 | VirtualKey: F3\n"
                + "# Kawa bez koloru\n"
                + "Name: Kawa | Barcode: 5900002 | Background: NOCOLOR\n"
                + "\n"
                + "Section: Pieczywo\n"
                + "Name: Chleb | Barcode: 5900003 | Icon: C:\\img\\chleb.png\n";

        ShortcutKeyboard keyboard = new ShortcutKeyboard(reporter, lines, "", images, 75, false, false);

        KeyGroup[] groups = keyboard.getGroups();
        assertEquals(2, groups.length);
        assertEquals("Napoje", groups[0].getName());
        assertEquals("<void>", groups[0].getDescription());
        KeyItem[] drinks = groups[0].getKeys();
        assertEquals(2, drinks.length);
        assertEquals("Herbata", drinks[0].getName());
        assertEquals("Czarna", drinks[0].getDescription());
        assertEquals("5900001", drinks[0].getBarcode());
        assertEquals(Color.RED, drinks[0].getBackground());
        assertEquals(new Color(0x00FF00), drinks[0].getForeground());
        assertEquals(KeyEvent.VK_F3, drinks[0].getVirtualKey().getKeyCode());
        // NOCOLOR leaves the background null and is the one error reported, while the hex value
        // 00FF00 and the name RED both parse.
        assertNull(drinks[1].getBackground());
        assertEquals(1, errors.size());

        assertEquals("Pieczywo", groups[1].getName());
        KeyItem bread = groups[1].getKeys()[0];
        assertEquals("C:\\img\\chleb.png", bread.getIconPath());
        // The icon path is kept as written while no icon is loaded, and the error count checked
        // above stayed at one, so the unloaded icon adds no error.
        assertNull(bread.getIcon());
        assertEquals(1, keyboard.getKeys().length);

        // the same key read back from the settings, its bad color before the icon path
        errors.clear();
        // This constructor takes no definition text; the group and key below are added line by
        // line instead.
        ShortcutKeyboard stored = new ShortcutKeyboard(reporter, "", images, 75, false, false);
        stored.addGroup("Name: Pieczywo", 0);
        stored.addKey("Name: Chleb | Barcode: 5900003 | Background: NOCOLOR | Icon: C:\\img\\chleb.png");
        assertEquals("C:\\img\\chleb.png", stored.getGroups()[0].getKeys()[0].getIconPath());
        // The bad color adds its one error, yet the Icon field after it is still read.
        assertEquals(1, errors.size());
    }
}
