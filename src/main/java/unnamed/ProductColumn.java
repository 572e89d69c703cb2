package unnamed;

/** A column of the product list: its code, title, width, alignment and place among the available ones. */
final class ProductColumn {

    final String name;
    final String title;
    int width;
    final int align;
    final int index;

    ProductColumn(ProductListColumnsConfig config, String name, String title, int width, int align, int index) {
        this.name = name;
        this.title = title;
        this.width = width;
        this.align = align;
        this.index = index;
    }
}
