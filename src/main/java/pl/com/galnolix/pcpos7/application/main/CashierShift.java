package pl.com.galnolix.pcpos7.application.main;

import unnamed.ShiftReport;
import unnamed.ShiftStatus;

/**
 * One cashier's shift as the shift monitor shows it: who, on which register, its status and its
 * report.
 */
public interface CashierShift extends Cloneable {

    ShiftStatus getStatus();

    String getOperatorName();

    String getPosName();

    ShiftReport getShift();

    Object clone();
}
