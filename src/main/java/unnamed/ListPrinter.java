package unnamed;

/**
 * The printer of a document list: prints the task's page and tells the completion when it is
 * done; the callback shows the progress.
 */
public interface ListPrinter {

    void print(PrintTask task, PrintCompletion completion, boolean preview, CompletionCallback callback) throws Exception;
}
