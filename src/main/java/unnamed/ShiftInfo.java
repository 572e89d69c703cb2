package unnamed;

/**
 * The shift of one cashier as the cashier service reports it: status, cashier, POS and the
 * shift's report.
 */
public class ShiftInfo extends pl.com.galnolix.pcpos7.application.main.CashierShiftInfo {
}
