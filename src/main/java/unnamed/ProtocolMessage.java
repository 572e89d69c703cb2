/*
 * Pairs a command string with its fields and turns them into the message text of a packet: the
 * command, then each field, every one of them preceded by 0x1d.
 */
package unnamed;

public class ProtocolMessage {
    final String command;
    final ProtocolField[] fields;

    public ProtocolMessage(String command, ProtocolField... fields) {
        this.command = command;
        this.fields = fields;
    }

    @Override
    public String toString() {
        StringBuilder result = new StringBuilder();
        result.append(command);
        // With fields X1 and Y2 the text is the command, 0x1d, X1, 0x1d, Y2. With no fields it is
        // just the command, and no trim is done, because no trailing separator was added.
        if (fields.length > 0)
            result.append((char) 0x1d);

        for (ProtocolField field : fields) {
            result.append(field.toString());
            result.append((char) 0x1d);
        }

        // usuniecie ostatniego separatora
        if (fields.length > 0)
            result.setLength(result.length() - 1);
        return result.toString();
    }
}
