package unnamed;

/**
 * The measure units of the dictionary: read, saved and deleted through the registry, as the POS
 * service takes them.
 */
interface MeasureUnitProvider extends PosServiceCore {

    boolean isAvailable();
}
