package unnamed;

/**
 * The report settings of a list window; with them the list panel leaves the column button to its
 * navigation, and the views opened from the list take them over.
 */
public class ReportSettings {
}
