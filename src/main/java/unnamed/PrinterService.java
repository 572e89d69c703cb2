package unnamed;

/**
 * The fiscal printer service that an exchange back end reports with (ExchangeEngine.getPrinterService).
 */
public class PrinterService {
}
