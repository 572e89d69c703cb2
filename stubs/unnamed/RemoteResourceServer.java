package unnamed;

/**
 * Stand-in for the maker's remote resource server, whose network protocol is not here: a resource
 * registers under its name and type, and the tasks that reach it are handed to
 * {@link #handleRemoteTask}, which sets the answer on the task.
 */
public abstract class RemoteResourceServer {

    protected String resourceName;

    protected String resourceType;

    /** Registers the resource that this server answers for. */
    protected void registerResource(String name, String type) {
        this.resourceName = name;
        this.resourceType = type;
    }

    /** Answers one task; the answer is set on the task. */
    public abstract void handleRemoteTask(RemoteTask task);

    /** Called when the resource is given up. */
    protected void onResourceRelease() {
    }
}
