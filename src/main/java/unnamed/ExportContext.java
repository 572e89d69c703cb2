package unnamed;

/**
 * What a service export to the PC-Market database works on: its period, what it does (mode),
 * whether it writes the POS documents that the PC-Market database does not hold yet, the
 * settings of the ExchangeEngine section and the progress it shows.
 */
public class ExportContext {

    private final CalendarDate startDate;

    private final CalendarDate endDate;

    private final ExportAction mode;

    private final boolean writeNew;

    private final PrinterOutput settings;

    private final ProgressCounter progress;

    public ExportContext(CalendarDate startDate, CalendarDate endDate, ExportAction mode, boolean writeNew, PrinterOutput settings, ProgressCounter progress) {
        this.startDate = startDate;
        this.endDate = endDate;
        this.mode = mode;
        this.writeNew = writeNew;
        this.settings = settings;
        this.progress = progress;
    }

    public CalendarDate getStartDate() {
        return startDate;
    }

    public CalendarDate getEndDate() {
        return endDate;
    }

    public ExportAction getMode() {
        return mode;
    }

    public boolean isWriteNew() {
        return writeNew;
    }

    /** Only the receipts with a customer card are exported. */
    public boolean isCustomerCard() {
        return mode == ExportAction.ExportReceiptWithCustomerCard;
    }

    public PrinterOutput getSettings() {
        return settings;
    }

    public ProgressCounter getProgressDialog() {
        return progress;
    }
}
