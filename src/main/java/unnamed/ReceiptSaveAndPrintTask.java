/*
 * Runs the save-and-print sequence for the editor's fiscal receipt, reports each phase to a
 * progress task and moves editor.state from STARTED to FINISHED. The document is saved first, and
 * a save failure ends the run. It then prints a note, reloads and marks the editor saved, notifies
 * the receipt listener, hands the receipt data to the print service and, when an event sink
 * exists, records an event with the summed group amounts.
 */
package unnamed;

import java.util.logging.Level;

import pl.com.galnolix.cashierevents.CashierEventListener;

class ReceiptSaveAndPrintTask implements Runnable {

    private ProgressTask task = null;
    private boolean printAfter = true;
    final ReceiptEditor editor;

    public ReceiptSaveAndPrintTask(ReceiptEditor editor, ProgressTask task, boolean printAfter) {
        this.editor = editor;
        this.task = task;
        this.printAfter = printAfter;
    }

    @Override
    public void run() {
        boolean isManualDiscount = false;
        Amount discount = Amounts.ZERO;
        Amount loyalty = Amounts.ZERO;
        PrintItem[] printItems = new PrintItem[0];

        // state advances only after each step succeeds, so after an early return it shows the last
        // phase reached, for example STARTED after a failed save.
        task.start();
        editor.state = ReceiptSaveState.STARTED;
        task.beginSave();
        // Checked cashier errors and runtime errors both end the run: the task is failed and
        // finished and the view refreshed, so the progress task is not left open.
        try {
            AppContext2.getInstance().getPersistence().saveDocument(editor.fiscalReceipt);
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

        task.begin();

        // When printAfter is set, the copies prompt is shown before the note print; its copy count
        // feeds printNote in either case.
        if (printAfter) {
            editor.copyPrompt.show();
        }

        AppContext2.getLogger().log(Level.WARNING, Messages2.getInstance().getString("TReceiptEditor.pominieto_wydruk_fiskalny"));
        PrintState result = editor.fiscalReceipt.getPrintState();
        // A missing or unfinished print state is replaced with a completed no-op one, so the
        // receipt counts as printed from here on.
        if (result == null || !result.isComplete()) {
            editor.fiscalReceipt.setPrintState(new NoOpPrintNoteResult(this));
        }
        try {
            editor.printNote(task, editor.fiscalReceipt.getDocumentId(), Integer.toString(editor.copyPrompt.getCopies()));
        } catch (PrintException e) {
            task.warn(new CashierError(Messages2.getInstance().getString("TReceiptEditor.Blad_podczas_wydruku_noty_winietkowej"), e));
            task.finish();
            editor.documentView.refresh();
            return;
        }

        task.end();
        editor.state = ReceiptSaveState.PRINTED;

        editor.payment = null;
        editor.pendingTask = null;
        task.activate();
        editor.state = ReceiptSaveState.ACTIVATED;
        editor.receiptData.load(editor.fiscalReceipt, true);

        // ustawia flage, ze rachunek jest zapisany
        editor.pendingSave = null;
        editor.saved = true;

        // poinformuj dodatkowe metody/aplikacje, ze wystapilo zdarzenie
        if (editor.receiptListener != null) {
            FiscalContext ctx = new FiscalContext(editor);
            editor.receiptListener.notify(true, ctx);
        }

        // rozpocznij drukowanie
        AppContext2.getPrintService().print(editor.receiptData, isManualDiscount, discount, loyalty, Amounts.ZERO, printItems, editor.getContext());
        editor.state = ReceiptSaveState.FINISHED;

        editor.documentView.refresh();

        if (editor.eventSink != null) {
            String eventType = "NotaWinietkowa";
            // fiscalTotal is the sum of every item group amount; if reading the groups throws,
            // whatever was summed so far is recorded, which is 0 when the first read fails.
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

            // receiptNumber stays 0 when the system number can't be read.
            int receiptNumber = 0;
            try {
                receiptNumber = editor.receiptData.getSystemNumber();
            } catch (CheckedFault err) {
            }
            editor.eventSink.record(
                    editor.receiptData.getRegister().getId(),
                    editor.receiptData.getSequenceNumber(),
                    fiscalTotal,
                    cashUser,
                    receiptNumber,
                    eventType,
                    new CashierEventListener(new FiscalContext(editor)));
        }

        task.finish();
    }
}
