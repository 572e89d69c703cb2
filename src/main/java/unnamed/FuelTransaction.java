package unnamed;

/**
 * One fuel transaction of the dispenser transactions list.
 */
public interface FuelTransaction {
}
