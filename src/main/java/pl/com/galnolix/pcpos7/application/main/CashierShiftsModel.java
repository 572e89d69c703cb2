package pl.com.galnolix.pcpos7.application.main;

import unnamed.ShiftStateListener;
import unnamed.ShiftStatus;

/**
 * The cashiers' shifts as the back office's shift monitor reads them from the database and hands
 * them to its views: which are shown, whether their reports are combined, and how often they are
 * read again.
 */
public interface CashierShiftsModel {

    CashierShift[] getShifts();

    boolean isLoaded();

    int getShiftCount();

    Boolean[] getStateFlags();

    void setListener(CashierShiftsListener listener);

    void removeListener(CashierShiftsListener listener);

    void setSecondaryListener(CashierShiftsListener listener);

    void removeSecondaryListener(CashierShiftsListener listener);

    void setStateListener(ShiftStateListener listener);

    void removeStateListener(ShiftStateListener listener);

    Boolean getVisibility(int index);

    void setVisibility(int index, Boolean visible);

    void publishVisibility();

    ShiftStatus[] getStatuses();

    void setStatuses(ShiftStatus[] statuses);

    boolean isCombining();

    void setCombining(boolean combining);

    CashierShiftsStateView getStateView();

    RefreshInterval getRefreshTime();

    void setRefreshTime(RefreshInterval seconds);

    void setStateFlag(int stateIndex, boolean flag);

    StateEntry[] getStateEntries();
}
