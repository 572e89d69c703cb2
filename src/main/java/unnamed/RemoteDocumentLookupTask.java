/*
 * Looks up one document through the gateway on a worker thread and reports through result and
 * error. Every kind of failure ends up as a ServiceException, and the latch is counted down on
 * each path.
 */
package unnamed;

class RemoteDocumentLookupTask implements Runnable {
    final ClientBridge service;
    DataRecord result;
    ServiceException error;
    private DataRecord request;
    private CompletionLatch completion;

    RemoteDocumentLookupTask(ClientBridge _service, DataRecord _request, CompletionLatch _completion) {
        service = _service;
        result = null;
        error = null;
        completion = null;

        request = _request;
        completion = _completion;
    }

    @Override
    public void run() { 
        try {
            // Both result and error stay null only if the lookup returns null without throwing.
            result = service.gateway.lookupDocument(request);
        }
        catch (ServiceException e) {
            error = e;
        }
        catch (RuntimeException e) {
            error = new ServiceException(e.getMessage(), e);
        } catch (RemoteException e) {
            error = new ServiceException(e.getMessage(), e);
        }
        finally {
            completion.countDown();
        }
    }
}
