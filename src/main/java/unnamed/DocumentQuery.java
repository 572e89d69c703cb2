package unnamed;

/**
 * The documents of some types, of one customer or of all when the customer is null, as a list
 * model.
 */
public class DocumentQuery extends DocumentListModel {

    public DocumentQuery(DataProvider dataProvider, int[] types, ItemKey customerRef) throws DataException2 {
        super(dataProvider, types, customerRef, null);
    }
}
