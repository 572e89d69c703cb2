/*
 * Checks three status editors over one Host that only stores a status code. For each editor the
 * tests check the next statuses allowed from a given code, a status written through the editor
 * into the host, and the current status read back from the host's code.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

/** Which statuses a document may move to, and what the status editors store and show. */
class StatusEditorsTest {

    /** The editor's host: holds the status of the selected document. */
    private static class Host implements SelectionHost {
        int status;

        @Override
        public int getStatus() {
            return status;
        }

        @Override
        public void setStatus(int statusCode) {
            status = statusCode;
        }

        /** No customer is chosen: the status editors don't ask. */
        @Override
        public OfficeRecord getSelectedRecord() {
            return null;
        }

        @Override
        public void select(OfficeRecord customer) {
        }
    }

    private static int[] codes(StatusItem[] items) {
        // Reduces a status list to its codes, so whole transition lists are compared as int arrays
        // in order.
        return Arrays.stream(items).mapToInt(StatusItem::getCode).toArray();
    }

    @Test
    void reclamationMovesFromNewToAcceptedThenToAFinalStatus() {
        Host host = new Host();
        StatusEditor editor = new SevenStatusEditor(host, null, false);

        assertArrayEquals(new int[] { 1, 2 }, codes(editor.getAllowedStatuses(0)));
        assertArrayEquals(new int[] { 3, 4, 5, 6 }, codes(editor.getAllowedStatuses(2)));
        // Code 5 allows no further status, so it is one of the final ones.
        assertArrayEquals(new int[0], codes(editor.getAllowedStatuses(5)));

        editor.setStatus(4);
        // setStatus writes the code through to the host, and getCurrentStatus reads it back from
        // there.
        assertEquals(4, host.getStatus());
        assertEquals(4, editor.getCurrentStatus().getCode());
    }

    @Test
    void orderStatusesAndAnUnknownCodeReadAsNoStatus() {
        Host host = new Host();
        StatusEditor editor = new EightStatusEditor(host, null, false);

        assertArrayEquals(new int[] { 0 }, codes(editor.getAllowedStatuses(-1)));
        assertArrayEquals(new int[] { 1, 6 }, codes(editor.getAllowedStatuses(3)));

        // Set on the host directly: code 9 is none of this editor's statuses, so the current
        // status falls back to code 0 with the bundle's no-status text.
        host.setStatus(9);
        StatusItem current = editor.getCurrentStatus();
        assertEquals(0, current.getCode());
        assertEquals(Messages.getBundle().getString("TDeliveryDocumentEditor.brak_statusu"), current.toString());

        // Another editor on the same host; its name for code 5 is Zrealizowana.
        StatusEditor internalOrder = new SixStatusEditor(host, null, false);
        internalOrder.setStatus(5);
        assertEquals("Zrealizowana", internalOrder.getCurrentStatus().toString());
    }
}
