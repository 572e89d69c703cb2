/*
 * Tests a fiscal printer's connection off the event thread. run picks a network or serial port
 * from the port text, reads the printer's parameters from the configuration store and from the
 * defaults, and passes them to PrinterTester.test with the progress callback. The outcome, passed
 * or failed with its message, reaches the dialog's showMessage on the event thread.
 */
package unnamed;

import javax.swing.SwingUtilities;

import pl.com.galnolix.serialport.ESerialPortException;
import pl.com.galnolix.serialport.ISerialPort;
import pl.com.galnolix.serialport.SerialPortFactory;

/**
 * Checks the connection with a printer of the fiscal printer page on its own thread, counts the
 * dialog's progress down and then tells the result on the event thread.
 */
class ConnectionTester implements Runnable {

    private final TveLocalConfDialog dialog;
    private final String portText;
    private final String printerCode;
    private final CompletionCallback progress;
    private final String printerName;

    ConnectionTester(TveLocalConfDialog dialog, String portText, String printerCode, CompletionCallback progress, String printerName) {
        this.dialog = dialog;
        this.portText = portText;
        this.printerCode = printerCode;
        this.progress = progress;
        this.printerName = printerName;
    }

    @Override
    public void run() {
        // A port text with no "|" that ends in a colon and digits, such as "host:9100", is a
        // network address; "COM1|9600" goes to a serial port.
        boolean network = !portText.contains("|") && portText.matches(".+:\\d+");
        PrinterTester.Result result;
        try {
            ISerialPort port = network ? SerialPortFactory.createNetworkPort()
                : SerialPortFactory.createSerialPort(dialog.configStore.readParamAsStringWithDefault("LocalResources", "SerialPortDllPath", ""));
            PrintObject params = ParamsRegistry.get(dialog.configStore, "PrimaryFiscalPrinterParams");
            PrintObject defaults = ParamsRegistry.get(ParamsRegistry.getDefault(), "PrimaryFiscalPrinterParams");
            result = PrinterTester.test(printerCode, params, defaults, dialog.logger, port, false, progress, network, portText);
        } catch (ESerialPortException e) {
            // The test never ran, so the progress countdown is ended here before the failure is
            // reported.
            progress.onDone();
            result = new PrinterTester.Result(false, e.getMessage());
        }
        // A final copy, since result is assigned on two paths and the lambda needs an effectively
        // final value.
        final PrinterTester.Result outcome = result;
        // Swing requires the dialog to be updated on the event thread, not this worker thread.
        SwingUtilities.invokeLater(() -> dialog.showMessage(outcome.isPassed()
            ? MessagesBundle.getInstance().getString("TVELocalConfDialog.Polaczenie_z_drukarka_poprawne") + " " + printerName
            : MessagesBundle.getInstance().getString("TVELocalConfDialog.Brak_polaczenia_z_drukarka") + " " + printerName + ": " + outcome.getMessage(),
            outcome.isPassed()));
    }
}
