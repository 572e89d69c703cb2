package unnamed;

/**
 * A module (cash register) that a file exchange job serves.
 */
public class ModuleDescriptor {
}
