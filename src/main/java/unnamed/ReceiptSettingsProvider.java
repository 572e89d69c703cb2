/*
 * Answers limit questions by passing each call to the application's limit service, with the given
 * date passed through unchanged.
 */
package unnamed;

class ReceiptSettingsProvider implements LimitProvider {

    ReceiptSettingsProvider(ProductListModel panel) {
        this.panel = panel;
    }

    public int getLimit(CalendarDate currentDate) {
        return pl.com.galnolix.pcpos7.application.main.AppContext.getLimitService().getLimit(currentDate);
    }

    public boolean isLimitEnabled() {
        return pl.com.galnolix.pcpos7.application.main.AppContext.getLimitService().isLimitEnabled();
    }

    /** No limit is one that is not enabled. */
    public boolean isUnlimited() {
        return !isLimitEnabled();
    }

    final ProductListModel panel;
}
