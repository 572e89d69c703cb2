package unnamed;

import pl.com.galnolix.pcpos7.application.main.AppContext;

/**
 * Callback passed to receipts opened by a POS sale session.
 *
 * <p>Delegates both calls to the application's scale service.
 * </p>
 */
class ScaleCallback implements LimitProvider {

  /**
   * Holds the session the receipt was opened for.
   */
  final PosSaleSession session;

  /**
   * Creates a new scale callback bound to the given POS sale session.
   *
   * @param session the parent POS sale session
   */
  ScaleCallback(PosSaleSession session) {
    super();
    this.session = session;
  }

  @Override
  public int readWeight(CalendarDate date) {
    // Forwards to the application's scale service.
    return AppContext.getScaleService().readWeight(date);
  }
  @Override public int getLimit(CalendarDate date) { return readWeight(date); }

  @Override
  public boolean isReady() {
    // Forwards readiness to the application's scale service.
    return AppContext.getScaleService().isReady();
  }
  @Override public boolean isUnlimited() { return isReady(); }
}
