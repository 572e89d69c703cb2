package unnamed;

/**
 * What a remote command asks a register to do: print a fiscal report, or (from the data-exchange
 * server) remove the summary documents of a period.
 */
public enum RemoteCommandType {
    FiscalReportDaily, PeriodReportShort, PeriodReportFull, RemoveSummaryDocs
}
