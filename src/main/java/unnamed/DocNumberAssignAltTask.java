/*
 * Runs one alternative document-number request on a worker thread and reports back through package
 * fields. result gets the gateway's record, error gets any failure, and the latch is counted down
 * last so that a waiting thread can read both.
 */
package unnamed;

class DocNumberAssignAltTask implements Runnable {
    final ClientBridge service;
    DataRecord result;
    ServiceException error;
    private AltNumberedDocument document;
    private CompletionLatch completion;

    DocNumberAssignAltTask(ClientBridge _service, AltNumberedDocument _document, CompletionLatch _completion) {
        service = _service;
        result = null;
        error = null;
        completion = null;

        document = _document;
        completion = _completion;
    }

    @Override
    public void run() { 
        try {
            result = service.gateway.assignDocNumberAlt(document.getRequest());
            try {
                // If the record has no readable DocNumber, a number is built locally from the
                // document's year and number.
                document.setDocNumber(result.getString("DocNumber"));
            } catch (DataException2 ex) {
                // Keeps the year text from its third character on; for example, a year of 2024
                // gives "24".
                String year = (document.getDate().getYear() + "").substring(2);
                document.setDocNumber("ZWPAR/" + year + "/" + document.getNumber());
            }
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
