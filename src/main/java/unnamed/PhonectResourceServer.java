/*
 * Handles remote tasks addressed to a registered resource. When the task carries a UdrStruct
 * payload holding a GastroPhoneConnectionInfo record, it turns that record into a
 * PhoneCallMessage, passes it to the listener and logs it. Every branch answers with MessageOk set
 * to true.
 */
package unnamed;

import java.util.logging.Level;

public class PhonectResourceServer extends RemoteResourceServer {
    private final AppLogger logger;
    private final PhoneEventListener listener;

    public PhonectResourceServer(PhoneEventListener listener, AppLogger logger) {
        // Registration happens before listener and logger are assigned, so both are still null
        // while registerResource runs.
        registerResource("GastroPhone", "ExternalServerPC-POS");

        this.listener = listener;
        this.logger = logger;
    }

    @Override
    public void handleRemoteTask(RemoteTask invoker) {
        try {
            if (invoker.getDataKind() == RemoteDataKind.UdrStruct) {
                DataRecord msget = invoker.getData();

                if (msget.hasField("GastroPhoneConnectionInfo")) {
                    DataRecord phoneMessage = msget.getRecord("GastroPhoneConnectionInfo");
                    StructValue msgreturn = new StructValue();
                    msgreturn.setBoolean("MessageOk", true);
                    // The reply is set before the phone data is parsed. The caller therefore gets
                    // MessageOk true even if building the PhoneCallMessage then throws.
                    invoker.setResult(msgreturn);

                    // A null nested record is acknowledged but produces no event.
                    if (phoneMessage != null) {
                        PhoneCallEvent event = new PhoneCallMessage(phoneMessage);
                        listener.onPhoneEvent(event);
                        // The event is logged only after the listener returns, so an exception
                        // from the listener skips this log line.
                        logger.log(Level.INFO, String.format("Odebrano zdarzenie %s z numeru %s", event.getPurpose(), event.getPhoneNumber()));
                    }

                } else {
                    StructValue msgreturn = new StructValue();
                    msgreturn.setBoolean("MessageOk", true);
                    invoker.setResult(msgreturn);
                }
            } else {
                StructValue msgreturn = new StructValue();
                msgreturn.setBoolean("MessageOk", true);
                invoker.setResult(msgreturn);
            }
        } catch (DataException2 ex) {
            logger.log(Level.SEVERE, "[TPhonectResourceServer.executeRemoteTask]", ex);
        } catch (RemoteTaskException ex) {
            logger.log(Level.SEVERE, "[TPhonectResourceServer.executeRemoteTask]", ex);
        }
    }

    @Override
    protected void onResourceRelease() {
        logger.log(Level.INFO, "Otrzymalem zdalne zadanie zwolnienia zasobu");
    }
}
