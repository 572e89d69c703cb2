package unnamed;

/**
 * Makes the remote commands that the data-exchange server sends to a register.
 */
public final class RemoteCommands {

    private RemoteCommands() {
    }

    /** A new command of the given type with its parameters; it gets its id when it is stored. */
    public static RemoteCommand create(RemoteCommandType type, StructValue params) {
        return new RemoteCommand(0, type, params);
    }
}
