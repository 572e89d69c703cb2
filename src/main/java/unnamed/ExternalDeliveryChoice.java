/*
 * Gives an external delivery picker its title, select button label and list title, all looked up
 * in resource bundles.
 */
package unnamed;

/** A list of the external deliveries that an editor takes one from. */
abstract class ExternalDeliveryChoice extends DocumentListBase {

    ExternalDeliveryChoice(DocumentListModel list) {
        super(list);
    }

    @Override
    public String getTitle() {
        return Messages.getBundle().getString("TMiniMarketFunctions.Wybierz_dokument_dostawy_zewnetrznej");
    }

    @Override
    public String getSelectLabel() {
        return Messages.getBundle().getString("TMiniMarketFunctions.Wybierz");
    }

    @Override
    public String getListTitle() {
        // Read from the Translations bundle, not from Messages like the other two texts.
        return Translations.getBundle().getString("TVEZwrotDoDostawcy.Dostawa");
    }
}
