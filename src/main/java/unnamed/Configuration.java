package unnamed;

import pl.com.galnolix.pcpos7.application.main.AppContext;

/**
 * The context of a receipt as payment handlers and loyalty plug-ins are handed it; here the fiscal
 * printer's tax code of the payments that a handler registers (Payments/DefaultTaxCode).
 */
public class Configuration {

    public String getDefaultCode() throws FiscalPrinterException {
        String code = AppContext.getConfigStore().getString("Payments", "DefaultTaxCode", "");
        if (code.isEmpty()) {
            throw new FiscalPrinterException("Payments/DefaultTaxCode");
        }
        return code;
    }
}
