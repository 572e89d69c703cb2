/*
 * Column definition giving the product table a "ProductGroup" title and label, holding the owning
 * searcher.
 */
package unnamed;

class ProductGroupColumn implements ColumnDef {
    final ProductSearcher searcher;

    ProductGroupColumn(ProductSearcher searcher) {
        this.searcher = searcher;
    }

    @Override
    public String getTitle() {
        return "ProductGroup";
    }

    @Override
    public String getLabel() {
        return "ProductGroup";
    }
}
