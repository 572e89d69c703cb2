package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.math.BigDecimal;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import pl.com.galnolix.paramconfig.ConfigParams;
import pl.com.galnolix.thermalprinter.ThermalPrinterStandIn;

/**
 * The THERMAL protocol's fiscal printer, made from the configuration as the program makes it,
 * against the printer that stands on this machine: the ESC P sequences of a receipt, and the
 * printer's error failing it.
 */
class ThermalPrinterDevicesTest {

    /**
     * One logger is passed to the factory for every printer the tests build.
     */
    private static final AppLogger LOG = PropertyReader.createLogger("TEST", (AppLogger) null);

    @TempDir
    Path dir;

    private FiscalPrinter printer(ThermalPrinterStandIn standIn) throws Exception {
        Path file = dir.resolve("pcpos7.conf");
        // AddLine1 is the footer text. The expected "$e" command shows it with its Polish letter
        // replaced by plain ASCII.
        Files.writeString(file, "[FiscalPrinter]\nPrimaryPrinter=Thermal102\n[PrimaryFiscalPrinterParams]\n"
                + "ConnectionType=Ethernet\nPort=localhost:" + standIn.getPort() + "\nAddLine1=Dziękujemy\n");
        return FiscalPrinterFactory.of(new ConfigParams(file.toString(), false), LOG);
    }

    private static void sell(FiscalPrinter printer) throws FiscalException {
        printer.beginFiscalReceipt();
        printer.printRecItem(new ItemLine("Chleb żytni", Amounts.parse("2.50"), Amounts.parse("2")));
        // This item has no name. The expected commands print it under "Sklep", the name given in
        // the receipt request below.
        printer.printRecItem(new ItemLine(Amounts.parse("1.00"), Amounts.parse("-1")));
        printer.printFiscalReceipt(new ReceiptRequest(Amounts.parse("3.50"), "Sklep", true), null,
                new PaymentPartRecord(PaymentPartRecord.typeToCode(ValueKind.VALUE), new BigDecimal("0.50")),
                new PrinterPaymentLine[0], new ReceiptField[0]);
    }

    @Test
    void receiptIsPrintedAsItsLinesAndTotal() throws Exception {
        try (ThermalPrinterStandIn standIn = new ThermalPrinterStandIn(0)) {
            sell(printer(standIn));
            // Each item command carries the name, the quantity, the price, and price times
            // quantity: 2.50 × 2 = 5.00 and 1.00 × −1 = −1.00. The "ż" of "żytni" is sent as "z".
            assertEquals(List.of("2$h", "1$lChleb zytni\r2\r2.50/5.00/", "2$lSklep\r-1\r1.00/-1.00/",
                    "1;0$eDziekujemy\r\r\r3.50/"), standIn.getCommands());
        }
    }

    @Test
    void printerErrorFailsTheReceipt() throws Exception {
        try (ThermalPrinterStandIn standIn = new ThermalPrinterStandIn(0)) {
            FiscalPrinter printer = printer(standIn);
            standIn.setPaperOut(true);
            FiscalException e = assertThrows(FiscalException.class, () -> sell(printer));
            assertTrue(e.getMessage().contains("nr 3"), e.getMessage());
            assertTrue(standIn.getCommands().isEmpty());
        }
    }
}
