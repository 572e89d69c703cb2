/*
 * Opens the stock inventory dataset and narrows its assortment filter to match an
 * AssortmentFilter, then serves the row count and each row's code, aliases, name, price, stock and
 * value. Mode ALL keeps the dataset's filter as opened, ALMOST_ALL excludes assortments that are
 * not in the code list, and ALMOST_NONE excludes those that are. Any other mode marks the counter
 * unlimited, so getCount returns zero. Callers must call close to release the dataset.
 */
package unnamed;

import java.util.logging.Level;

class InventoryCounter implements InventoryCounterPort {

    boolean unlimited;
    private StockInventory inventory;

    InventoryCounter(InventoryBuilder owner, StockManager stock, AssortmentFilter assortments) {
        super();
        unlimited = false;
        inventory = null;
        // Opened here and kept open until close; every getter below reads from it.
        inventory = stock.openInventory();
        inventory.open();

        if (FilterMode.ALL != assortments.getMode()) {
            if (FilterMode.ALMOST_ALL == assortments.getMode() || FilterMode.ALMOST_NONE == assortments.getMode()) {
                inventory.getQuery().getAssortmentFilter().reset();
                AssortmentList assortList = inventory.getQuery().getAssortmentFilter().getAssortments();
                for (int ii = 0; ii < assortList.size(); ii++) {
                    try {
                        if (FilterMode.ALMOST_ALL == assortments.getMode()) {
                            // Codes are matched against the toString of each listed assortment.
                            // For example, with ALMOST_ALL, codes A and C, and listed assortments
                            // A, B and C, only index 1 (B) is excluded.
                            if (!assortments.getCodes().contains(assortList.get(ii).toString())) {
                                try {
                                    inventory.getQuery().getAssortmentFilter().exclude(ii);
                                } catch (RowException ex) {
                                    owner.logger.log(Level.SEVERE,
                                             "Ładowanie towarów do inwentaryzatora po zaznaczonych asortymentach",
                                             ex);
                                }
                            }
                        }
                        if (FilterMode.ALMOST_NONE == assortments.getMode()) {
                            if (assortments.getCodes().contains(assortList.get(ii).toString())) {
                                try {
                                    inventory.getQuery().getAssortmentFilter().exclude(ii);
                                } catch (RowException ex) {
                                    owner.logger.log(Level.SEVERE,
                                             "Ładowanie towarów do inwentaryzatora po zaznaczonych asortymentach",
                                             ex);
                                }
                            }
                        }
                    } catch (DatasetException ex) {
                        owner.logger.log(Level.SEVERE,
                                 "Ładowanie towarów do inwentaryzatora po zaznaczonych asortymentach",
                                 ex);
                    }
                }
            } else {
                unlimited = true;
            }
        } // if
    } // InventoryCounter

    @Override
    public void close() {
        if (inventory != null) {
            inventory.close();
        }
    }

    @Override
    public int getCount() {
        return unlimited ? 0 : inventory.getRowCount();
    }

    /**
     * Each getter from here on wraps any Throwable, errors included, in a checked Exception that
     * keeps it as the cause.
     */
    @Override
    public String getItemCode(int index) throws Exception {
        try {
            return inventory.getCode(index);
        } catch (Throwable ex) {
            throw new Exception(ex);
        }

    }

    @Override
    public String[] getItemAliases(int index) throws Exception {
        try {
            return inventory.getAliases(index);
        } catch (Throwable ex) {
            throw new Exception(ex);
        }
    }

    @Override
    public String getItemName(int index) throws Exception {
        try {
            return inventory.getName(index);
        } catch (Throwable ex) {
            throw new Exception(ex);
        }
    }

    @Override
    public Amount getItemPrice(int index) throws Exception {
        try {
            return inventory.getPrice(index, true);
        } catch (Throwable ex) {
            throw new Exception(ex);
        }
    }

    @Override
    public Amount getItemStock(int index) throws Exception {
        try {
            return inventory.getStock(index, false);
        } catch (Throwable ex) {
            throw new Exception(ex);
        }
    }

    /**
     * Unlike the other getters, a failure here returns zero instead of throwing, so a row that
     * cannot be read counts as zero value.
     */
    @Override
    public Amount getItemValue(int index) {
        try {
            return Amounts.valueOf(inventory.getValue(index));
        } catch (Throwable ex) {
            return Amounts.ZERO;
        }
    }

}
