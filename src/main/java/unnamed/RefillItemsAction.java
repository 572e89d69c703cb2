/*
 * Command handler that has the delivery editor refill its items with a false flag. A
 * DocumentException is shown in a message dialog with a translated title and the exception text.
 */
package unnamed;

class RefillItemsAction implements CommandHandler {

        RefillItemsAction(DeliveryVisualEditor it) {
            this.editor = it;
        }

        @Override
        public void perform(CommandEvent e) {
            try {
                editor.refillItems(false);
            } catch (DocumentException exp) {
                editor.dialogs.show(Translations.getInstance().getString("TVEZwrotDostawyWewnetrznej.Blad_podczas_uzupelniania_pozycji"),
                        exp.getMessage());
                exp.printStackTrace();
            }
        }

        final DeliveryVisualEditor editor;
    }
