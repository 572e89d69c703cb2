package unnamed;

/**
 * A product as an export sends it to a label scale: its PLU number there, its article number,
 * the product itself and what the export does with it; sent tells whether the scale took it.
 */
class StockItem {

    /** The product that a scale shows and prints. */
    static class Article {
        private final String name;
        private final Amount price;
        private final String text;

        Article(String name, Amount price, String text) {
            this.name = name;
            this.price = price;
            this.text = text;
        }

        String getName() {
            return name;
        }

        Amount getPrice() {
            return price;
        }

        /** The text printed under the name (line 0: ingredients); none here. */
        String getText(int line) {
            return text;
        }

        /** The best-before date sent with the text, none (0). */
        int getDate() {
            return 0;
        }
    }

    final int productId;
    /** The PLU number on the scale. */
    int number;
    int plu;
    /** The product's article number. */
    final String value;
    final Article article;
    StockStatus status;
    boolean sent = false;

    StockItem(int productId, String code, Article article, StockStatus status, int plu) {
        this.productId = productId;
        this.value = code;
        this.article = article;
        this.status = status;
        this.plu = plu;
        this.number = plu;
    }
}
