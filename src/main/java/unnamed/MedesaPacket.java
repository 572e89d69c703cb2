/*
 * Carries a raw byte buffer, the command it belongs to and an optional error; MedesaProtocol fills
 * it with outgoing or received bytes, and MedesaResponse copies its fields before validating them.
 */
package unnamed;

class MedesaPacket {

    protected byte[] data = null;
    protected Exception error = null;
    protected MedesaCommand command = null;

    /**
     * A default packet is empty, carries an error and is tied to Else, so it reads as failed until
     * it is replaced.
     */
    MedesaPacket() {
        data = new byte[0];
        error = new Exception(LabelScaleMessages.getInstance().getString("TMedBus.Pakiet_nie_zostal_zaincjalizowany"));
        command = MedesaCommand.Else;
    }

    protected MedesaPacket(byte[] aData, MedesaCommand aCommand) {
        data = aData;
        command = aCommand;
    }

    Exception getError() {
        return error;
    }

    MedesaCommand getCommand() {
        return command;
    }

    boolean hasError() {
        return error != null;
    }
}
// MedesaPacket

// <EOF>
