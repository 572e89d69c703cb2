package unnamed;

/**
 * Stand-in for a task that reaches a remote resource server: the kind and the data it carries, and
 * the result that the server sets on it.
 */
public interface RemoteTask {

    RemoteDataKind getDataKind();

    DataRecord getData() throws RemoteTaskException;

    void setResult(DataRecord result) throws RemoteTaskException;
}
