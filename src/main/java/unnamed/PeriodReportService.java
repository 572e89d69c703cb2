package unnamed;

import java.util.Date;

/**
 * Prints the fiscal printer's report of a period when a remote command asks for it.
 */
public interface PeriodReportService {

	void printPeriodReport(Date from, Date to, ReportRange range) throws PeriodReportException, ReportParamException;
}
