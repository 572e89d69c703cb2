/*
 * Column definition giving the product table a "Name" title and label, holding the owning
 * searcher.
 */
package unnamed;

class NameColumn implements ColumnDef {
    final ProductSearcher searcher;

    NameColumn(ProductSearcher searcher) {
        this.searcher = searcher;
    }

    @Override
    public String getTitle() {
        return "Name";
    }

    @Override
    public String getLabel() {
        return "Name";
    }
}
