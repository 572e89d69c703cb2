/*
 * Checks the snapshot rule of RevertableString and RevertableInteger, and how ParsedFlagRecord
 * parses, validates and writes its semicolon-separated fields.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** The change-and-revert rule of the edited receipt values, and the stored flag record. */
class RevertableValuesTest {

    @Test
    void restoreGoesBackToTheValueBeforeTheFirstChange() {
        RevertableString text = new RevertableString("a");
        text.setValue("b");
        text.setValue("c");
        text.restoreSnapshot();
        // Two changes followed by a restore give "a", so the snapshot holds the value from before
        // the first change.
        assertEquals("a", text.getValue());

        RevertableInteger number = new RevertableInteger(1);
        number.setValue(2);
        // Discarding the snapshot makes 2 the new base, so restoring after setting 3 yields 2.
        number.discardSnapshot();
        number.setValue(3);
        number.restoreSnapshot();
        assertEquals(2, number.getValue());
    }

    @Test
    void flagRecordNeedsAQuantityToBeUsableAndWritesFourFields() {
        assertFalse(new ParsedFlagRecord("1;0;7").isUsable());
        assertTrue(new ParsedFlagRecord("1;0;7;5").isUsable());
        // A missing fourth field is written back as 0.
        assertEquals("1;0;7;0", new ParsedFlagRecord("1;0;7").serialize());
        assertThrows(NumberFormatException.class, () -> new ParsedFlagRecord("1;0;x"));
    }
}
