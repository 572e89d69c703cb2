/*
 * Applies one action, given a key and a string value, through the gateway on a worker thread;
 * error holds any failure, and the latch is counted down in finally.
 */
package unnamed;

class StringActionTask implements Runnable {
    final ClientBridge service;
    ServiceException error;
    private CompletionLatch completion;
    private ItemKey operand;
    private String value;

    StringActionTask(ClientBridge _service, ItemKey _operand, String _value, CompletionLatch _completion) {
        service = _service;
        error = null;
        completion = null;
        operand = null;
        value = "";

        completion = _completion;
        operand = _operand;
        value = _value;
    }

    @Override
    public void run() { 
        try {
            service.gateway.applyAction(operand, value);
        }
        catch (ServiceException e) {
            error = e;
        }
        catch (RuntimeException e) {
            // Unchecked failures become a ServiceException, so error is the one place to look.
            error = new ServiceException(e.getMessage(), e);
        }
        finally {
            completion.countDown();
        }
    }
}
