/*
 * Submits one source's data to the gateway on a worker thread and returns no result; a waiting
 * thread reads error after the latch is counted down.
 */
package unnamed;

class SourceSubmitTask implements Runnable {
    final ClientBridge service;
    ServiceException error;
    private ShopInfo source;
    private CompletionLatch completion;

    SourceSubmitTask(ClientBridge _service, ShopInfo _source, CompletionLatch _completion) {
        service = _service;
        error = null;
        completion = null;

        completion = _completion;
        source = _source;
    }

    @Override
    public void run() { 
        try {
            service.gateway.submit(source.getData());
        }
        catch (Exception e) {
            // Every exception, checked or not, is wrapped anew, even a ServiceException.
            error = new ServiceException(e.getMessage(), e);
        }
        finally {
            completion.countDown();
        }
    }
}
