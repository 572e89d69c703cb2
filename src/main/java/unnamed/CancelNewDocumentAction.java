/*
 * Command handler that asks a yes/no question and resets the panel's document, through
 * resetDocument(true), only when the answer is YES.
 */
package unnamed;

class CancelNewDocumentAction implements CommandHandler {

        CancelNewDocumentAction(InternalDeliveryCorrectionPanel it) {
            this.editor = it;
        }

        @Override
        public void perform(CommandEvent e) {
            try {
                if (editor.dialogs.ask("",
                        Translations.getInstance().getString("TVEInternalDeliveryCorrection.Rezygnacja_z_nowego_dokumentu")) == Answer.YES) {
                    editor.resetDocument(true);
                }
            } catch (DialogException exp) {
                // A dialog failure is only printed, so the document stays as it was.
                exp.printStackTrace();
            }
        }

        final InternalDeliveryCorrectionPanel editor;
    }
