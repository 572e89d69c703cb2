package unnamed;

/**
 * What an export to label scales does: clear the whole device, clear the PLU numbers and export
 * flags kept for it (then send all), send the changed product list, send all products, or send
 * only the products changed since the last export.
 */
enum OperationType {
    et_ClearAll, et_ClearPosProductExport, et_Exchange, et_SendAll, et_Update
}
