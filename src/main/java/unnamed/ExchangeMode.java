package unnamed;

/**
 * How a register works with the PC-Market database.
 */
public enum ExchangeMode {
    Online
}
