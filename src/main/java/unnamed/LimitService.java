package unnamed;

import pl.com.galnolix.pcpos7.application.main.AppContext;

/**
 * The program's limit of saved documents: the demo version's, as the licence sets it
 * (AppContext.getDemoDocumentLimit), the same on every date; 0 is no limit.
 */
public class LimitService implements LimitProvider {

    @Override
    public int getLimit(CalendarDate date) {
        return AppContext.getDemoDocumentLimit();
    }

    @Override
    public boolean isUnlimited() {
        return getLimit(null) <= 0;
    }

    public boolean isLimitEnabled() {
        return !isUnlimited();
    }
}
