/*
 * Command handler that saves the supplier return through the editor. Any exception is logged as
 * SEVERE with the document number and shown in an error dialog whose title and message are the
 * same translated string.
 */
package unnamed;

import java.util.logging.Level;

class SaveReturnToSupplierAction implements CommandHandler {

        final SupplierReturnEditor editor;

        SaveReturnToSupplierAction(SupplierReturnEditor editor) {
            this.editor = editor;
        }

        @Override
        public void perform(CommandEvent event) {
            try {
                editor.save();
            } catch (Exception ex) {
                editor.logger.log(Level.SEVERE, "Błąd podczas zapisu dokumentu Zwrotu do Dostawcy: " + editor.document.getNumber(), ex);
                editor.dialogs.showError(Translations.getInstance().getString("TVEZwrotDoDostawcy.Blad_zapisu_dokumentu"),
                        Translations.getInstance().getString("TVEZwrotDoDostawcy.Blad_zapisu_dokumentu"), ex);
            }
        }

    }
