package pl.com.galnolix.pcpos7.application.main;

import unnamed.ShiftReport;

/**
 * A view of the cashiers' shifts; it gets the shifts shown (null where one is hidden) and the
 * combined report of the visible ones, or null.
 */
public interface CashierShiftsListener {

    void shiftsChanged(CashierShift[] shifts, ShiftReport combined);
}
