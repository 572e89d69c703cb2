/*
 * Runs the save of an RW document for the editor. It collects tenders and saves, installs a no-op
 * print state if needed, prints the RW with retries the user confirms, applies an accepted
 * payment, then persists the print record with the tenders. Next it reloads the receipt data,
 * marks the editor saved, notifies listeners, prints, updates the receipt service entry, clears
 * the editor and records an event. editor.state advances through the same phases as in the note
 * task, and any failing step fails and finishes the task and refreshes the view.
 */
package unnamed;

import java.util.ArrayList;

import pl.com.galnolix.cashierevents.CashierEventListener;
import pl.com.galnolix.pcpos7.application.main.AppContext;

class ReceiptSaveTask implements Runnable {

    private ProgressTask task = null;
    private boolean printAfter = false;
    final ReceiptEditor editor;

    public ReceiptSaveTask(ReceiptEditor editor, ProgressTask task, boolean printAfter) {
        this.editor = editor;
        this.task = task;
        this.printAfter = printAfter;
    }

    public void run() {

        task.start();
        editor.state = ReceiptSaveState.STARTED;
        task.beginSave();
        // The list starts empty so tenders is never null; if collectTenders throws, the
        // save-failure path returns before the list is used.
        ArrayList<ReceiptTender> tenders = new ArrayList<ReceiptTender>();
        try {
            tenders = editor.collectTenders();

            AppContext2.getInstance().getPersistence().saveRw(editor.fiscalReceipt);
        } catch (CashierException ex) {
            task.fail(new CashierError(ex.getMessage(), ex));
            task.finish();
            editor.documentView.refresh();
            return;
        } catch (RuntimeException err) {
                task.fail(new CashierError(Messages2.getInstance().getString("TReceiptEditor.Blad_podczas_zapisu_niekatywnego_dokumentu"), err));
                task.finish();
                editor.documentView.refresh();
                return;
        }
        
        task.endSave();
        editor.state = ReceiptSaveState.INACTIVE_SAVED;
        PrintState result = editor.fiscalReceipt.getPrintState();

        if (result == null || !result.isComplete()) {
            editor.fiscalReceipt.setPrintState(new NoOpPrintRwResult(this));
        }

        // The loop runs only when printAfter is false and retries printRw after each
        // PrintException while the user confirms; if the user declines, the loop ends and the run
        // still goes on to PRINTED.
        if (!printAfter) {
            boolean stop = false;
            do {
                try {
                    editor.printRw(task, editor.fiscalReceipt.getDocumentId(), Integer.toString(editor.copyPrompt.getCopies()));
                    stop = true;
                } catch (PrintException e) {
                    String s = System.getProperty("line.separator");
                    // Builds the prompt as the error text, a line separator, the exception
                    // message, a blank line and the retry question.
                    s = Messages2.getInstance().getString("TReceiptEditor.Blad_podczas_wydruku_RW") + s + e.getMessage() + s + s+Messages2.getInstance().getString("TReceiptEditor.Czy_powtorzyc_wydruk");
                    boolean b = task.confirm(s);

                    if (!b) {
                        break;
                    }
                }
            } while (!stop);
        }

        editor.state = ReceiptSaveState.PRINTED;

        // potwierdzenie zaakceptowanej platnosci
        if (editor.payment != null && editor.payment.getStatus() == PaymentStatus.ss_3Accepted) {
            task.beginPayment();

            try {
                editor.payment.apply(task);
            } catch (PaymentException e) {
                task.fail(e);
                task.finish();
                editor.documentView.refresh();
                return;
            } catch (RuntimeException err) {
                task.fail(new PaymentException(err.getMessage(), err));
                task.finish();
                editor.documentView.refresh();
                return;
            }
            task.endPayment();
        }

        editor.payment = null;
        task.activate();
        editor.state = ReceiptSaveState.ACTIVATED;

        // Every step from the print record to the event sits in one try, so a CashierException
        // anywhere fails the task and skips the later steps, such as clearAfterSave.
        try {
            FieldDescriptor desc = new FieldDescriptor(editor.fiscalReceipt.getType(), editor.fiscalReceipt.getDocumentId(), true);
            AppContext2.getInstance().getPersistence().print(desc, null, tenders);

            editor.receiptData.load(editor.fiscalReceipt, true);

            // ustawia flage, ze rachunek jest zapisany
            editor.pendingSave = null;
            editor.saved = true;

            // poinformuj dodatkowe metody/aplikacje, ze wystapilo zdarzenie
            if (editor.receiptListener != null) {
                FiscalContext ctx = new FiscalContext(editor);
                editor.receiptListener.notify(true, ctx);
            }

            AppContext2.getPrintService().print(editor.receiptData);
            // A failure updating the receipt service entry for currentKey is only printed, and the
            // run continues.
            try {
                AppContext.getInstance().getReceiptService().update(editor.currentKey, false);
            } catch (Exception err) {
                err.printStackTrace();
            }
            editor.clearAfterSave();
            editor.state = ReceiptSaveState.FINISHED;

            editor.documentView.refresh();

            if (editor.eventSink != null) {
                String eventType = "RW";
                // Computed as in the note task: the sum of item group amounts, with RW as the
                // event type and 0 as the receipt number when it is unreadable.
                Amount fiscalTotal = Amounts.ZERO;
                try {
                    PaymentSummary2[] summaries = editor.receiptData.getItemGroups();

                    for (int i = 0; i < summaries.length; i++) {
                        fiscalTotal = fiscalTotal.add(summaries[i].getAmount());
                    }
                } catch (PosException err) {
                    err.printStackTrace();
                }
                String cashUser = "";
                int receiptNumber = 0;
                try {
                    receiptNumber = editor.receiptData.getSystemNumber();
                } catch (CheckedFault e) {
                }

                editor.eventSink.record(
                        editor.receiptData.getRegister().getId(),
                        editor.receiptData.getSequenceNumber(),
                        fiscalTotal,
                        cashUser,
                        receiptNumber,
                        eventType,
                        new CashierEventListener(new FiscalContext(editor))
                        );
            }
            task.finish();
        } catch (CashierException e) {
            e.printStackTrace();
            task.fail(new CashierError(e.getMessage(), e));
            task.finish();
            editor.documentView.refresh();
        }
    }
}
