/*
 * Builds and parses framed packets exchanged with the printer. An outgoing packet takes the next
 * id from PacketCodec.nextId and, in toBytes, becomes STX, the id, 0x1c, the message text, a hex
 * checksum and ETX. Received bytes are unframed and decoded, split on 0x1c into header and
 * message, then on 0x1d into id, command and fields, and the id must match the one expected.
 * checkError and checkResponse turn a non-zero code into a FiscalException carrying PacketCodec's
 * error text.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class PrinterPacket {
    private final PacketId id;
    private final ProtocolMessage message;

    /**
     * tworzy pakiet wychodzacy w kierunku drukarki
     */
    public PrinterPacket(ProtocolMessage message) {
        // nextId is a shared static counter, read and then incremented, so each new outgoing
        // packet takes the next value.
        this.id = new PacketId(PacketCodec.nextId++);
        this.message = message;
    }

    /**
     * tworzy pakiet na podstawie bajtow odebranych z drukarki
     */
    public PrinterPacket(int id, byte[] data) throws Exception {
        // Strips the framing before decoding; as toBytes writes it, that framing is a leading 0x02
        // and a trailing checksum plus 0x03.
        byte[] cutData = CharsetCode.slice(data, 1, data.length - 6);
        String text = CharsetCode.decodeText(cutData);
        // Without any 0x1c the packet has only a header, and messageParts stays empty, which gives
        // an empty command and no fields.
        String[] packetParts = CharsetCode.split(text, "\u001c");
        if (packetParts.length == 0)
            throw new Exception("Niewłaściwa struktura pakietu");

        String[] headerParts = CharsetCode.split(packetParts[0], "\u001d");
        String[] messageParts = new String[0];
        if (packetParts.length > 1)
            messageParts = CharsetCode.split(packetParts[1], "\u001d");

        if (headerParts.length == 0)
            throw new Exception("Niewłaściwa struktura pakietu");

        int receivedId = CharsetCode.parseInt(headerParts[0], 0);
        // The reply must carry the id of the request it answers, and any mismatch stops parsing
        // with an exception.
        if (id != receivedId)
            throw new Exception("Niewłaściwe Id odpowiedzi z urządzenia");

        // dekodowanie komendy
        String command = "";
        List<ProtocolField> fields = new ArrayList<>();
        // Element 0 is the command, with "0" turned into "". Each later non-empty element is a
        // field named by its first character, e.g. "Z12" gives name "Z" and value "12". Empty
        // elements are skipped.
        for (int i = 0; i < messageParts.length; i++) {
            if (i == 0) {
                command = messageParts[i];
                if (command.equals("0"))
                    command = "";
            } else {
                if (messageParts[i].length() > 0) {
                    String name = messageParts[i].substring(0, 1);
                    String value = messageParts[i].substring(1, messageParts[i].length());
                    fields.add(new ProtocolField(name, value));
                }
            }
        }

        ProtocolField[] msgFields = new ProtocolField[fields.size()];
        fields.toArray(msgFields);

        this.id = new PacketId(receivedId);
        this.message = new ProtocolMessage(command, msgFields);
    }

    public int getId() {
        return id.value;
    }

    public String getCommand() {
        return this.message.command;
    }

    /**
     * Returns the first field with that name, or "" when none matches, so a missing field and an
     * empty value look the same.
     */
    public String getFieldValue(String name) {
        for (ProtocolField field : this.message.fields) {
            if (field.name.equals(name))
                return field.value;
        }

        return "";
    }

    /**
     * The checksum is written with %04X, as uppercase hex padded to at least four digits, e.g. 255
     * becomes "00FF".
     */
    public byte[] toBytes() {
        StringBuilder message = new StringBuilder();

        message.append((char) 0x02);
        message.append(this.id.toString());
        message.append((char) 0x1c);
        message.append(this.message.toString());

        // wyliczenie sumy kontrolnej jest wykonywane bez uwzglednienia znaku STX
        int checksum = PacketCodec.checksum(CharsetCode.toBytes(message.substring(1)));

        // dopisanie sumy kontrolnej
        message.append(String.format("%04X", checksum));
        message.append((char) 0x03);

        return CharsetCode.toBytes(message.toString());
    }

    @Override
    public String toString() {
        return PacketCodec.wrap(CharsetCode.toText(toBytes()));
    }

    /**
     * pobranie numerycznego kodu komendy bledu
     */
    public int getCommandCode() {
        return CharsetCode.toInt(this.getCommand(), 0);
    }

    /**
     * pobranie komunikatu bledu
     */
    public String getErrorMessage() {
        return PacketCodec.errorText(this.getCommandCode());
    }

    /**
     * sprawdza kod komendy w odpowiedzi z drukarki
     */
    public void checkError() throws FiscalException {
        // Any command code other than 0 is an error. The error text is used as a format pattern,
        // with the first field's name, or "" when there are no fields, as its argument.
        int commandCode = CharsetCode.toInt(this.getCommand(), 0);
        if (commandCode != 0) {
            String suffix = "";
            if (this.message.fields.length > 0)
                suffix = this.message.fields[0].name;

            throw new FiscalException("Błąd zwrócony przez drukarkę: " + String.format(PacketCodec.errorText(commandCode), suffix));
        }
    }

    /**
     * sprawdza wskazany parametr w odpowiedzi z drukarki
     */
    public void checkResponse(String fieldCode) throws FiscalException {
        // Unlike checkError, this reads the error code from the named field rather than from the
        // command.
        int errorCode = CharsetCode.toInt(getFieldValue(fieldCode), 0);
        if (errorCode != 0)
            throw new FiscalException("Błąd zwrócony przez drukarkę: " + PacketCodec.errorText(errorCode));
    }
}
