/*
 * Builds the fiscal printer as the program does, from a configuration file that points at a local
 * FptPrinterStandIn port, then checks the exact command frames the printer sent. Each test opens a
 * FptPrinterStandIn on a port the system picks and writes pcpos7.conf into the JUnit temp folder
 * with that port. FiscalPrinterFactory then chooses the printer class from PrimaryPrinter. The
 * recorded frames are compared in order, so any change to what the printer sends, or in what
 * order, fails here.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.math.BigDecimal;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import pl.com.galnolix.cardpayment.ICardPaymentPrinter;
import pl.com.galnolix.cardpayment.TEFTPrintableData;
import pl.com.galnolix.fptprinter.FptPrinterStandIn;
import pl.com.galnolix.paramconfig.ConfigParams;

/**
 * The FPT fiscal printer, made from the configuration as the program makes it, against the
 * printer that stands on this machine: the frames it takes for a receipt and a card slip.
 */
class FiscalPrinterDevicesTest {

    /**
     * One logger shared by every test in the class, created with a null parent logger.
     */
    private static final AppLogger LOG = PropertyReader.createLogger("TEST", (AppLogger) null);

    @TempDir
    Path dir;

    /**
     * Overload that takes the port from the FptPrinterStandIn, which is already listening when
     * this is called.
     */
    private FiscalPrinter printer(FptPrinterStandIn standIn, String extra) throws Exception {
        return printer(standIn.getPort(), extra);
    }

    private FiscalPrinter printer(int port, String extra) throws Exception {
        // The temp folder is fresh for each test, so every test writes its own configuration file.
        Path file = dir.resolve("pcpos7.conf");
        // The extra text is appended after the fixed [PrimaryFiscalPrinterParams] lines, so it
        // must be whole key=value lines ending in a newline, and its keys land in that section.
        // AddLine1 comes back as the footer frame "h|Dziekujemy".
        Files.writeString(file, "[FiscalPrinter]\nPrimaryPrinter=UposFPT88FVA\n[PrimaryFiscalPrinterParams]\n"
                + "ConnectionType=Ethernet\nPort=localhost:" + port + "\nAddLine1=Dziekujemy\n" + extra);
        return FiscalPrinterFactory.of(new ConfigParams(file.toString(), false), LOG);
    }

    /**
     * A discount part of kind NONE with a zero amount, passed wherever a receipt carries no
     * discount.
     */
    private static ReceiptPart noDiscount() {
        return new PaymentPartRecord(PaymentPartRecord.typeToCode(ValueKind.NONE), BigDecimal.ZERO);
    }

    @Test
    void receiptIsPrintedAndItsCloseCheckedOnTheCounter() throws Exception {
        // Port 0 lets the system choose a free port, and try-with-resources closes the listener
        // even when an assertion fails.
        try (FptPrinterStandIn standIn = new FptPrinterStandIn(0)) {
            // With PrintBDO=N, the BDO_NUMBER field given below yields no frame, while the NIP
            // field still yields its "L|NIP" line.
            FiscalPrinter printer = printer(standIn, "PrintBDO=N\n");
            printer.beginFiscalReceipt();
            printer.printRecItem(new ItemLine(Amounts.parse("2.50"), Amounts.parse("2")));
            // A negative quantity goes out with the "rc" prefix instead of "ra": 1.00 x -1 gives
            // -1.00, so the two items total 5.00 - 1.00 = 4.00.
            printer.printRecItem(new ItemLine(Amounts.parse("1.00"), Amounts.parse("-1")));
            PrinterPaymentLine sale = new PrinterPaymentLine("PLN", Amounts.parse("4.00"), Amounts.parse("4.00"),
                    Amounts.ZERO, Amounts.ZERO, Amounts.ZERO, Amounts.ZERO, Amounts.ZERO, Amounts.ZERO);
            // The EUR payment with rate 4.3 comes back as the frame "c4.3000\nPLN-EUR": the rate
            // with four decimals, then the currency pair.
            printer.printFiscalReceipt(new ReceiptRequest(Amounts.parse("4.00"), "Sklep", true), null, noDiscount(),
                    new PrinterPaymentLine[] { sale, new PrinterPaymentLine("EUR", Amounts.parse("1"),
                            Amounts.parse("4.3"), Amounts.parse("4.30")) },
                    new ReceiptField[] { new ReceiptField(ReceiptFieldType.NIP_NUMBER, "5260250995"),
                            new ReceiptField(ReceiptFieldType.BDO_NUMBER, "000012345") });
            // The item frames follow the total and payment frames, and the "C|nday_n.rcpt_clos"
            // check is sent both before and after the closing "E".
            assertEquals(List.of("P|Sklep", "C|nday_n.rcpt_clos", "T|a4.00", "f", "L|NIP 5260250995", "f", "E|4.00",
                    "t|4.00", "c4.3000\nPLN-EUR", "f", "ra|2.50 x 2.00|5.00", "rc|1.00 x -1.00|-1.00",
                    "h|Dziekujemy", "E", "C|nday_n.rcpt_clos"), standIn.getCommands());
        }
    }

    @Test
    void aCancelledReceiptPrintsOnlyTheHeader() throws Exception {
        try (FptPrinterStandIn standIn = new FptPrinterStandIn(0)) {
            // A zero-amount request whose fourth argument is true sends nothing beyond the "P"
            // header frame, even though no payments or fields are given.
            printer(standIn, "").printFiscalReceipt(new ReceiptRequest(Amounts.ZERO, "Usluga", false, true), null,
                    noDiscount(), new PrinterPaymentLine[0], new ReceiptField[0]);
            assertEquals(List.of("P|Usluga"), standIn.getCommands());
        }
    }

    @Test
    void declinedCardSlipIsFormFortyFiveWithTheTerminalsMessage() throws Exception {
        try (FptPrinterStandIn standIn = new FptPrinterStandIn(0)) {
            TEFTPrintableData data = new TEFTPrintableData();
            data.setTransactionType("S");
            data.setAmountTransaction(1250);
            data.setDateTimeTransaction(new java.util.Date());
            // The terminal's message comes back on line n43 of the slip, padded on the right with
            // spaces to a fixed width.
            data.setMessageReceipt("Brak srodkow");
            ((ICardPaymentPrinter) printer(standIn, "")).printRTD(data, false);
            List<String> commands = standIn.getCommands();
            // The slip opens with form 45, line n1, and an empty text.
            assertEquals("F|f45|n1|t", commands.get(0));
            assertTrue(commands.contains("F|f45|n42|tODMOWA!"));
            assertTrue(commands.contains("F|f45|n43|tBrak srodkow                 "));
            assertTrue(commands.contains("F|f45|n97|t"));
            // The last frame the printer sends for the slip is "N".
            assertEquals("N", commands.get(commands.size() - 1));
        }
    }
}
