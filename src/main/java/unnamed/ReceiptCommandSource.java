package unnamed;

/**
 * Where a receipt's command view takes its command from.
 */
interface ReceiptCommandSource {
}
