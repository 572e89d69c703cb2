package unnamed;

/**
 * A command of the receipt that a view stands for.
 */
interface ReceiptCommand {
}
