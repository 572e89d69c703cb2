/*
 * Fetches a list of documents of one kind from the gateway on a worker thread. results holds the
 * list and error the failure, and the latch is counted down in finally so a waiter wakes even when
 * the call throws.
 */
package unnamed;

import java.util.ArrayList;

class DocumentListFetchTask implements Runnable {
    final ClientBridge service;
    ArrayList<Item> results;
    ServiceException error;
    private DocumentListQuery request;
    private CompletionLatch completion;
    private DocumentKind kind;

    DocumentListFetchTask(ClientBridge _service, DocumentListQuery _request, DocumentKind _kind, CompletionLatch _completion) {
        service = _service;
        results = null;
        error = null;
        completion = null;

        request = _request;
        completion = _completion;
        kind = _kind;
    }

    @Override
    public void run() { 
        try {
            // results stays null when the call fails.
            results = service.gateway.listDocuments(request, kind);
        }
        catch (ServiceException e) {
            error = e;
        }
        catch (RuntimeException e) {
            error = new ServiceException(e.getMessage(), e);
        }
        finally {
            completion.countDown();
        }
    }
}
