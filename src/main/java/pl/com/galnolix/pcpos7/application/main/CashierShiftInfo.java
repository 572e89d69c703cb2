package pl.com.galnolix.pcpos7.application.main;

import unnamed.ShiftStatus;
import unnamed.ShiftReport;

/**
 * Mutable holder for one cashier's shift: status, operator name, POS name and shift report. Every
 * field is null until its setter is called.
 */
public class CashierShiftInfo implements CashierShift
{
    private ShiftStatus status = null;
    private String operatorName = null;
    private String posName = null;
    private ShiftReport shift = null;

    @Override
    public ShiftStatus getStatus() {
        return status;
    }

    /**
     * @param status the status to set
     */
    public void setStatus(ShiftStatus status) {
        this.status = status;
    }

    /**
     * @return the operatorName
     */
    @Override
    public String getOperatorName() {
        return operatorName;
    }

    /**
     * @param operatorName the operatorName to set
     */
    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }

    /**
     * @return the posName
     */
    @Override
    public String getPosName() {
        return posName;
    }

    /**
     * @param posName the posName to set
     */
    public void setPosName(String posName) {
        this.posName = posName;
    }

    /**
     * @return the shift
     */
    @Override
    public ShiftReport getShift() {
        return shift;
    }

    /**
     * @param shift the shift to set
     */
    public void setShift(ShiftReport shift) {
        this.shift = shift;
    }

    /**
     * Delegates to copy() rather than super.clone(), so it has the same non-null requirements as
     * copy().
     */
    @Override
    public Object clone() {
        return copy();
    }

    /**
     * Expects operatorName, posName and shift to be set, because new String(...) and
     * getShift().copy() both dereference them. The names and report are copied; the status
     * reference is shared.
     */
    public CashierShift copy() {
        CashierShiftInfo result = new CashierShiftInfo();
        result.operatorName = new String(operatorName);
        result.posName = new String(posName);
        result.status = status;
        result.shift = getShift().copy();
        return result;
    }
}
