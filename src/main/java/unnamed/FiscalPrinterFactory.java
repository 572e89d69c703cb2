package unnamed;

import pl.com.galnolix.pcpos7.application.main.MainServices;
import pl.com.galnolix.serialport.ESerialPortException;
import pl.com.galnolix.serialport.ISerialPort;
import pl.com.galnolix.serialport.SerialPortFactory;

/**
 * Makes the program's fiscal printer from the configuration: [FiscalPrinter] PrimaryPrinter names
 * its driver (UposFPT..., or Thermal102 for the THERMAL protocol); [PrimaryFiscalPrinterParams] its
 * port (Port, by ConnectionType RS232 or Ethernet) and options. The opened port is handed to the printer manager, which a printer test releases.
 */
public final class FiscalPrinterFactory {

    private FiscalPrinterFactory() {
    }

    /** The fiscal printer of the workspace's configuration. */
    public static FiscalPrinter of(pl.com.galnolix.pcpos7.application.main.PosWorkspace workspace) throws FiscalException {
        return of(workspace.getSettings(), pl.com.galnolix.pcpos7.application.main.AppContext.getLogger());
    }

    public static FiscalPrinter of(ConfigStore2 settings, AppLogger logger) throws FiscalException {
        String code = settings.readParamAsStringWithDefault("FiscalPrinter", "PrimaryPrinter", "SpoofFiscalPrinter");
        PrinterOutput params = new PrinterOutput(settings, "PrimaryFiscalPrinterParams");
        if (!code.startsWith("UposFPT") && !code.equals("Thermal102"))
            throw new FiscalException("Brak sterownika drukarki fiskalnej " + code);
        MainServices.getInstance().getPrinterManager().release();
        String port = params.getString("Port", "");
        try {
            ISerialPort serial;
            if ("Ethernet".equals(params.getString("ConnectionType", "RS232"))) {
                serial = SerialPortFactory.createNetworkPort();
            } else {
                serial = SerialPortFactory.createSerialPort(settings.readParamAsStringWithDefault("LocalResources", "SerialPortDllPath", ""));
            }
            serial.open(port);
            MainServices.getInstance().getPrinterManager().hold(serial);
            if (code.startsWith("UposFPT"))
                return new FptFiscalPrinter(params, params, logger, serial);
            ThermalFiscalPrinter printer = new ThermalFiscalPrinter(params, params, logger, serial);
            printer.initialize();
            return printer;
        } catch (ESerialPortException e) {
            throw new FiscalException("Nie można otworzyć portu drukarki " + port + ": " + e.getMessage(), e);
        }
    }
}
