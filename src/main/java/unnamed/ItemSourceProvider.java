/*
 * Resolves a choice between several item keys without asking the user: it returns the first
 * entry's key, or null for an empty array.
 */
package unnamed;

class ItemSourceProvider implements ItemKeySelector {

    ItemSourceProvider(ProductListModel panel) {
        this.panel = panel;
    }

    @Override
    public ItemKey select(ItemKeyEntry[] items) {

       if (items.length==0)
          return null;

        return items[0].getKey();
    }

    final ProductListModel panel;

}
