/*
 * Collects a shop's daily fiscal reports for a period and hands them to a FiscalDocumentSync for
 * sending. loadReports queries documents in the period, converts each to a FiscalReport and groups
 * them by day number in reportsByDay. prepareExport builds a struct holding the start and end
 * dates and creates the sync. It passes the same map instance, so the sync sees whatever
 * loadReports has stored in it. getResultMessage reads processedCount from that sync and reports
 * no data if prepareExport was never called.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;

class FiscalReportExporter implements ExportJob {

    private ExportContext period = null;
    private ExchangeEngine dataSource = null;
    private AppLogger logger;
    private FiscalDocumentSync exportJob = null;
    /**
     * Keys are the reports' day numbers. Each list holds that day's reports in query order, so two
     * reports with the same day number share one list.
     */
    private HashMap<Integer, ArrayList<FiscalReport>> reportsByDay = new HashMap<>();

    FiscalReportExporter(final ExportContext period, final ExchangeEngine dataSource,
            final AppLogger log) {
        this.period = period;
        this.dataSource = dataSource;
        this.logger = log;
    }

    @Override
    public String getTitle() {
        return "Serwisowy eksport raportów fiskalnych";
    }

    @Override
    public FiscalDocumentSync prepareExport() {
        StructValue ui = new StructValue();
        ui.setDate("ReportDateStart", period.getStartDate().toDateTime());
        ui.setDate("ReportDateStop", period.getEndDate().toDateTime());
        exportJob = new FiscalDocumentSync(ui, period, reportsByDay, dataSource, logger);
        return exportJob;
    }

    @Override
    public String getResultMessage() {
        if (exportJob != null) {
            return "Zakończono z powodzeniem. Wysłano " + exportJob.processedCount + " dobowych raportów fiskalnych";
        } else {
            return "Brak danych";
        }
    }

    @Override
    public void loadReports(int shopNumber) throws DataExchangeException {
        try {
        	CalendarDate startDate = CalendarDates.of(period.getStartDate());
        	// If normalizing the start date throws DescriptorParseException, the stack trace is
        	// printed and the start date built just above, without normalizing, is used.
        	try {
				startDate = CalendarDates.of(period.getStartDate().normalize());
			} catch (DescriptorParseException e) {
				e.printStackTrace();
			}
            
            // Only the start date is normalized; the end date is passed as the period gives it.
            ResultCursor reports = dataSource.queryDocuments(startDate, period.getEndDate(), 53, shopNumber);

            try {
                while (reports.moveNext()) {
                    FiscalReport report = FiscalReports.fromData(reports.getCurrent());

                    // appendReport creates the list for a day the first time that day appears,
                    // then appends to it.
                    reportsByDay.put(report.getDayNumber(), appendReport(reportsByDay.get(report.getDayNumber()), report));
                }
            } finally {
                // The cursor is closed even if converting a row throws.
                reports.close();
            }
        } catch (DataExchangeException ex) {
            // DataExchangeException passes through unchanged; DataException2 is wrapped with its
            // message and cause.
            throw ex;
        } catch (DataException2 ex) {
            throw new DataExchangeException(ex.getMessage(), ex);
        }
    }

    private ArrayList<FiscalReport> appendReport(ArrayList<FiscalReport> dailyReports, FiscalReport report) {
        if (dailyReports == null) {
            dailyReports = new ArrayList<>();
        }
        dailyReports.add(report);
        return dailyReports;
    }

}
