package unnamed;

/**
 * A report that the register's service opens for a key.
 */
public interface ReportData {
}
