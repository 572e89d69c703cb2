package unnamed;

/**
 * One module (cash register) known to the data exchange.
 */
public interface ModuleInfo {

    int getId();
}
