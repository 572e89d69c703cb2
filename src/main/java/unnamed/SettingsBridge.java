/*
 * Reads the application settings on every call, with no caching. getLimit returns the decimal
 * places for the given time, and isUnlimited returns the fiscal mode flag.
 */
package unnamed;

import pl.com.galnolix.pcpos7.application.main.AppContext;

final class SettingsBridge implements LimitProvider {
  @Override
  public int getDecimalPlaces(CalendarDate time) {
    return AppContext.getSettings().getDecimalPlaces(time);
  }
  @Override public int getLimit(CalendarDate time) { return getDecimalPlaces(time); }
  @Override
  public boolean isFiscalMode() {
    return AppContext.getSettings().isFiscalMode();
  }
  @Override public boolean isUnlimited() { return isFiscalMode(); }
}
