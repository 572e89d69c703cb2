/*
 * Fetches company data from the business-info service for the NIP typed in owner.nipField, copies
 * it into owner.customer, sets owner.dataLoaded and refills the form fields. A null result ends
 * the task without any message. Any exception is printed and shown as an error. The finally block
 * calls callback.finish() on every path, including the early return.
 */
package unnamed;

import pl.com.galnolix.businfo.BusinessInfoException;
import pl.com.galnolix.businfo.CompanyData;

class LoadCustomerTask implements Runnable {

    private ProgressCounter callback;
    final TVECustomer owner;

    public LoadCustomerTask(TVECustomer owner, ProgressCounter callback) {
        this.owner = owner;
        this.callback = callback;
    }

    public void run() {
        try {
            CompanyData pl3 = owner.businessInfoService.getCompanyData(owner.nipField.getText(), callback);

            if (pl3 == null) {
                return;
            }

            owner.customer.fill(pl3);
            // The loaded flag is set before the fields are refilled, so fillCustomerFields already
            // sees it as true.
            owner.dataLoaded = true;

            owner.fillCustomerFields();
        } catch (BusinessInfoException pl2) {

            pl2.printStackTrace();
            owner.mainFrame.showError(Messages5.getResourceBundle().getString("TVECustomer.Blad"), pl2.getMessage());
        } catch (Exception pl) {
            pl.printStackTrace();
            owner.mainFrame.showError(Messages5.getResourceBundle().getString("TVECustomer.Blad"), pl.getMessage());

        } finally {
            callback.finish();
        }
    }
}
