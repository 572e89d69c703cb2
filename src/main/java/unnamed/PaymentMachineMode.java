package unnamed;

/**
 * How the payment machine takes an amount: MODE1 the whole amount due at once, MODE2 what is still
 * due after the payments entered by hand.
 */
public enum PaymentMachineMode {
    MODE1,
    MODE2
}
