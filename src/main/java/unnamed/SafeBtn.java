package unnamed;

/**
 * The buttons of the safe tab, in the order of their stored codes.
 */
public enum SafeBtn {
    SafeBtn_Open,
    SafeBtn_Close,
    SafeBtn_PayIn,
    SafeBtn_PayOut,
    SafeBtn_Release,
    SafeBtn_Acceptation,
    SafeBtn_Inventory,
    SafeBtn_CheckOut,
    SafeBtn_OperationHistory
}
