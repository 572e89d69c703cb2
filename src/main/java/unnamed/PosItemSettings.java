package unnamed;

/**
 * Settings of one POS item.
 */
public interface PosItemSettings {
}
