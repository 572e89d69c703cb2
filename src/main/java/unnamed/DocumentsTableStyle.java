package unnamed;

/**
 * The state of the view that DocumentViewFactory hands each panel it builds, a new one a panel.
 */
public class DocumentsTableStyle extends DocumentState {
}
