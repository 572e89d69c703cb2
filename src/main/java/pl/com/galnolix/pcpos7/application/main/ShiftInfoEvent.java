package pl.com.galnolix.pcpos7.application.main;

import unnamed.ShiftInfo;

/**
 * Asks for a cashier's report: the shift information of the cashier, posted to the program's
 * workspace, which shows it.
 */
public class ShiftInfoEvent {

    private final ShiftInfo shiftInfo;

    public ShiftInfoEvent(ShiftInfo shiftInfo) {
        this.shiftInfo = shiftInfo;
    }

    public ShiftInfo getShiftInfo() {
        return shiftInfo;
    }
}
