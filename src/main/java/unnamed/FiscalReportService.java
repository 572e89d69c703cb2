package unnamed;

/**
 * Prints the fiscal printer's daily report when a remote command asks for it.
 */
public interface FiscalReportService {

	void printDailyReport() throws FiscalReportException;
}
