package unnamed;

/**
 * Looks up the dictionaries (groups, categories, codes) that a product's data refers to.
 */
public interface Lookup {
}
