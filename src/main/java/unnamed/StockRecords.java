package unnamed;

import java.util.List;

/**
 * The stock of a store's goods in the PC-Market database (table StoreStock: StanMag, what is in
 * the store, BlokadaMag, what of it is blocked), and the record of the stock transfers
 * (table StockTransfer).
 */
final class StockRecords {

    private StockRecords() {
    }

    /** The stock record of the goods in the store, null when there is none; locked for update when asked. */
    static DataRecord findStockRecord(int stockId, int magId, Row row, boolean locked) throws DataException2 {
        List<DataRecord> records = ResultCursors.query(row, "SELECT StanMag, BlokadaMag FROM StoreStock WHERE TowId = ? AND MagId = ?"
                + (locked ? " FOR UPDATE" : ""), stockId, magId);
        return records.isEmpty() ? null : records.get(0);
    }

    /**
     * Adds the quantity (negative: takes it) to the stock. Unless forced, a change that leaves less
     * than the blocked quantity is not made: false; so is one of goods with no stock record.
     */
    static boolean updateStock(int stockId, int magId, Amount qty, boolean forceUpdate, Row row) throws DataException2 {
        return ResultCursors.update(row, "UPDATE StoreStock SET StanMag = StanMag + ? WHERE TowId = ? AND MagId = ?"
                + (forceUpdate ? "" : " AND StanMag + ? >= BlokadaMag"), forceUpdate ? new Object[] { qty, stockId, magId }
                        : new Object[] { qty, stockId, magId, qty }) > 0;
    }

    /** Sets the stock of goods that have a stock record. */
    static void setStock(int stockId, int magId, Amount qty, Row row) throws DataException2 {
        if (ResultCursors.update(row, "UPDATE StoreStock SET StanMag = ? WHERE TowId = ? AND MagId = ?", qty, stockId, magId) == 0)
            throw new DataException2("Brak stanu towaru " + stockId + " w magazynie " + magId);
    }

    /** Sets the stock, making the goods' stock record when there is none. */
    static void storeStock(int stockId, int magId, Amount qty, Row row) throws DataException2 {
        ResultCursors.update(row, "INSERT INTO StoreStock (TowId, MagId, StanMag) VALUES (?, ?, ?)"
                + " ON CONFLICT (TowId, MagId) DO UPDATE SET StanMag = EXCLUDED.StanMag", stockId, magId, qty);
    }

    /** Records a transfer of the given type between the store's amounts, blocked (1) or not (0). */
    static void transferStock(int typMM, int magId, Amount kwotaOld, Amount kwotaNew, int blokada, Row row) throws DataException2 {
        ResultCursors.update(row, "INSERT INTO StockTransfer (TypMM, MagId, KwotaOld, KwotaNew, Blokada) VALUES (?, ?, ?, ?, ?)",
                typMM, magId, kwotaOld, kwotaNew, blokada);
    }
}
