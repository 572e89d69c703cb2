package unnamed;

/** The back office's menu command of the report of the uses of the M/platform promotions: the same report as for PC-Loyalty's. */
final class ProductDiscountedByRuleMplReportAction implements MiniMarketHandler {
    @Override
    public void handle(final DocumentEvent event) {
        new ProductDiscountedByRulePclReportAction().handle(event);
    }
}
