package unnamed;

/** The back office's menu command of the sales report: opens the report's window. */
final class SellReportAction implements MiniMarketHandler {
    @Override
    public void handle(final DocumentEvent event) {
        event.showView(new ReportPanel(event), true);
    }
}
