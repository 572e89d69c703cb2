package unnamed;

/**
 * What the print view of a formula document asks for the panel that picks its pattern.
 */
public interface PrintDocument extends SelectionPanelSource {
}
