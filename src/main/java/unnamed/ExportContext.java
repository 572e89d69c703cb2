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

    private final int cashRegisterNumber;

    private final AppLogger logger;

    public ExportContext(CalendarDate startDate, CalendarDate endDate, ExportAction mode, boolean writeNew, PrinterOutput settings, ProgressCounter progress) {
        this(startDate, endDate, mode, writeNew, settings.getCashRegisterId(), settings, null, progress);
    }

    /**
     * @param cashRegisterNumber the number of the register in the PC-Market database whose
     *            documents are exported
     */
    public ExportContext(CalendarDate startDate, CalendarDate endDate, ExportAction mode, boolean writeNew, int cashRegisterNumber, PrinterOutput settings, AppLogger logger,
            ProgressCounter progress) {
        this.startDate = startDate;
        this.endDate = endDate;
        this.mode = mode;
        this.writeNew = writeNew;
        this.cashRegisterNumber = cashRegisterNumber;
        this.settings = settings;
        this.logger = logger;
        this.progress = progress;
    }

    public CalendarDate getTimeFrom() {
        return startDate;
    }

    public CalendarDate getTimeUntil() {
        return endDate;
    }

    public int getCashRegisterNumber() {
        return cashRegisterNumber;
    }

    public AppLogger getLogger() {
        return logger;
    }

    /** The name of the export's logs: its mode. */
    public String getLabel() {
        return mode.name();
    }

    public ProgressCounter getProgress() {
        return progress;
    }

    /** Where the export's result and errors are shown to a person. */
    public MessageDialogs getNotifier() {
        return MessageDialogs.getInstance();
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

    public boolean hasCard() {
        return isCustomerCard();
    }

    public PrinterOutput getSettings() {
        return settings;
    }

    public ProgressCounter getProgressDialog() {
        return progress;
    }
}
