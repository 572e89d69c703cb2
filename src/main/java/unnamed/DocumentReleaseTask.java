/*
 * Sends one release request, on a worker thread, to the gateway operation that matches its
 * document kind; result or error is filled before the latch is counted down.
 */
package unnamed;

class DocumentReleaseTask implements Runnable {
    final ClientBridge service;
    DataRecord result;
    ServiceException error;
    private DataRecord request;
    private DataRecord parameters;
    private CompletionLatch completion;
    private DocumentKind kind;

    DocumentReleaseTask(ClientBridge _service, DataRecord _request, DataRecord _parameters, CompletionLatch _completion, DocumentKind _kind) {
        service = _service;
        result = null;
        error = null;
        completion = null;

        request = _request;
        parameters = _parameters;
        completion = _completion;
        kind = _kind;
    }

    @Override
    public void run() { 
        try {
            // Only the six kinds below have a call; for any other kind neither result nor error is
            // set, so a caller sees both null.
            switch(kind) {
              case EXTERNAL_RELEASE:
                // Only this kind sends the extra parameters record.
                result = service.gateway.releaseExternal(request, parameters);
                break;
              case RECEIPT_EXTERNAL_RELEASE:
                result = service.gateway.releaseReceiptExternal(request);
                break;
              case DOMESTIC_RELEASE:
                result = service.gateway.releaseDomestic(request);
                break;
              case WYDANIE_PREZENTU:
                result = service.gateway.releaseGift(request);
                break;
              case PRZYJECIE_ZUZYTYCH_OPAKOWAN:
                result = service.gateway.receiveUsedPackaging(request);
                break;
              case NOTA_OBCIAZENIOWA:
                result = service.gateway.debitNote(request);
                break;
            }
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
            // This is in finally, so the waiting thread is released on every path.
            completion.countDown();
        }
    }
}
