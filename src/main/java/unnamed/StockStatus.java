package unnamed;

/**
 * What an export does with a product on a scale: add it, update it, delete it, or nothing.
 */
enum StockStatus {
    st_None, st_Add, st_Upd, st_Del
}
