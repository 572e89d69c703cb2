/*
 * Command handler that saves the internal delivery correction through the panel. Any exception is
 * logged as SEVERE with the document number and then shown in an error dialog that uses one
 * translated text as both title and message.
 */
package unnamed;

import java.util.logging.Level;

class SaveInternalCorrectionAction implements CommandHandler {

        SaveInternalCorrectionAction(InternalDeliveryCorrectionPanel editor) {
            this.editor = editor;
        }

        @Override
        public void perform(CommandEvent e) {
            try {
                editor.save();
            } catch (Exception ex) {
                editor.logger.log(Level.SEVERE, "Błąd podczas zapisu dokumentu Zwrotu do Dostawy Wewnętrznej: " + editor.document.getNumber(), ex);
                editor.dialogs.showError(Translations.getInstance().getString("TVEInternalDeliveryCorrection.Blad_podczas_zapisu_dokumentu"),
                        Translations.getInstance().getString("TVEInternalDeliveryCorrection.Blad_podczas_zapisu_dokumentu"), ex);
            }
        }

        final InternalDeliveryCorrectionPanel editor;
    }
