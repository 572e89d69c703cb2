/*
 * Command handler that prints the correction through the panel's runPrint, using a progress
 * counter and the panel's print formats, and then refreshes the panel. A PrintingException is
 * reported in an error dialog.
 */
package unnamed;

class IssueCorrectionDocumentAction implements CommandHandler {

        IssueCorrectionDocumentAction(InternalDeliveryCorrectionPanel it) {
            this.editor = it;
        }

        @Override
        public void perform(CommandEvent e) {
            try {
                // The counter has a translated title and a range of 100, and the boolean flags are
                // passed on to the dialog factory unchanged.
                ProgressCounter counter = MessageDialogs.getInstance().createProgressCounter(
                        Translations.getInstance().getString("TVEInternalDeliveryCorrection.Wystawienie_korekty_dokumentu_dostawy"),
                        100, true,
                        false, false, false);
                editor.runPrint(counter, editor.printFormats);
                // Runs only if runPrint returned without throwing.
                editor.refreshAfterPrint();
            } catch (PrintingException exp) {
                exp.printStackTrace();
                editor.dialogs.showError(Translations.getInstance().getString("TVEInternalDeliveryCorrection.Blad"), exp.getLocalizedMessage());
            }
        }

        final InternalDeliveryCorrectionPanel editor;
    }
