package unnamed;

/**
 * How much a period report prints: its summary or all of it.
 */
public enum ReportRange {
	SHORT, FULL
}
