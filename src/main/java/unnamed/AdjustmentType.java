package unnamed;

/**
 * What the cashier changed when a line's amount was adjusted: its quantity or its value.
 */
public enum AdjustmentType {
    Quantity,
    Value
}
