package unnamed;

/**
 * The command of a receipt as its source gives it.
 */
class CommandView implements ReceiptCommand {

    final AppContext ctx;
    final ReceiptCommandSource source;

    CommandView(AppContext ctx, ReceiptCommandSource source) {
        this.ctx = ctx;
        this.source = source;
    }
}
