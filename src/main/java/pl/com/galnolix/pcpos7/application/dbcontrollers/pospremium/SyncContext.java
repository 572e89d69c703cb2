package pl.com.galnolix.pcpos7.application.dbcontrollers.pospremium;

import unnamed.FiscalReportService;
import unnamed.FormType;
import unnamed.ItemKey;
import unnamed.PeriodReportService;
import unnamed.ResultCursor;
import unnamed.ServiceException;

/**
 * What a synchronisation of the POS Premium databases works with: the pools of the local and the
 * central database, the register's keys and settings, the data the program keeps in memory and
 * the fiscal reports that remote commands ask for.
 */
public interface SyncContext {

	String getName();

	PremiumRecord getLocalPool();

	/** The central database that the rows are read from. */
	PremiumRecord getRemotePool();

	/** The central database that the local rows are written into. */
	PremiumRecord getRemoteTargetPool();

	DatabaseInfo getDatabaseSettings();

	boolean isClosed();

	boolean isTimeSynchronized() throws ServiceException;

	/** The largest difference in minutes between the register's and the server's clock. */
	int getMaxTimeDifference();

	ItemKey getShopKey();

	boolean useAlternateShopKey();

	ItemKey getAlternateShopKey();

	int getPosIdentifier();

	boolean isFastImport();

	int getDocumentImportMode();

	/** The groups, devices and parameters are loaded. */
	void onCoreDataLoaded();

	void reportError(ServiceException error);

	void setSyncError(Exception error);

	/** Puts the rows into the data the program keeps in memory. */
	void refreshData(ResultCursor rows, FormType type, boolean local) throws ServiceException;

	ResultCursor getProducts() throws ServiceException;

	ResultCursor getUnitNames() throws ServiceException;

	ResultCursor getVatRates() throws ServiceException;

	ResultCursor getOperators() throws ServiceException;

	ResultCursor getPaymentForms() throws ServiceException;

	ResultCursor getCustomers(boolean active) throws ServiceException;

	ResultCursor getCurrencies() throws ServiceException;

	ResultCursor getProductGroups() throws ServiceException;

	ResultCursor getCategories() throws ServiceException;

	ResultCursor getBarcodeFormats() throws ServiceException;

	ResultCursor getCustomerCardFormats() throws ServiceException;

	ResultCursor getDiscountLevels() throws ServiceException;

	FiscalReportService getFiscalReportService();

	PeriodReportService getPeriodReportService();
}
