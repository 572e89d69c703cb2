package unnamed;

/**
 * The formula pattern chosen in the list of patterns, as the panel of a new formula document
 * takes it.
 */
public interface PatternSelection extends DialogPanel {
}
