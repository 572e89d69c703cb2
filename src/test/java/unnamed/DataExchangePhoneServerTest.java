/*
 * Drives the phone-call resource server with hand-built remote tasks. callTask nests the purpose,
 * a phone number and the current time in a struct stored under the GastroPhoneConnectionInfo key.
 * Task keeps whatever result the server sets on it. A known purpose must give a result with
 * MessageOk true and exactly one event carrying the purpose and the number; an unrecognised
 * purpose must come out of handleRemoteTask as an IllegalArgumentException.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * The phone-call resource server of the kitchen screens: a call message is acknowledged
 * and handed to the listener as an event.
 */
class DataExchangePhoneServerTest {

    /** A task that carries one record and keeps the answer set on it. */
    static class Task implements RemoteTask {
        final StructValue data;
        /**
         * Null until the server calls setResult; the test reads it only after handleRemoteTask
         * returns.
         */
        DataRecord result;

        Task(StructValue data) {
            this.data = data;
        }

        @Override
        public RemoteDataKind getDataKind() {
            // Reports the struct kind to match the StructValue that getData returns.
            return RemoteDataKind.UdrStruct;
        }

        @Override
        public DataRecord getData() {
            return data;
        }

        @Override
        public void setResult(DataRecord result) {
            this.result = result;
        }
    }

    private static Task callTask(String purpose) {
        StructValue call = new StructValue();
        call.setString("MessagePurpose", purpose);
        call.setString("PhoneNumber", "600100200");
        call.setDate("StartDate", new Date());
        StructValue message = new StructValue();
        // The call fields sit in a nested struct under this key, not at the top level of the
        // message.
        message.setStruct("GastroPhoneConnectionInfo", call);
        return new Task(message);
    }

    @Test
    void incomingCallIsAcknowledgedAndHandedToTheListener() throws Exception {
        List<PhoneCallEvent> events = new ArrayList<>();
        // events::add as the listener collects each event the server emits, so the test can count
        // them and inspect them.
        PhonectResourceServer server = new PhonectResourceServer(events::add, new AppLogger("test"));
        Task task = callTask("IncomingCallReceived");

        server.handleRemoteTask(task);

        assertTrue(task.result.getBoolean("MessageOk"));
        assertEquals(1, events.size());
        assertEquals(CallPurpose.IncomingCallReceived, events.get(0).getPurpose());
        assertEquals("600100200", events.get(0).getPhoneNumber());
    }

    @Test
    void unknownPurposeIsNotSwallowed() {
        PhonectResourceServer server = new PhonectResourceServer(event -> { }, new AppLogger("test"));
        // The server does not recognise this purpose; the test expects the failure to propagate
        // rather than be answered or logged away.
        Task task = callTask("Hangup");

        assertThrows(IllegalArgumentException.class, () -> server.handleRemoteTask(task));
    }
}
