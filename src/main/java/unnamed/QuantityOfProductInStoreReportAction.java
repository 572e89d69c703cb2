package unnamed;

/** A command of the back office's menu whose function this program does not hold. */
final class QuantityOfProductInStoreReportAction extends UnavailableFunctionAction {
}
