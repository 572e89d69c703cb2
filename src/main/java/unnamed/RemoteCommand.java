package unnamed;

/**
 * A command sent to a remote register.
 */
public class RemoteCommand {
}
