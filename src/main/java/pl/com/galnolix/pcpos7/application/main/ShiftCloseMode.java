package pl.com.galnolix.pcpos7.application.main;

/**
 * How the close of a cashier's shift settles it: N, no settlement (the cashiers' settlement is
 * not set up); the payment forms' values left at zero, taken from the register (the real values),
 * or from what the cashier counted.
 */
public enum ShiftCloseMode {
    N, WITH_NULL_VALUES, WITH_REAL_VALUES, WITH_CASHIER_VALUES
}
