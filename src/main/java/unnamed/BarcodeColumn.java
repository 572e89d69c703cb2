/*
 * Column definition giving the product table a "Barcode" title and label, holding the owning
 * searcher.
 */
package unnamed;

class BarcodeColumn implements ColumnDef {
    final ProductSearcher searcher;

    BarcodeColumn(ProductSearcher searcher) {
        this.searcher = searcher;
    }

    @Override
    public String getTitle() {
        return "Barcode";
    }

    @Override
    public String getLabel() {
        return "Barcode";
    }

}
