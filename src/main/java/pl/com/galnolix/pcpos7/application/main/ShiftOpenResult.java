package pl.com.galnolix.pcpos7.application.main;

/**
 * Outcome of the request that opens the cashier's shift.
 */
public enum ShiftOpenResult implements RequestResult {
    SHIFT_OPEN_ACCEPTED
}
