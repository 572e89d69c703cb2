package pl.com.galnolix.pcpos7.application.main;

/**
 * The values of a shift that the shift monitor shows, each with its flag (shown or hidden).
 */
public interface CashierShiftsStateView {

    StateEntry[] getStateEntries();

    Boolean[] getStateFlags();

    void setStateFlag(int stateIndex, boolean flag);
}
