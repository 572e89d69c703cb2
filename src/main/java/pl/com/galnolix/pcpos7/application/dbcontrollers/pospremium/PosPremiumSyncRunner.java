/*
 * Keeps a local POS database and a central database in step on a background thread, and the
 * factory method used to build it decides what run() does. The one-shot modes walk a fixed list of
 * data types in order. They either pull central rows into local tables or, in regenerate mode,
 * push local rows to the remote target, and they report each step to a progress callback. The
 * permanent mode loops until the context closes: it re-pulls each data type once its interval has
 * passed, exchanges documents and runs remote report commands. Each per-type method builds one
 * sync table per direction on first use and hands it to exchangeData, which reads changed rows,
 * writes them, advances a stored date and retries skipped rows. A flag shared with other threads
 * makes every step wait while it is set.
 */
package pl.com.galnolix.pcpos7.application.dbcontrollers.pospremium;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.logging.Level;

import pl.com.galnolix.pcpos7.application.main.AppContext;
import pl.com.galnolix.pcpos7.application.main.AppException;
import pl.com.galnolix.pos72db.ArticleLookup;
import pl.com.galnolix.pos72db.ArticleRecord;
import pl.com.galnolix.pos72db.ConfigParam;
import pl.com.galnolix.pos72db.ConfigRepository;
import pl.com.galnolix.pos72db.ProductCursors;
import pl.com.galnolix.pos72db.SyncCheckMode;
import unnamed.AppLogger;
import unnamed.DocumentSynchronizer;
import unnamed.UpdateResult;
import unnamed.DocumentType;
import unnamed.DocumentException;
import unnamed.DocumentIndexer;
import unnamed.FiscalReportException;
import unnamed.PeriodReportException;
import unnamed.ReportParamException;
import unnamed.RemoteCommand;
import unnamed.RemoteCommandType;
import unnamed.ServiceException;
import unnamed.RemoteException;
import unnamed.FormListener;
import unnamed.FiscalReportService;
import unnamed.PeriodReportService;
import unnamed.ReportRange;
import unnamed.CompletionCallback;
import unnamed.DialogEvent;
import unnamed.RecordSkipException;
import unnamed.DatabaseType;
import unnamed.Row;
import unnamed.SqlRunner;
import unnamed.ResultCursor;
import unnamed.DataException2;
import unnamed.RecordListFactory;
import unnamed.ItemKey;
import unnamed.DataRecord;
import unnamed.CalendarDate;
import unnamed.Stopwatch;
import unnamed.CalendarDates;
import unnamed.InClauseBuilder;

/**
 * Klasa asynchronicznie synchronizuje bazę lokalną z bazą centralną
 */
public class PosPremiumSyncRunner implements Runnable {
	/**
	 * Pause in milliseconds used between the stages of the permanent loop and before each per-type
	 * check in syncDataType; the clock-error path waits twice this value.
	 */
	private int pollIntervalMs = 100;//opoznienie pomiedzy kolejnymi iteracjami w petli
	//kolejka oczekujacych odswiezen danych
	ArrayList<FormListener> pendingUpdates = new ArrayList<>();
	//ostatni blad jaki wystapil
	public ServiceException lastError = null;
	//kontekst synchronizacji
	private SyncContext syncContext = null;
	//tryb synchronizacji
	private SyncMode syncMode = null;
	//obiekt powiadamiajacy o postepach ladowania danych
	private CompletionCallback progressListener = null;
	//bierzacy krok
	private String currentStep;
	//mianownik licznika krokow w komunikacie postepu
	private final String dataVersion = "29";
	//zdalne polecenia do wykonania
	private RemoteCommandQueue remoteCommands = null;
	/**
	 * Shop key passed to updateDocuments on every document exchange; the constructor picks the
	 * context's alternate shop key when the context asks for it, otherwise the regular shop key.
	 */
	private ItemKey syncKey;
	//maksymalna dopuszczalna roznica czasu z kasy
	private int maxTimeDiffMin = 15;

	/**
	 * One schedule entry per PosPremiumTypeData value, indexed by the value's position in
	 * values(); syncDataType compares nextRunMs with the clock and advances it by intervalMs after
	 * each run.
	 */
	private SyncState syncStates[] = new SyncState[PosPremiumTypeData.values().length];

	//flaga wstrzymania synchronizacji
	private boolean running = false;

	//tu mamy tabelki i syncki uzywane do synchronizacji wszysktich tabelek
	//otwieramy je sobie raz
	SyncTable posGroupPrimary = null; //grupy kas
	/**
	 * Every data type has a Primary table for REMOTE_TO_LOCAL (local pool plus remote pool) and a
	 * Secondary table for LOCAL_TO_REMOTE (local pool plus remote target pool). Each one is
	 * created by its sync method on first use and then reused for the rest of this runner's life,
	 * so the permanent loop does not rebuild them each cycle.
	 */
	SyncTable posGroupSecondary = null;

	SyncTable printerPrimary = null; //kasy
	SyncTable printerSecondary = null;
	
	SyncTable operatorPrimary = null; //uzytkownicy (operatorzy)
	SyncTable operatorSecondary = null;

	SyncTable operatorProfilePrimary = null; //profile uzytkownikow
	SyncTable operatorProfileSecondary = null;

	SyncTable paramsPrimary = null; //parametry
	SyncTable paramsSecondary = null;

	SyncTable paramsSpecialPrimary = null; // parametry specjalne
	SyncTable paramsSpecialSecondary = null;
	
	SyncTable vatRatePrimary = null; //stawki vat
	SyncTable vatRateSecondary = null;

	SyncTable countryPrimary = null; //kraje
	SyncTable countrySecondary = null;

	SyncTable categoryGroupPrimary = null; //grupy kategorii
	SyncTable categoryGroupSecondary = null;

	SyncTable discountLevelPrimary = null; //poziomy rabatow
	SyncTable discountLevelSecondary = null;

	SyncTable cardFormatPrimary = null; //formaty kart uczestnika
	SyncTable cardFormatSecondary = null;

	SyncTable stockPrimary = null; //stany towarowe
	SyncTable stockSecondary = null;

	SyncTable unitNamePrimary = null; //jednostki miary (kg, szt, m, ...)
	SyncTable unitNameSecondary = null;

	SyncTable productGroupPrimary = null; //asortyment
	SyncTable productGroupSecondary = null;

	SyncTable categoryPrimary = null; //kategorie w asortymencie
	SyncTable categorySecondary = null;

	SyncTable paymentFormPrimary = null; //formy platnosci
	SyncTable paymentFormSecondary = null;

	SyncTable pricePlanPrimary = null; //harmonogramy zmian cen
	SyncTable pricePlanSecondary = null;

	SyncTable codeDefinitionPrimary = null; //definicje kodow
	SyncTable codeDefinitionSecondary = null;

	SyncTable pointsRulePrimary = null; //reguly punktowe
	SyncTable pointsRuleSecondary = null;

	SyncTable currencyPrimary = null; //waluty
	SyncTable currencySecondary = null;

	SyncTable consentPrimary = null; //zgody
	SyncTable consentSecondary = null;

	SyncTable consentTextPrimary = null; //teksty zgód
	SyncTable consentTextSecondary = null;

	SyncTable personTypePrimary = null; //typy osób fizycznych
	SyncTable personTypeSecondary = null;

	SyncTable customerPrimary = null; //kontahenci
	SyncTable customerSecondary = null;

	SyncTable barcodeFormatPrimary = null; //formaty kodów
	SyncTable barcodeFormatSecondary = null;

	SyncTable productPrimary = null; // towar
	SyncTable productSecondary = null;

	SyncTable ingredientPrimary = null; // skladniki
	SyncTable ingredientSecondary = null;

	SyncTable reservedPrimary = null; // nieuzywane
	SyncTable reservedSecondary = null;

	SyncTable gastroElementPrimary = null; // GastroElement
	SyncTable gastroElementSecondary = null;

	//slownik z mapowaniem miedzy artykulami i id artykulow
	HashMap<Integer, ArticleRecord> articleMap = null;

	/**
	 * When true, exchangeData prints the sync table's name and the table name each time it starts.
	 */
	private boolean debugEnabled = false;
	
	//fabryka synchronizatorów dla pierwszej pełnej synchronizacji
	static PosPremiumSyncRunner createFirstLoad(SyncContext syncContext, boolean supportCustomerAccount, CompletionCallback progressListener) {
		// One-shot runners get a fixed 15-second interval and no warehouse key; the interval only
		// feeds the per-type schedule, which is read by the permanent loop alone.
		int synInterval=15;
		return new PosPremiumSyncRunner(syncContext, SyncMode.FIRST, progressListener, synInterval, null);
	}
	/*
	 * interwal w sekundach
	 */
	static PosPremiumSyncRunner createPermanent(SyncContext syncContext, int intervalSec, ItemKey posWarehouseKey) {
		// The interval arrives in seconds and the constructor turns it into milliseconds per data
		// type; the warehouse key goes to the remote command source used by executeRemoteCommands.
		return new PosPremiumSyncRunner(syncContext, SyncMode.PERMANENT, null, intervalSec, posWarehouseKey);
	}
	
	/**
	 * run() for this mode pushes local data to the remote target pool through
	 * runLocalToRemoteSync.
	 */
	static PosPremiumSyncRunner createRegenerate(SyncContext syncContext, boolean supportCustomerAccount, CompletionCallback progressListener) {
		int synInterval=15;
		return new PosPremiumSyncRunner(syncContext, SyncMode.REGENERATEREMOTEDATA, progressListener, synInterval, null);
	}
	
	/**
	 * Runs the same remote-to-local sequence as the first load, but exchangeData reads every table
	 * from the epoch instead of the stored last update date.
	 */
	static PosPremiumSyncRunner createAll(SyncContext syncContext, CompletionCallback progressListener) {
		int synInterval=15;
		return new PosPremiumSyncRunner(syncContext, SyncMode.ALL, progressListener, synInterval, null);
	}
	
	/**
	 * Logger used by most logging in this class; some paths call ExtIdRegistry.getLogger()
	 * directly instead.
	 */
	final AppLogger getLogger() {
		return ExtIdRegistry.getLogger();
	}

	/**
	 * Shared by all factory methods: stores the context, mode and callback, schedules every data
	 * type, creates the remote command source and reads the shop key and the allowed time
	 * difference from the context.
	 */
	private PosPremiumSyncRunner(SyncContext syncContext, SyncMode syncMode, CompletionCallback progressListener, int intervalSec, ItemKey posWarehouseKey) {
		this.syncContext = syncContext;
		this.syncMode = syncMode;
		this.progressListener = progressListener;
		//interwaly miedzy synchronizacjami poszczegolnych danych
		for(int i=0; i < PosPremiumTypeData.values().length; i++){
			syncStates[i] = new SyncState(this);
			// Example: intervalSec 15 gives intervalMs 15000, so each type's first run in the
			// permanent loop becomes due 15000 ms after construction, not at once.
			syncStates[i].intervalMs = intervalSec * 1000;
			syncStates[i].nextRunMs = System.currentTimeMillis() + syncStates[i].intervalMs;
		}
		//kolejka zdalnych polecen do wykonania przez kase
		remoteCommands = new RemoteCommandSource(this, this.syncContext.getRemotePool(), posWarehouseKey);
		// The chosen key is the one documents are exchanged under for the whole life of the
		// runner.
		if(syncContext.useAlternateShopKey())
			syncKey = syncContext.getAlternateShopKey();
		else
			syncKey = syncContext.getShopKey();			
		// Used only to word the clock-difference messages; the check itself is
		// syncContext.isTimeSynchronized().
		maxTimeDiffMin = this.syncContext.getMaxTimeDifference();
	}
	
	
	/*
	 * ustawia flage wstrzymujaca synchronizacje
	 */
	public synchronized void start() {
		// While this flag is true, waitIfPaused blocks the sync thread at its next check, so
		// start() holds synchronization and stop() lets it continue.
		running = true;
	}
	
	/*
	 * sprawdza czy flaga wstrzymania jest ustawiona
	 */
	private synchronized boolean isRunning() {
		// Synchronized so that a value set by another thread through start() or stop() is seen by
		// the sync thread.
		return running;
	}
	
	
	/*
	 * kasuje flage wstrzymania synchronizacji
	 */
	public synchronized void stop() {
		running = false;
	}


	/**
	 * It wait in the method if DBController is busy
	 */
	private void waitIfPaused(){
		// Polls every 100 ms until the flag is cleared or the context closes; a closed context
		// ends the wait so the caller's own closed check can stop the work. Interrupts are
		// swallowed and the wait goes on.
		while(isRunning()){
			if(	!syncContext.isClosed()){
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
				}
			}else{
				break;
			}
		}
	}
	
	
	@Override
	public void run() {
		// FIRST and ALL both go to runRemoteToLocalSync; they differ only in the date exchangeData
		// reads from.
		if(syncMode == SyncMode.PERMANENT)
			runPermanentLoop();
		else if(syncMode == SyncMode.REGENERATEREMOTEDATA)
			runLocalToRemoteSync();
		else
			runRemoteToLocalSync();
	}	

	//dodaje akcje do wykonania przez asynchroniczny proces ladowania danych
	synchronized void enqueue(FormListener u) {
		// Called from other threads; the queue is drained only by processPendingUpdate when a
		// remote-to-local run ends.
		pendingUpdates.add(u);
	}
	
	private synchronized int getPendingCount(){
		return pendingUpdates.size();
	}
	
	/*
	 * pobiera oczekująca akcje w sposob bezpiecznw wielowatkowo
	 */
	private synchronized FormListener pollPending() {
		// Removes the oldest entry; the caller checks getPendingCount first because
		// ArrayList.remove(0) throws on an empty list.
		return pendingUpdates.remove(0);
	}

	/*
	 * po pierwszej synchronizacji odswieza dane jednej oczekujacej akcji
	 */
	private void processPendingUpdate() {
		// Handles at most one entry per call, the oldest. For each listed data type it reloads the
		// whole set of that type from the context and passes the cursor to refreshData; entries of
		// any other type are removed and dropped.
		if( getPendingCount() > 0) {
			FormListener u = pollPending();
			try{
				switch(u.getDataType()) {
					case PRODUCT : {
						ResultCursor r = syncContext.getProducts();
						syncContext.refreshData(r, u.getDataType(), false);
						break;
					}
					case UNIT_NAME : {
						ResultCursor r = syncContext.getUnitNames();
						syncContext.refreshData(r, u.getDataType(), false);
						break;
					}
					case VAT_RATE : {
						ResultCursor r = syncContext.getVatRates();
						syncContext.refreshData(r, u.getDataType(), false);
						break;
					}
					case OPERATOR : {
						ResultCursor r = syncContext.getOperators();
						syncContext.refreshData(r, u.getDataType(), false);
						break;
					}
					case PAYMENT_FORM : {
						ResultCursor r = syncContext.getPaymentForms();
						syncContext.refreshData(r, u.getDataType(), false);
						break;
					}
					case CUSTOMER : {
						// Customers are the one type whose getter takes an argument, passed here
						// as true.
						ResultCursor r = syncContext.getCustomers(true);
						syncContext.refreshData(r, u.getDataType(), false);
						break;
					}
					case CURRENCY : {
						ResultCursor r = syncContext.getCurrencies();
						syncContext.refreshData(r, u.getDataType(), false);
						break;
					}
					case PRODUCT_GROUP : {
						ResultCursor r = syncContext.getProductGroups();
						syncContext.refreshData(r, u.getDataType(), false);
						break;
					}
					case CATEGORY : {
						ResultCursor r = syncContext.getCategories();
						syncContext.refreshData(r, u.getDataType(), false);
						break;
					}
					case BARCODE_FORMAT : {
						ResultCursor r = syncContext.getBarcodeFormats();
						syncContext.refreshData(r, u.getDataType(), false);
						break;
					}
					case CUSTOMER_CARD_FORMAT : {
						ResultCursor r = syncContext.getCustomerCardFormats();
						syncContext.refreshData(r, u.getDataType(), false);
						break;
					}
					case DISCOUNT_LEVEL : {
						ResultCursor r = syncContext.getDiscountLevels();
						syncContext.refreshData(r, u.getDataType(), false);
						break;
					}
					default:break;
				}
			}catch (ServiceException e) {
				// A failed reload is only logged; the entry has already been taken off the queue
				// and is not retried.
				ExtIdRegistry.getLogger().log(Level.INFO, "[TPcmRunnableDataUpdate:run]" + syncContext.getName() + " Bład podczas pierwszego ładowania danych", e);
			}
		}
	}

	//=======================================================================================
	//========================= Synchronizacja pierwszy raz =================================
	//======================================================================================
	/**
	 * Fist synchronization
	 */
	private void runRemoteToLocalSync() {
		//Chwila przerwy przed wykonaniem synchronizacji
		long s2 = 200;
		// Short pause before the first step; an interrupt is printed and the run goes on.
		try {
			Thread.sleep(s2);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		Stopwatch stnsw = CalendarDates.newStopwatch();
		SyncDirection dir = SyncDirection.REMOTE_TO_LOCAL;
		try {
			//Obliczenie czasu pobierania danych
			stnsw.start();
			getLogger().log(Level.INFO, "[RunDataUpdate:fistSynchronization] Start");
			// A clock gap larger than the allowed minutes aborts the whole load before any table
			// is touched; the exception lands in the catch below, which stores and reports it.
			if(!syncContext.isTimeSynchronized()){
				String txtError = ""; 
				txtError="Uwaga czas lokalny różni się od czasu serwera o więcej niż " + maxTimeDiffMin+ " min.";
				txtError+="\nNależy poinformowac kierownika sklepu lub skontaktować się z serwisem";
				throw new ServiceException(txtError);
			}
			// Step counter used only for progress labels; the 29 steps are labelled 0/29 to 28/29,
			// so the last label matches dataVersion.
			int i = 0;
			//TYLKO DANE KONIECZNE DO URUCHOMIENIA W/W
			//Grupy kas
			if(!syncPosGroups(dir, String.valueOf(i++))) {
				onSyncFailed();
				return;
			}
			//Urządzenia
			if(!syncPrinters(dir, String.valueOf(i++))) {
				onSyncFailed();
				return;
			}
			//Parametry
			if(!syncParams(dir, String.valueOf(i++))) {
				onSyncFailed();
				return;
			}
			// Pos groups, devices and parameters form the core set; the context is told they are
			// loaded, then a 250 ms pause comes before the remaining tables.
			syncContext.onCoreDataLoaded();				
			try {
				Thread.sleep(250);
			} catch (Throwable e) {}
			//END CORE PROCEDURE
			
			//PROFILE OPERATOROW
			if(!syncOperatorProfiles(dir, String.valueOf(i++))) {
				onSyncFailed();
				return;
			}
			
			//UZYTKOWNICY
			if(!syncOperators(dir, String.valueOf(i++))) {
				onSyncFailed();
				return;
			}
			
			//STAWKI VAT
			if(!syncVatRates(dir, String.valueOf(i++))) {
				onSyncFailed();
				return;
			}
			
			//JEDNOSTKI MIARY
			if(!syncUnitNames(dir, String.valueOf(i++))) {
				onSyncFailed();
				return;
			}
			
			//ASORTYMENTY
			if(!syncProductGroups(dir, String.valueOf(i++))) {
				onSyncFailed();
				return;
			}
			
			//KATEGORIE
			if(!syncCategories(dir, String.valueOf(i++))) {
				onSyncFailed();
				return;
			}
			
			//GRUPY KATEGORII
			if(!syncCategoryGroups(dir, String.valueOf(i++))) {
				onSyncFailed();
				return;
			}
			
			//FORMY PLATNOSCI
			if(!syncPaymentForms(dir, String.valueOf(i++))) {
				onSyncFailed();
				return;
			}
			
			//WALUTY
			if(!syncCurrencies(dir, String.valueOf(i++))) {
				onSyncFailed();
				return;
			}
						
			//POZIOMY RABATOW
			if(!syncDiscountLevels(dir, String.valueOf(i++))) {
				onSyncFailed();
				return;
			}
			
			//KRAJE
			if(!syncCountries(dir, String.valueOf(i++))) {
				onSyncFailed();
				return;
			}
			
			//ZGODY
			if(!syncConsents(dir, String.valueOf(i++))) {
				onSyncFailed();
				return;
			}
			
			//TEKSTY ZGOD
			if(!syncConsentTexts(dir, String.valueOf(i++))) {
				onSyncFailed();
				return;
			}
			
			//TYPY OSÓB FIZYCZNYCH
			if(!syncPersonTypes(dir, String.valueOf(i++))) {
				onSyncFailed();
				return;
			}
			
			//KONTRAHENCI
			if(!syncCustomers(dir, String.valueOf(i++))) {
				onSyncFailed();
				return;
			}

			//FORMATY KODOW
			if(!syncBarcodeFormats(dir, String.valueOf(i++))) {
				onSyncFailed();
				return;
			}

			//DEFINICJE KODOW
			if(!syncCodeDefinitions(dir, String.valueOf(i++))) {
				onSyncFailed();
				return;
			}

			//EANY TOWAROW
			HashMap<Integer, ArticleRecord> aMap = syncArticles(dir, String.valueOf(i++));

			//TOWARY
			if(!syncProducts(dir, String.valueOf(i++))) {
				onSyncFailed();
				return;
			}
			
			//synchronizujemy z bazy zdalnej lokalne artykuly
			if (aMap.size() > 0) {
				// Articles are merged before products, and merging clears the link of any central
				// article whose linked article is not yet local. If any links were cleared, the
				// merge runs again after products with the same step label, by which time the
				// first pass has saved every central article. Example: central article 1 linked to
				// 2, and article 2; if 1 is saved first, its link is cleared and it is returned,
				// and the repeat keeps the link because 2 now exists.
				syncArticles(dir, String.valueOf(i));
			}

			//FORMATY KART UCZESTNIKA
			if(!syncCardFormats(dir, String.valueOf(i++))) {
				onSyncFailed();
				return;
			}
			
			//SKŁADNIKI ALERGENNE
			if(!syncIngredients(dir, String.valueOf(i++))) {
				onSyncFailed();
				return;
			}
			
			//HARMONOGRAMY ZMIAN CEN
			if(!syncPricePlans(dir, String.valueOf(i++))) {
				onSyncFailed();
				return;
			}

			//STANY TOWAROWE
			if(!syncStock(dir, String.valueOf(i++))) {
				onSyncFailed();
				return;
			}
			
			//SPECJALNE PARAMETRY
			if(!syncSpecialParams(dir, String.valueOf(i++))) {
				onSyncFailed();
				return;
			}
			
			//REGULY PUNKTOWE
			if(!syncPointsRules(dir, String.valueOf(i++))) {
				onSyncFailed();
				return;
			}			

			//ELEMENTY RECEPTUR/ZESTAWOW FOOD
			if(!syncGastroElements(dir, String.valueOf(i++))) {
				onSyncFailed();
				return;
			}			

		}catch (ServiceException e) {
			// The error is kept in lastError, printed and reported to the context; the steps after
			// the failing one are not run.
			lastError = e;
			e.printStackTrace();
			syncContext.reportError(lastError);
		}finally {
			stnsw.stop();
			// Runs after success, failure or early return alike, so one queued refresh request is
			// still served and the progress callback always learns the run has ended.
			processPendingUpdate();
			progressListener.complete();
		}
		// Elapsed time covers the whole run, including the work done in the finally block.
		getLogger().log(Level.INFO, "[TRunPosPremiumSynchronized:fistSynchronization] Stop [" + stnsw.getMinutes() + " min. "
				+ stnsw.getSeconds() + " sec. " + stnsw.getMillis() + " ms.] ");	
	}

	/**
	 * Pushes local tables to the remote target pool in nearly the same order as the first load,
	 * with no clock check and no core-data notice. Stock, special parameters and points rules are
	 * not in this list and price plans come before ingredients, so the labels here end at 25/29.
	 */
	private void runLocalToRemoteSync() {
		//Chwila przerwy przed wykonaniem synchronizacji
		long s2 = 200;
		try {
			Thread.sleep(s2);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		Stopwatch stnsw = CalendarDates.newStopwatch();
		SyncDirection dir = SyncDirection.LOCAL_TO_REMOTE;
		try {
			//Obliczenie czasu pobierania danych
			stnsw.start();
			getLogger().log(Level.INFO, "[RunDataUpdate:fistSynchronization] Start");
			
			int i = 0;
			//Grupy kas
			if(!syncPosGroups(dir, String.valueOf(i++))) {
				onSyncFailed();
				return;
			}
			//Urządzenia
			if(!syncPrinters(dir, String.valueOf(i++))) {
				onSyncFailed();
				return;
			}
			//Parametry
			if(!syncParams(dir, String.valueOf(i++))) {
				onSyncFailed();
				return;
			}
			
			
			//PROFILE OPERATOROW
			if(!syncOperatorProfiles(dir, String.valueOf(i++))) {
				onSyncFailed();
				return;
			}
			
			//UZYTKOWNICY
			if(!syncOperators(dir, String.valueOf(i++))) {
				onSyncFailed();
				return;
			}
			
			//STAWKI VAT
			if(!syncVatRates(dir, String.valueOf(i++))) {
				onSyncFailed();
				return;
			}
			
			//JEDNOSTKI MIARY
			if(!syncUnitNames(dir, String.valueOf(i++))) {
				onSyncFailed();
				return;
			}
			
			//ASORTYMENTY
			if(!syncProductGroups(dir, String.valueOf(i++))) {
				onSyncFailed();
				return;
			}
			
			//KATEGORIE
			if(!syncCategories(dir, String.valueOf(i++))) {
				onSyncFailed();
				return;
			}
			
			//GRUPY KATEGORII
			if(!syncCategoryGroups(dir, String.valueOf(i++))) {
				onSyncFailed();
				return;
			}
			
			//FORMY PLATNOSCI
			if(!syncPaymentForms(dir, String.valueOf(i++))) {
				onSyncFailed();
				return;
			}
			
			//WALUTY
			if(!syncCurrencies(dir, String.valueOf(i++))) {
				onSyncFailed();
				return;
			}
						
			//POZIOMY RABATOW
			if(!syncDiscountLevels(dir, String.valueOf(i++))) {
				onSyncFailed();
				return;
			}
			
			//KRAJE
			if(!syncCountries(dir, String.valueOf(i++))) {
				onSyncFailed();
				return;
			}
			
			//ZGODY
			if(!syncConsents(dir, String.valueOf(i++))) {
				onSyncFailed();
				return;
			}
			
			//TEKSTY ZGOD
			if(!syncConsentTexts(dir, String.valueOf(i++))) {
				onSyncFailed();
				return;
			}
			
			//TYPY OSÓB FIZYCZNYCH
			if(!syncPersonTypes(dir, String.valueOf(i++))) {
				onSyncFailed();
				return;
			}
			
			//KONTRAHENCI
			if(!syncCustomers(dir, String.valueOf(i++))) {
				onSyncFailed();
				return;
			}

			//FORMATY KODOW
			if(!syncBarcodeFormats(dir, String.valueOf(i++))) {
				onSyncFailed();
				return;
			}

			//DEFINICJE KODOW
			if(!syncCodeDefinitions(dir, String.valueOf(i++))) {
				onSyncFailed();
				return;
			}

			//EANY TOWAROW
			HashMap<Integer, ArticleRecord> aMap = syncArticles(dir, String.valueOf(i++));

			//TOWARY
			if(!syncProducts(dir, String.valueOf(i++))) {
				onSyncFailed();
				return;
			}
			
			//synchronizujemy z bazy zdalnej lokalne artykuly
			if (aMap.size() > 0) {
				// syncArticles returns an empty map in this direction, so this repeat pass does
				// not run here.
				syncArticles(dir, String.valueOf(i));
			}

			//FORMATY KART UCZESTNIKA
			if(!syncCardFormats(dir, String.valueOf(i++))) {
				onSyncFailed();
				return;
			}

			//HARMONOGRAMY ZMIAN CEN
			if(!syncPricePlans(dir, String.valueOf(i++))) {
				onSyncFailed();
				return;
			}
			
			//SKLDANIKI ALERGENNE
			if(!syncIngredients(dir, String.valueOf(i++))) {
				onSyncFailed();
				return;
			}			

			//ELEMENTY RECEPTUR/ZESTAWOW FOOD
			if(!syncGastroElements(dir, String.valueOf(i++))) {
				onSyncFailed();
				return;
			}			
			
		}catch (ServiceException e) {
			// Only stored in lastError; unlike the first load, nothing is printed or reported to
			// the context and no pending update is served.
			lastError = e;
		}finally {
			stnsw.stop();
			progressListener.complete();
		}
		getLogger().log(Level.INFO, "[TRunPosPremiumSynchronized:fistSynchronization] Stop [" + stnsw.getMinutes() + " min. "
				+ stnsw.getSeconds() + " sec. " + stnsw.getMillis() + " ms.] ");	
	}
	
	
	/**
	 * Pattern shared by the per-type methods below. A non-empty recordCount sets the progress
	 * label "<name> [n/29] [direction]", and the permanent loop passes an empty string to skip it.
	 * The table for the requested direction is then built once and passed to exchangeData, whose
	 * result is returned. Pos groups are keyed by PosGroupId, and changes are tracked through the
	 * LastUpdate column.
	 */
	private boolean syncPosGroups(SyncDirection dir, String recordCount) throws ServiceException {
		if ( recordCount.length() > 0 ){
			setCurrentStep("Grupy kas " + "[" + recordCount + "/" + dataVersion+ "]" +" [" +  dir + "]");
		}
		//Grupy kas
		if (dir == SyncDirection.REMOTE_TO_LOCAL){
			if (posGroupPrimary == null) posGroupPrimary = new PosGroupSync(this, syncContext.getLocalPool(), syncContext.getRemotePool(),dir,
					"PosGroupId", "LastUpdate",
					100);
			return exchangeData(posGroupPrimary, syncMode,"PosGroup");
		
		}else{
			if (posGroupSecondary == null) posGroupSecondary = new PosGroupSync(this, syncContext.getLocalPool(), syncContext.getRemoteTargetPool(), dir,
					"PosGroupId", "LastUpdate",
					100);
			return exchangeData(posGroupSecondary, syncMode, "PosGroup");
		}
	}


	
	/**
	 * Static one-off copy of printers and then products from the central database into the local
	 * one, over two short-lived pools. init must hold exactly 8 entries or the method returns
	 * false without connecting. init[0] and init[4] name the driver classes for the local and
	 * central side, and the whole array goes to each connection initializer. Any failure comes
	 * back as a ServiceException, and the finally block closes every row and pool that was opened.
	 */
	public static boolean openDbConnections(String[] init) throws ServiceException {
		Row primaryRow = null;
		Row secondaryRow = null;
		// Lokalna baza danych
		PremiumRecord primaryRecord = null;
		// Centralna baza danych
		PremiumRecord secondaryRecord = null;
		
		try {
			//Sprawdzenie parametrów
			if (init.length != 8) return false;
			try {
				// Loading the driver class first turns a missing library into a message naming
				// that library instead of a connection failure.
				Class.forName(init[0]);
			} catch (ClassNotFoundException e) {
				throw new ServiceException(
						"<HTML>[TPosPremiumDbController:getDbConnection]Błąd podczas łączenia się z bazą PosPremium.<br>Nie można było wczytać biblioteki: " + ExtIdRegistry.getLibraryName(init[0]) + ".<br> Sprawdź czy jest w katalogu", e);
			}
			// Both pools are built with the same settings and an initial size of 2; the
			// initializer supplies the connection details from init.
			primaryRecord = PremiumRecord.create(ExtIdRegistry.getContext(), 10, false, "", 10000);	
			primaryRecord.setInitialSize(2);
			primaryRecord.setInitializer(new LocalConnectionInit(init));
			primaryRecord.open();
			try {
				Class.forName(init[4]);
			} catch (ClassNotFoundException e) {
				throw new ServiceException(
						"<HTML>[TPosPremiumDbController:getDbConnection]Błąd podczas łączenia się z bazą PosPremium.<br>Nie można było wczytać biblioteki: "+ ExtIdRegistry.getLibraryName(init[4]) +".<br> Sprawdź czy jest w katalogu", e);
			}
			secondaryRecord = PremiumRecord.create(ExtIdRegistry.getContext(), 10, false, "", 10000);
			secondaryRecord.setInitialSize(2);
			secondaryRecord.setInitializer(new RemoteConnectionInit(init));
			secondaryRecord.open();

			// obtain connections from connection manager
			primaryRow = primaryRecord.getConnection();
			secondaryRow = secondaryRecord.getConnection();

			ResultCursor r2 = null;
			// The epoch as the since date selects every printer row; each is written with
			// checking, and one flag is set when the local database is MS SQL Server.
			r2 = PrinterCursors.select(secondaryRow, true, CalendarDates.fromMillis(0));
			while (r2.next()) {
				PrinterCursors.synchronize(primaryRow, r2.getRecord(), "", 
						SyncCheckMode.SYNCHRONIZATION_WITH_CHECK,
						primaryRow.getDatabaseType() == DatabaseType.MS_SQL_SERVER, 
						false);
			}
			r2.close();
			secondaryRow = secondaryRecord.getConnection();
			ResultCursor r = null;
			// Products are read the same way with the second select argument false and written
			// with the same checking and MS SQL Server flag.
			r =  ProductCursors.select(secondaryRow, false, CalendarDates.fromMillis(0));
			while (r.next()) {
				ProductCursors.synchronize(primaryRow, r.getRecord(), "",	
						SyncCheckMode.SYNCHRONIZATION_WITH_CHECK,
						primaryRow.getDatabaseType() == DatabaseType.MS_SQL_SERVER, 
						false);
			}
			r.close();
			
		} catch (Throwable e) {		
			// Throwable is caught here, so runtime errors and the driver ServiceExceptions above
			// all come out as a ServiceException carrying the original message and cause.
			throw new ServiceException(e.getMessage(), e);
		} finally {
			if (primaryRow != null)
				primaryRow.close();
			if (secondaryRow != null)
				secondaryRow.close();
			if ( primaryRecord != null) 
				primaryRecord.close();
			if ( secondaryRecord != null ) 
				secondaryRecord.close();
		}
		return true;
	}
	
	/**
	 * Printers are keyed by PrinterId and exchanged under the table name "Pos".
	 */
	private boolean syncPrinters(SyncDirection dir, String recordCount) throws ServiceException {
		if ( recordCount.length() > 0 ){
			setCurrentStep("Kasy " + "[" + recordCount + "/" + dataVersion+ "]" +" [" +  dir + "]");
		}
		//Kasy
		if (dir == SyncDirection.REMOTE_TO_LOCAL){
			if (printerPrimary == null) printerPrimary = new PrinterSync(this, syncContext.getLocalPool(), syncContext.getRemotePool(),dir,
					"PrinterId", "LastUpdate",
					100);
			return exchangeData(printerPrimary, syncMode,"Pos");
		
		}else{
			if (printerSecondary == null) printerSecondary = new PrinterSync(this, syncContext.getLocalPool(), syncContext.getRemoteTargetPool(), dir,
					"PrinterId", "LastUpdate",
					100);
			return exchangeData(printerSecondary, syncMode,"Pos");
		}
	}

	/**
	 * Operators are keyed by OperatorId; in both one-shot runs they follow operator profiles.
	 */
	private boolean syncOperators(SyncDirection dir, String recordCount) throws ServiceException {
		if ( recordCount.length() > 0 ){
			setCurrentStep("Użytkownicy " + "[" + recordCount + "/" + dataVersion+ "]" +" [" +  dir + "]");
		}
		//Urzytkownicy
		if (dir == SyncDirection.REMOTE_TO_LOCAL){
			if (operatorPrimary == null) operatorPrimary = new OperatorSync(this, syncContext.getLocalPool(), syncContext.getRemotePool(),dir,
					"OperatorId", "LastUpdate",
					100);
			return exchangeData(operatorPrimary, syncMode, "Operator");
		
		}else{
			if (operatorSecondary == null) operatorSecondary = new OperatorSync(this, syncContext.getLocalPool(), syncContext.getRemoteTargetPool(), dir,
					"OperatorId", "LastUpdate",
					100);
			return exchangeData(operatorSecondary, syncMode, "Operator");
		}
	}

	/**
	 * The two directions spell the table name differently; tableName only feeds the
	 * product/customer check and the error text in exchangeData, so the spelling does not change
	 * how rows are written.
	 */
	private boolean syncOperatorProfiles(SyncDirection dir, String recordCount) throws ServiceException {
		if ( recordCount.length() > 0 ){
			setCurrentStep("Proflie użytkowników " + "[" + recordCount + "/" + dataVersion+ "]" +" [" +  dir + "]");
		}
		//Profile użytkowników
		if (dir == SyncDirection.REMOTE_TO_LOCAL){
			if (operatorProfilePrimary == null) operatorProfilePrimary = new OperatorProfileSync(this, syncContext.getLocalPool(), syncContext.getRemotePool(),dir,
					"ProfileId", "LastUpdate",
					100);
			return exchangeData(operatorProfilePrimary, syncMode, "OperatorProflie");
		
		}else{
			if (operatorProfileSecondary == null) operatorProfileSecondary = new OperatorProfileSync(this, syncContext.getLocalPool(), syncContext.getRemoteTargetPool(), dir,
					"ProfileId", "LastUpdate",
					100);
			return exchangeData(operatorProfileSecondary, syncMode, "OperatorProfile");
		}
	}
	
	/**
	 * Parameters use PosGroupId as the key column, like the pos group table; in the first load
	 * this is the last of the three core steps.
	 */
	private boolean syncParams(SyncDirection dir, String recordCount) throws ServiceException {
		if ( recordCount.length() > 0 ){
			setCurrentStep("Parametry " + "[" + recordCount + "/" + dataVersion+ "]" +" [" +  dir + "]");
		}
		//Parametry
		if (dir == SyncDirection.REMOTE_TO_LOCAL){
			if (paramsPrimary == null) paramsPrimary = new PosParamsSync(this, syncContext.getLocalPool(), syncContext.getRemotePool(),dir,
					"PosGroupId", "LastUpdate",
					100);
			return exchangeData(paramsPrimary, syncMode, "PosParams");
		
		}else{
			if (paramsSecondary == null) paramsSecondary = new PosParamsSync(this, syncContext.getLocalPool(), syncContext.getRemoteTargetPool(), dir,
					"PosGroupId", "LastUpdate",
					100);
			return exchangeData(paramsSecondary, syncMode, "PosParams");
		}
	}

	
	/**
	 * Unlike the others, this table is built from the whole context and a pool, with no key or
	 * date column names. A ServiceException is printed here and then rethrown, so the caller still
	 * sees it.
	 */
	private boolean syncSpecialParams(SyncDirection dir, String recordCount) throws ServiceException {
		try {
			if ( recordCount.length() > 0 ){
				setCurrentStep("Parametry specjalne" + "[" + recordCount + "/" + dataVersion+ "]" +" [" +  dir + "]");
			}
			//Parametry specjalne
			if (dir == SyncDirection.REMOTE_TO_LOCAL){
				if (paramsSpecialPrimary == null) paramsSpecialPrimary = new PosParamsSpecialSync(this, syncContext, syncContext.getRemotePool(),dir);
				return exchangeData(paramsSpecialPrimary, syncMode, "PosParamsSpecial");

			}else{
				if (paramsSpecialSecondary == null) paramsSpecialSecondary = new PosParamsSpecialSync(this, syncContext, syncContext.getRemoteTargetPool(), dir);
				return exchangeData(paramsSpecialSecondary, syncMode, "PosParamsSpecial");
			}
		}catch( ServiceException e) {
			e.printStackTrace();
			throw e;
		}
	}

	
	/**
	 * VAT rates are keyed by VatRateId.
	 */
	private boolean syncVatRates(SyncDirection dir, String recordCount) throws ServiceException {
		if ( recordCount.length() > 0 ){
			setCurrentStep("Stawki vat " + "[" + recordCount + "/" + dataVersion+ "]" +" [" +  dir + "]");
		}
		//Stawki vat
		if (dir == SyncDirection.REMOTE_TO_LOCAL){
			if (vatRatePrimary == null) vatRatePrimary = new VatRateSync(this, syncContext.getLocalPool(),syncContext.getRemotePool(),dir,
					"VatRateId", "LastUpdate",
					100);
			return exchangeData(vatRatePrimary, syncMode, "VatRate");
		
		}else{
			if (vatRateSecondary == null) vatRateSecondary = new VatRateSync(this, syncContext.getLocalPool(), syncContext.getRemoteTargetPool(), dir,
					"VatRateId", "LastUpdate",
					100);
			return exchangeData(vatRateSecondary, syncMode, "VatRate");
		}
	}
	
	/**
	 * Countries are keyed by the external id column CountryIdExt rather than a plain id.
	 */
	private boolean syncCountries(SyncDirection dir, String recordCount) throws ServiceException {
		if ( recordCount.length() > 0 ){
			setCurrentStep("Kraje " + "[" + recordCount + "/" + dataVersion+ "]" +" [" +  dir + "]");
		}
		//Kraje
		if (dir == SyncDirection.REMOTE_TO_LOCAL){
			if (countryPrimary == null) countryPrimary = new CountrySync(this, syncContext.getLocalPool(), syncContext.getRemotePool(),dir,
					"CountryIdExt", "LastUpdate",
					100);
			return exchangeData(countryPrimary, syncMode, "Country");
		
		}else{
			if (countrySecondary == null) countrySecondary = new CountrySync(this, syncContext.getLocalPool(), syncContext.getRemoteTargetPool(), dir,
					"CountryIdExt", "LastUpdate",
					100);
			return exchangeData(countrySecondary, syncMode, "Country");
		}
	}

	/**
	 * Category groups are keyed by CatGroupIdExt, and their table also receives the registry
	 * context as an extra argument.
	 */
	private boolean syncCategoryGroups(SyncDirection dir, String recordCount) throws ServiceException {
		if ( recordCount.length() > 0 ){
			setCurrentStep("Grupy kategorii " + "[" + recordCount + "/" + dataVersion+ "]" +" [" +  dir + "]");
		}
		//Grupy kategorii
		if (dir == SyncDirection.REMOTE_TO_LOCAL){
			if (categoryGroupPrimary == null) categoryGroupPrimary = new CategoryGroupSync(this, syncContext.getLocalPool(), syncContext.getRemotePool(),dir,
					"CatGroupIdExt", "LastUpdate",
					100, ExtIdRegistry.getContext());
			return exchangeData(categoryGroupPrimary, syncMode, "CategoryGroup");
		
		}else{
			if (categoryGroupSecondary == null) categoryGroupSecondary = new CategoryGroupSync(this, syncContext.getLocalPool(), syncContext.getRemoteTargetPool(), dir,
					"CatGroupIdExt", "LastUpdate",
					100, ExtIdRegistry.getContext());
			return exchangeData(categoryGroupSecondary, syncMode, "CategoryGroup");
		}
	}
	
	/**
	 * Discount levels are keyed by DiscountLevelId.
	 */
	private boolean syncDiscountLevels(SyncDirection dir, String recordCount) throws ServiceException {
		if ( recordCount.length() > 0 ){
			setCurrentStep("Poziomy rabatow " + "[" + recordCount + "/" + dataVersion+ "]" +" [" +  dir + "]");
		}
		//Poziomy rabatow
		if (dir == SyncDirection.REMOTE_TO_LOCAL){
			if (discountLevelPrimary == null) discountLevelPrimary = new DiscountLevelSync(this, syncContext.getLocalPool(),syncContext.getRemotePool(),dir,
					"DiscountLevelId", "LastUpdate",
					100);
			return exchangeData(discountLevelPrimary, syncMode, "DiscountLevel");
		
		}else{
			if (discountLevelSecondary == null) discountLevelSecondary = new DiscountLevelSync(this, syncContext.getLocalPool(), syncContext.getRemoteTargetPool(), dir,
					"DiscountLevelId", "LastUpdate",
					100);
			return exchangeData(discountLevelSecondary, syncMode, "DiscountLevel");
		}
	}

	/**
	 * Card formats are keyed by CustomerCardFormatId and come after products in both one-shot
	 * runs.
	 */
	private boolean syncCardFormats(SyncDirection dir, String recordCount) throws ServiceException {
		if ( recordCount.length() > 0 ){
			setCurrentStep("Formaty kart " + "[" + recordCount + "/" + dataVersion+ "]" +" [" +  dir + "]");
		}
		//Formaty kart
		if (dir == SyncDirection.REMOTE_TO_LOCAL){
			if (cardFormatPrimary == null) cardFormatPrimary = new CardFormatSync(this, syncContext.getLocalPool(), syncContext.getRemotePool(), dir,
					"CustomerCardFormatId", "LastUpdate",
					100);
			return exchangeData(cardFormatPrimary, syncMode, "CustomerCardFormat");
		
		}else{
			if (cardFormatSecondary == null) cardFormatSecondary = new CardFormatSync(this, syncContext.getLocalPool(), syncContext.getRemoteTargetPool(), dir,
					"CustomerCardFormatId", "LastUpdate",
					100);
			return exchangeData(cardFormatSecondary, syncMode, "CustomerCard");
		}
	}
	
	//STANY TOWAROWE
	private boolean syncStock(SyncDirection dir, String recordCount) throws ServiceException {
		if ( recordCount.length() > 0 ){
			setCurrentStep("Stany towarowe " + "[" + recordCount + "/" + dataVersion+ "]" +" [" +  dir + "]");
		}
		// Stock rows are keyed by ProductId; the push run does not call this method, so only the
		// first load and the permanent loop reach it.
		if (dir == SyncDirection.REMOTE_TO_LOCAL){
			if (stockPrimary == null) stockPrimary = new StockSync(this, syncContext.getLocalPool(),syncContext.getRemotePool(),dir,
					"ProductId", "LastUpdate",
					100);
			return exchangeData(stockPrimary, syncMode, "Stock");
		
		}else{
			if (stockSecondary == null) stockSecondary = new StockSync(this, syncContext.getLocalPool(), syncContext.getRemoteTargetPool(), dir,
					"ProductId", "LastUpdate",
					100);
			return exchangeData(cardFormatSecondary, syncMode, "Stock");
		}
	}
	
	//JEDNOSTKI MIARY
	private boolean syncUnitNames(SyncDirection dir, String recordCount) throws ServiceException {
		// Units of measure are keyed by UnitNameId; processPendingUpdate can also refresh this
		// type.
		if ( recordCount.length() > 0 ){
			setCurrentStep("Jednostki miary " + "["+ recordCount +"/"+ dataVersion +"]" + " [" + dir + "]");
		}
		if (dir == SyncDirection.REMOTE_TO_LOCAL){
			if (unitNamePrimary == null) unitNamePrimary = new UnitNameSync(this, syncContext.getLocalPool(),syncContext.getRemotePool(),dir,
					"UnitNameId", "LastUpdate",
					100);
			return exchangeData(unitNamePrimary, syncMode, "UnitName");
		
		}else{
			if (unitNameSecondary == null) unitNameSecondary = new UnitNameSync(this, syncContext.getLocalPool(), syncContext.getRemoteTargetPool(), dir,
					"UnitNameId", "LastUpdate",
					100);
			return exchangeData(unitNameSecondary, syncMode, "UnitName");
		}
	}
	
	/**
	 * Product groups are keyed by ProductGroupId and run before categories in both one-shot runs.
	 */
	private boolean syncProductGroups(SyncDirection dir, String recordCount) throws ServiceException {
		if ( recordCount.length() > 0 ){
			setCurrentStep("Asortymenty " + "[" + recordCount + "/" + dataVersion+ "]" +" [" +  dir + "]");
		}
		//Asrtymenty
		if (dir == SyncDirection.REMOTE_TO_LOCAL){
			if (productGroupPrimary == null) productGroupPrimary = new ProductGroupSync(this, syncContext.getLocalPool(),syncContext.getRemotePool(),dir,
					"ProductGroupId", "LastUpdate",
					100);
			return exchangeData(productGroupPrimary, syncMode, "ProductGroup");
		
		}else{
			if (productGroupSecondary == null) productGroupSecondary = new ProductGroupSync(this, syncContext.getLocalPool(), syncContext.getRemoteTargetPool(), dir,
					"ProductGroupId", "LastUpdate",
					100);
			return exchangeData(productGroupSecondary, syncMode, "ProductGroup");
		}
	}
	
	/**
	 * Categories are keyed by CategoryId.
	 */
	private boolean syncCategories(SyncDirection dir, String recordCount) throws ServiceException {
		if ( recordCount.length() > 0 ){
			setCurrentStep("Kategorie " + "[" + recordCount + "/" + dataVersion+ "]" +" [" +  dir + "]");
		}
		//Kategorie
		if (dir == SyncDirection.REMOTE_TO_LOCAL){
			if (categoryPrimary == null) categoryPrimary = new CategorySync(this, syncContext.getLocalPool(),syncContext.getRemotePool(),dir,
					"CategoryId", "LastUpdate",
					100);
			return exchangeData(categoryPrimary, syncMode, "Category");
		
		}else{
			if (categorySecondary == null) categorySecondary = new CategorySync(this, syncContext.getLocalPool(), syncContext.getRemoteTargetPool(), dir,
					"CategoryId", "LastUpdate",
					100);
			return exchangeData(categorySecondary, syncMode, "Category");
		}
	}
	
	/**
	 * Payment forms are keyed by PaymentFormId.
	 */
	private boolean syncPaymentForms(SyncDirection dir, String recordCount) throws ServiceException {
		if ( recordCount.length() > 0 ){
			setCurrentStep("Formy płatności " + "[" + recordCount + "/" + dataVersion+ "]" +" [" +  dir + "]");
		}
		//Formy platnosci
		if (dir == SyncDirection.REMOTE_TO_LOCAL){
			if (paymentFormPrimary == null) paymentFormPrimary = new PaymentFormSync(this, syncContext.getLocalPool(),syncContext.getRemotePool(),dir,
					"PaymentFormId", "LastUpdate",
					100);
			return exchangeData(paymentFormPrimary, syncMode, "PaymentForm");
		
		}else{
			if (paymentFormSecondary == null) paymentFormSecondary = new PaymentFormSync(this, syncContext.getLocalPool(), syncContext.getRemoteTargetPool(), dir,
					"PaymentFormId", "LastUpdate",
					100);
			return exchangeData(paymentFormSecondary, syncMode, "PaymentForm");
		}
	}

	/**
	 * Price plans are keyed by PlanId; the first load runs them after ingredients, the push run
	 * before.
	 */
	private boolean syncPricePlans(SyncDirection dir, String recordCount) throws ServiceException {
		if ( recordCount.length() > 0 ){
			setCurrentStep("Harmonogramy zmian cen " + "[" + recordCount + "/" + dataVersion+ "]" +" [" +  dir + "]");
		}
		//Harmonogramy zmian cen
		if (dir == SyncDirection.REMOTE_TO_LOCAL){
			if (pricePlanPrimary == null) pricePlanPrimary = new PricePlanSync(this, syncContext.getLocalPool(),syncContext.getRemotePool(),dir,
					"PlanId", "LastUpdate",
					100);
			return exchangeData(pricePlanPrimary, syncMode, "PricePlan");
		
		}else{
			if (pricePlanSecondary == null) pricePlanSecondary = new PricePlanSync(this, syncContext.getLocalPool(), syncContext.getRemoteTargetPool(), dir,
					"PlanId", "LastUpdate",
					100);
			return exchangeData(pricePlanSecondary, syncMode, "PricePlan");
		}
	}

	//DEFINICJE KODOW
	private boolean syncCodeDefinitions(SyncDirection dir, String recordCount) throws ServiceException {
		// Code definitions are keyed by CDId and run right after barcode formats.
		if ( recordCount.length() > 0 ){
			setCurrentStep("Definicje kodow " + "[" + recordCount + "/" + dataVersion+ "]" +" [" +  dir + "]");
		}
		//Definicje kodow
		if (dir == SyncDirection.REMOTE_TO_LOCAL){
			if (codeDefinitionPrimary == null) codeDefinitionPrimary = new CodeDefinitionSync(this, syncContext.getLocalPool(),syncContext.getRemotePool(),dir,
					"CDId", "LastUpdate",
					100);
			return exchangeData(codeDefinitionPrimary, syncMode, "CodeDefinition");
		
		}else{
			if (codeDefinitionSecondary == null) codeDefinitionSecondary = new CodeDefinitionSync(this, syncContext.getLocalPool(), syncContext.getRemoteTargetPool(), dir,
					"CDId", "LastUpdate",
					100);
			return exchangeData(codeDefinitionSecondary, syncMode, "CodeDefinition");
		}
	}
	
	//REGULY PUNKTOWE
	private boolean syncPointsRules(SyncDirection dir, String recordCount) throws ServiceException {
		// Points rules are keyed by RuleId and exist only in the first load and the permanent
		// loop.
		if ( recordCount.length() > 0 ){
			setCurrentStep("Reguły punktowe " + "[" + recordCount + "/" + dataVersion+ "]" +" [" +  dir + "]");
		}
		//Reguly punktowe
		if (dir == SyncDirection.REMOTE_TO_LOCAL){
			if (pointsRulePrimary == null) pointsRulePrimary = new PointsRuleSync(this, syncContext.getLocalPool(),syncContext.getRemotePool(),dir,
					"RuleId", "LastUpdate",
					100);
			return exchangeData(pointsRulePrimary, syncMode, "PointsRule");
		
		}else{
			if (pointsRuleSecondary == null) pointsRuleSecondary = new PointsRuleSync(this, syncContext.getLocalPool(), syncContext.getRemoteTargetPool(), dir,
					"RuleId", "LastUpdate",
					100);
			return exchangeData(pointsRuleSecondary, syncMode, "PointsRule");
		}
	}
	
	/**
	 * Currencies are keyed by CurrencyId.
	 */
	private boolean syncCurrencies(SyncDirection dir, String recordCount) throws ServiceException {
		if ( recordCount.length() > 0 ){
			setCurrentStep("Waluty " + "[" + recordCount + "/" + dataVersion+ "]" +" [" +  dir + "]");
		}
		//Waluty
		if (dir == SyncDirection.REMOTE_TO_LOCAL){
			if (currencyPrimary == null) currencyPrimary = new CurrencySync(this, syncContext.getLocalPool(),syncContext.getRemotePool(),dir,
					"CurrencyId", "LastUpdate",
					100);
			return exchangeData(currencyPrimary, syncMode, "Currency");
		
		}else{
			if (currencySecondary == null) currencySecondary = new CurrencySync(this, syncContext.getLocalPool(), syncContext.getRemoteTargetPool(), dir,
					"CurrencyId", "LastUpdate",
					100);
			return exchangeData(currencySecondary, syncMode, "Currency");
		}
	}
	
	/**
	 * Consents are keyed by ConsentId and are followed by their texts in both one-shot runs.
	 */
	private boolean syncConsents(SyncDirection dir, String recordCount) throws ServiceException {
		if ( recordCount.length() > 0 ){
			setCurrentStep("Zgody " + "[" + recordCount + "/" + dataVersion+ "]" +" [" +  dir + "]");
		}
		//Zgody
		if (dir == SyncDirection.REMOTE_TO_LOCAL){
			if (consentPrimary == null) consentPrimary = new ConsentSync(this, syncContext.getLocalPool(),syncContext.getRemotePool(),dir,
					"ConsentId", "LastUpdate",
					100);
			return exchangeData(consentPrimary, syncMode, "Consent");
		
		}else{
			if (consentSecondary == null) consentSecondary = new ConsentSync(this, syncContext.getLocalPool(), syncContext.getRemoteTargetPool(), dir,
					"ConsentId", "LastUpdate",
					100);
			return exchangeData(consentSecondary, syncMode, "Consent");
		}
	}
	
	/**
	 * Consent texts are keyed by ConsentTextId.
	 */
	private boolean syncConsentTexts(SyncDirection dir, String recordCount) throws ServiceException {
		if ( recordCount.length() > 0 ){
			setCurrentStep("Teksty zgód " + "[" + recordCount + "/" + dataVersion+ "]" +" [" +  dir + "]");
		}
		//Teksty zgód
		if (dir == SyncDirection.REMOTE_TO_LOCAL){
			if (consentTextPrimary == null) consentTextPrimary = new ConsentTextSync(this, syncContext.getLocalPool(),syncContext.getRemotePool(),dir,
					"ConsentTextId", "LastUpdate",
					100);
			return exchangeData(consentTextPrimary, syncMode, "ConsentText");
		
		}else{
			if (consentTextSecondary == null) consentTextSecondary = new ConsentTextSync(this, syncContext.getLocalPool(), syncContext.getRemoteTargetPool(), dir,
					"ConsentTextId", "LastUpdate",
					100);
			return exchangeData(consentTextSecondary, syncMode, "ConsentText");
		}
	}
	
	/**
	 * Person types are keyed by PersonTypeId and come just before customers in both one-shot runs.
	 */
	private boolean syncPersonTypes(SyncDirection dir, String recordCount) throws ServiceException {
		if ( recordCount.length() > 0 ){
			setCurrentStep("Typy osób fizycznych " + "[" + recordCount + "/" + dataVersion+ "]" +" [" +  dir + "]");
		}
		//Typy osób fizycznych
		if (dir == SyncDirection.REMOTE_TO_LOCAL){
			if (personTypePrimary == null) personTypePrimary = new PersonTypeSync(this, syncContext.getLocalPool(),syncContext.getRemotePool(),dir,
					"PersonTypeId", "LastUpdate",
					100);
			return exchangeData(personTypePrimary, syncMode, "PersonType");
		
		}else{
			if (personTypeSecondary == null) personTypeSecondary = new PersonTypeSync(this, syncContext.getLocalPool(), syncContext.getRemoteTargetPool(), dir,
					"PersonTypeId", "LastUpdate",
					100);
			return exchangeData(personTypeSecondary, syncMode, "PersonType");
		}
	}
	
	/**
	 * Customer-account support is decided once, when the table is first built: from the central
	 * configuration in the pull direction and from local configuration in the push direction. When
	 * it is supported, two card-expiry parameters are switched off right after the table is
	 * created.
	 */
	private boolean syncCustomers(SyncDirection dir, String recordCount) throws ServiceException {
		if ( recordCount.length() > 0 ){
			setCurrentStep("Kontrahenci " + "[" + recordCount + "/" + dataVersion+ "]" +" [" +  dir + "]");
		}
		//Kontrahenci
		if (dir == SyncDirection.REMOTE_TO_LOCAL){
			if (customerPrimary == null) {
				// Reading the central configuration here means a central setting of "1" overrides
				// the local one for pulled customers.
				boolean supportCustomerAccount = isSupportCustomerAccount();
				customerPrimary = new CustomerSync(this, syncContext.getLocalPool(),syncContext.getRemotePool(),dir,
						"CustomerId", "LastUpdate",
						100, supportCustomerAccount);
				if (supportCustomerAccount)
					applyCustomerCardParams();//poprawia parametry when customer's cards are supported
			}
			return exchangeData(customerPrimary, syncMode, "Customer");
		
		}else{
			if (customerSecondary == null) {
				boolean supportCustomerAccount = AppContext.getConfiguration().getCustomerSettings().isCustomerAccountSupported();
				customerSecondary = new CustomerSync(this, syncContext.getLocalPool(), syncContext.getRemoteTargetPool(), dir,
						"CustomerId", "LastUpdate",
						100, supportCustomerAccount);
				if (supportCustomerAccount)
					applyCustomerCardParams();//poprawia parametry when customer's cards are supported
			}
			return exchangeData(customerSecondary, syncMode, "Customer");
		}
	}
	
	/**
	 * Turns off "card expiry from card code" and "ignore card expiry" when either is on, logging
	 * each change; a failed change is only printed and the other parameter is still tried.
	 */
	private void applyCustomerCardParams() {
		if(AppContext.getParameters().isCardExpiryFromCardCode()) {
			try {
				AppContext.getParameters().setCardExpiryFromCardCode(false);
				getLogger().log(Level.INFO, "Automatyczna zmiana wartości parametru: 'Data ważności karty na podstawie kodu karty' na wartość: nie.");
			} catch (AppException e) {
				e.printStackTrace();
			}
		}			
		if(AppContext.getParameters().isIgnoreCardExpiry()) {
			try {
				AppContext.getParameters().setIgnoreCardExpiry(false);
				getLogger().log(Level.INFO, "Automatyczna zmiana wartości parametru: 'Ignorować datę ważności karty' na wartość: nie.");
			} catch (AppException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Barcode formats are keyed by BarcodeFormatId.
	 */
	private boolean syncBarcodeFormats(SyncDirection dir, String recordCount) throws ServiceException {
		if ( recordCount.length() > 0 ){
			setCurrentStep("Formaty kodów " + "[" + recordCount + "/" + dataVersion+ "]" +" [" +  dir + "]");
		}
		//Formaty kodów
		if (dir == SyncDirection.REMOTE_TO_LOCAL){
			if (barcodeFormatPrimary == null) barcodeFormatPrimary = new BarcodeFormatSync(this, syncContext.getLocalPool(),syncContext.getRemotePool(),dir,
					"BarcodeFormatId", "LastUpdate",
					100);
			return exchangeData(barcodeFormatPrimary, syncMode, "BarcodeFormat");
		
		}else{
			if (barcodeFormatSecondary == null) barcodeFormatSecondary = new BarcodeFormatSync(this, syncContext.getLocalPool(), syncContext.getRemoteTargetPool(), dir,
					"BarcodeFormatId", "LastUpdate",
					100);
			return exchangeData(barcodeFormatSecondary, syncMode, "BarcodeFormat");
		}
	}
	
	
	/**
	 * "Product" is one of the two table names whose progress count is reported only every 100
	 * records.
	 */
	private boolean syncProducts(SyncDirection dir, String recordCount) throws ServiceException {
		
		if ( recordCount.length() > 0 ){
			setCurrentStep("Towary " + "[" + recordCount + "/" + dataVersion+ "]" + " [" +  dir + "]");
		}

		if (dir == SyncDirection.REMOTE_TO_LOCAL){
			if (productPrimary == null) productPrimary = new ProductSync(this, syncContext.getLocalPool(),syncContext.getRemotePool(),dir,
					"ProductId", "LastUpdate",
					100);
			return exchangeData(productPrimary, syncMode, "Product");
		
		}else{
			if (productSecondary == null) productSecondary = new ProductSync(this, syncContext.getLocalPool(), syncContext.getRemoteTargetPool(), dir,
					"ProductId", "LastUpdate",
					100);
			return exchangeData(productSecondary, syncMode, "Product");
		}
	}
	
	/**
	 * Ingredients are keyed by IngredientPacketId.
	 */
	private boolean syncIngredients(SyncDirection dir, String recordCount) throws ServiceException {
		
		if ( recordCount.length() > 0 ){
			setCurrentStep("Ingredient " + "[" + recordCount + "/" + dataVersion+ "]" + " [" +  dir + "]");
		}

		if (dir == SyncDirection.REMOTE_TO_LOCAL){
			if (ingredientPrimary == null) ingredientPrimary = new IngredientSync(this, syncContext.getLocalPool(),syncContext.getRemotePool(),dir,
					"IngredientPacketId", "LastUpdate",
					100);
			return exchangeData(ingredientPrimary, syncMode, "Ingredient");
		
		}else{
			if (ingredientSecondary == null) ingredientSecondary = new IngredientSync(this, syncContext.getLocalPool(), syncContext.getRemoteTargetPool(), dir,
					"IngredientPacketId", "LastUpdate",
					100);
			return exchangeData(ingredientSecondary, syncMode, "Ingredient");
		}
	}

	//synchronizuje tabele artykulow i zwraca artykuly zdalne, ktorym wyczyszczono powiazanie z brakujacym artykulem lokalnym
	private HashMap<Integer, ArticleRecord> syncArticles(SyncDirection dir, String recordCount) throws ServiceException {

		// Articles do not go through exchangeData: there is no stored date, no pause check and no
		// retry list, and the full article sets of both sides are compared on every call.
		if ( recordCount.length() > 0 ){
			setCurrentStep("Article " + "[" + recordCount + "/"+ dataVersion +"]" + " [" +  dir + "]");
		}
		
		if (dir == SyncDirection.REMOTE_TO_LOCAL){
			HashMap<Integer, ArticleRecord> aMap;	
			try {
				// Both article sets are read first and the read connections closed before merging,
				// which opens its own local connection.
				Row primaryRow = syncContext.getLocalPool().getConnection();
				Row secondaryRow = null;
				HashMap<Integer, ArticleRecord> remoteArticles;
				HashMap<Integer, ArticleRecord> localArticles;
				try {
					secondaryRow = syncContext.getRemotePool().getConnection();
					remoteArticles = ArticleRecord.loadAll(secondaryRow);
					localArticles = ArticleRecord.loadAll(primaryRow);
				} finally {
					primaryRow.close();
					if (secondaryRow != null)
						secondaryRow.close();
				}
				// With no articles on either side there is nothing to copy or delete, so the merge
				// transaction is skipped and an empty map is returned.
				if (remoteArticles.size() == 0 && localArticles.size() == 0) {
					return new HashMap<>();
				}
				aMap = this.mergeArticles(remoteArticles, localArticles);
			} catch (Exception e) {
				// Any failure while reading or merging, including a rolled-back merge, reaches the
				// caller as a ServiceException.
				throw new ServiceException(e.getMessage(),e);
			}
			return aMap;
		}else{
			// Articles move only from central to local. In the other direction the step writes
			// nothing and clears no link, so the steps after it still run.
			return new HashMap<>();
		}
	}
	
	//synchronizuje zdalne artykuly z lokalnymi
	private HashMap<Integer, ArticleRecord> mergeArticles(HashMap<Integer, ArticleRecord> remoteArticles, HashMap<Integer, ArticleRecord> localArticles) throws Exception {
		
		// Runs as one local transaction: every central article is saved locally, then local
		// articles with no central counterpart are unlinked from products and deleted. On any
		// exception the transaction is rolled back and the exception rethrown, and the connection
		// is closed either way.
		Row row = syncContext.getLocalPool().getConnection(); 

		//artykuly, ktorym wyczyszczono powiazanie z artykulem lokalnym
		HashMap<Integer, ArticleRecord> aMap = new HashMap<>();
		
		try {
			row.beginTransaction();

			//przetwarzamy zdalne artykuly (kopiujemy je do lokalnej bazy)
			for (ArticleRecord remoteArticle : remoteArticles.values()) {
				// A link pointing at an article not yet present locally is cleared before saving
				// and the article is returned, so the caller can repeat the merge once the missing
				// article may exist.
				if ( remoteArticle.getLinkedArticleId() != null) {
					//jesli powiazany artykul nie istnieje lokalnie, odkladamy zdalny artykul
					//i przed zapisem czyscimy jego powiazanie
					if ( ArticleLookup.find(row, remoteArticle.getLinkedArticleId(), false, false) == null) {
						aMap.put(remoteArticle.getId(), remoteArticle);
						remoteArticle.setLinkedArticleId(null);
					}
				}
				remoteArticle.save(true, row, false);
			}
			
			//na koniec usuwamy te artykuły, które nie mają zdalanych sparowanych artykulow w centralnej bazie danych
			List<Integer> aIdToClear = new ArrayList<Integer>();
			// Matching is by id alone. Example: local ids 3 and 4 against central ids 4 and 5
			// leaves only id 3 to clear.
			for (ArticleRecord localArticle : localArticles.values()) {
				if ( remoteArticles.get(localArticle.getId()) == null ) {
					aIdToClear.add(localArticle.getId());
				}
			}
			
			
			if (aIdToClear.size() > 0) {
				String wClause = InClauseBuilder.build(aIdToClear, false);
				// Products pointing at a removed article lose the reference first, before the
				// article rows are deleted in the same transaction.
				String sql = "UPDATE Product SET ArticleId = NULL WHERE ArticleId IN " + wClause;				
				SqlRunner.execute(row, sql, SqlRunner.noParameters(), "", false);
				
				//usuwamy artykuły, które nie mają swoich zdalnych odpowiedników
				ArticleRecord.deleteAll(row, aIdToClear);				
			}
			
			// Nothing is visible to other connections until this commit, so a failure in any step
			// above leaves the local articles as they were.
			row.commit();
			
			return aMap;
		} catch ( Exception e) {
			row.rollback();
			throw e;			
		}finally {
			row.close();
		}
	}

	/**
	 * Gastro elements are keyed by GastroSetProductId and are the last step in both one-shot runs.
	 */
	private boolean syncGastroElements(SyncDirection dir, String recordCount) throws ServiceException {
		
		if ( recordCount.length() > 0 ){
			setCurrentStep("GastroElement " + "[" + recordCount + "/" + dataVersion+ "]" + " [" +  dir + "]");
		}

		if (dir == SyncDirection.REMOTE_TO_LOCAL){
			if (gastroElementPrimary == null) gastroElementPrimary = new GastroElementSync(this, syncContext.getLocalPool(),syncContext.getRemotePool(),dir,
					"GastroSetProductId", "LastUpdate",
					100);
			return exchangeData(gastroElementPrimary, syncMode, "GastroElement");
		
		}else{
			if (gastroElementSecondary == null) gastroElementSecondary = new GastroElementSync(this, syncContext.getLocalPool(), syncContext.getRemoteTargetPool(), dir,
					"GastroSetProductId", "LastUpdate",
					100);
			return exchangeData(gastroElementSecondary, syncMode, "GastroElement");
		}
	}

	/**
	 * Konczy synchronizacje po nieudanym kroku
	 */
	private void onSyncFailed() {
		// Only prints the last step label; stopping is left to the caller's return. The label is
		// null when no progress callback was given, because setCurrentStep stores nothing then.
		System.out.print("cosPoszloNieTak:"+currentStep);
	}

	/**
	 * Sets the current step.
	 * 
	 * @param step
	 *            the new current step
	 */
	private void setCurrentStep(String step) {
		// Without a callback nothing is stored or shown; with one, each new step resets the
		// percentage to 0 and later counts come from exchangeData.
		if (progressListener != null) {
			currentStep = step;
			progressListener.setStatusText(currentStep);
			progressListener.update(DialogEvent.PERCENT,0);
			getLogger().log(Level.FINE, "Synchronizuje: "+currentStep );
		}
	}
	
	/**
	 * Main loop of the permanent mode, running until the context closes. Each pass waits while
	 * held, checks the clock every 100th pass, runs each due data type, clears the sync error,
	 * exchanges documents, runs remote commands and rests 10 s. A pass lasts at least about 10.3 s
	 * plus 100 ms per data type spent in syncDataType.
	 */
	private void runPermanentLoop() {
		long iteration = 0;
		while(!syncContext.isClosed()) {
			//It wait in the method if DBController is busy
			waitIfPaused();
			try {
				Thread.sleep(pollIntervalMs);
			} catch (InterruptedException e) {
			}			

			try {
				// The clock is checked on passes 0, 100, 200 and so on. When it is out of range,
				// the error is set and continue skips the increment of iteration, so the same
				// check repeats on every pass and nothing is exchanged until the clock is back in
				// range.
				if(iteration % 100 == 0) {
					if (!syncContext.isTimeSynchronized())
					{
						syncContext.setSyncError(new Exception("Zbyt duża róznica czasu pomiędzy kasą i Posadminem, ponad " + maxTimeDiffMin + " min."));
						try {
							Thread.sleep(2 * pollIntervalMs);
						} catch (InterruptedException e) {
						}
						continue;
					}
				}
			}catch(Throwable ex) {
			}

			//synchronizujemy kolejne typy danych
			for(int i = 0;i < PosPremiumTypeData.values().length && (!syncContext.isClosed());i++) {
				try {
					syncDataType(i);
				}catch (Throwable e) {
					getLogger().log(Level.INFO, "Blad w petli synchronizacji 1 dla i="+i+" : " + e.getMessage(), e);
					try {
						Thread.sleep(5000);
					} catch (InterruptedException e1) {
					}
				}				
			}
			// Reached only when the clock check passed or was not due this pass, so any earlier
			// clock error is cleared here.
			syncContext.setSyncError((Exception)null);

			try {
				Thread.sleep(pollIntervalMs);
				// Any failure during document exchange is logged and the loop goes on.
				this.updateDocuments(syncKey);
			}catch (Throwable e) {
				getLogger().log(Level.INFO, "Blad w petli synchronizacji 2: " + e.getMessage(), e);
			}
			
			try {
				Thread.sleep(pollIntervalMs);
				// Only an interrupt of the sleep is caught here; executeRemoteCommands handles its
				// own errors.
				this.executeRemoteCommands();
			} catch (InterruptedException e) {
			}
			
			try {
				Thread.sleep(10000);
			} catch (InterruptedException e) {
			}
						
			// Counts only passes that got past the clock check; it drives the every-100th-pass
			// test above.
			iteration++;
		}
	}

	//=======================================================================================
	//========================= Asynchroniczny update dokumentow ============================
	//======================================================================================
	/*
	 * aktualizacja dokumentów
	 */
	synchronized private void updateDocuments(ItemKey shopKey) {
		// Synchronized so the loop's call and resync() never run at the same time on this runner.
		// It synchronizes documents for the shop and POS, then receipts, then moves document index
		// data, then imports orders; the order import receives the remote connection first, the
		// reverse of the other calls. ServiceException and DocumentException are logged at SEVERE
		// and not rethrown.
		try {
			boolean withPostgreSQL = false;
			boolean withMSSQL = false;
			// The two flags tell the document calls whether the local database settings name
			// PostgreSQL or MS SQL Server; any other type leaves both false.
			if(syncContext.getDatabaseSettings().getDatabaseType() == DatabaseType.POSTGRESQL)
				withPostgreSQL = true;
			if(syncContext.getDatabaseSettings().getDatabaseType() == DatabaseType.MS_SQL_SERVER)
				withMSSQL = true;
			boolean fastImport = syncContext.isFastImport();
			UpdateResult m = DocumentSynchronizer.synchronizeDocuments(syncContext.getLocalPool().getConnection(), syncContext.getRemotePool().getConnection(), shopKey, 
					syncContext.getPosIdentifier(), ExtIdRegistry.getContext(), withPostgreSQL, withMSSQL, true,
					fastImport, syncContext.getDocumentImportMode());
			DocumentSynchronizer.synchronizeDocumentsOfType(syncContext.getLocalPool().getConnection(), syncContext.getRemotePool().getConnection(),
					DocumentType.RECEIPT, ExtIdRegistry.getContext(), withPostgreSQL, withMSSQL, true);
			DocumentIndexer.create(syncContext.getLocalPool().getConnection(), true).transfer(syncContext.getRemotePool().getConnection(), true, syncContext.getLocalPool().getConnection(), true);
			int zamUpdated = DocumentSynchronizer.importOrders(this.getLogger(),syncContext.getRemotePool().getConnection(), syncContext.getLocalPool().getConnection(), shopKey, 
					syncContext.getPosIdentifier(), ExtIdRegistry.getContext(), withPostgreSQL, withMSSQL, true,
					fastImport, syncContext.getDocumentImportMode());
			// The log line combines the document result with the number of imported orders.
			this.getLogger().log(Level.INFO,"[aktualizacjaDokumentow] " + m.toString() + "; Import Zamr:" + Integer.toString(zamUpdated));
		}catch(ServiceException e) {
			this.getLogger().log(Level.SEVERE, "[TRunPosPremiumSynchronized.aktualizacjaDokumentow] " + e.getMessage(), e);
		}catch(DocumentException e) {
			this.getLogger().log(Level.SEVERE, "[TRunPosPremiumSynchronized.aktualizacjaDokumentow] " + e.getMessage(), e);
		}
	}

	/**
	 * Runs one data type of the permanent loop if it is due. After a 100 ms pause, a type whose
	 * nextRunMs lies strictly before now is pulled from central to local with no progress label.
	 * Its next run is then set to the start time plus its interval, so time spent syncing does not
	 * delay the schedule; example: interval 15000 ms and start 100500 give next 115500. A
	 * ServiceException is logged and rethrown before the schedule moves, so the type is tried
	 * again on the next pass.
	 */
	private void syncDataType(int idx) throws ServiceException {

		try {
			Thread.sleep(pollIntervalMs);
		} catch (InterruptedException e) {}

		try {

			SyncDirection dir = SyncDirection.REMOTE_TO_LOCAL;
			long startMs = System.currentTimeMillis();
			if(startMs > syncStates[idx].nextRunMs) {
				switch (PosPremiumTypeData.values()[idx]) {
				case barcodeFormat: syncBarcodeFormats(dir,""); break;
				case codeDefinition: syncCodeDefinitions(dir,""); break;
				case category: syncCategories(dir,""); break;
				case currency: syncCurrencies(dir,""); break;
				case consent: syncConsents(dir,""); break;
				case consentText: syncConsentTexts(dir,""); break;
				case personType: syncPersonTypes(dir,""); break;
				case customer: syncCustomers(dir,""); break;
				case printer: syncPrinters(dir,""); break;
				case operator: syncOperators(dir,""); break;
				case params: syncParams(dir,""); break;
				case paymentForm: syncPaymentForms(dir,""); break;
				case posGroup: syncPosGroups(dir,""); break;
				// After products, articles are merged again if the last article run cleared any
				// links, and the map is emptied so the repeat happens once per such run.
				case product: {
					syncProducts(dir,""); 
					if (articleMap != null && articleMap.size() > 0) {
						syncArticles(dir,"");
						articleMap.clear();
					}
					break;
				}
				case productGroup: syncProductGroups(dir,""); break;
				case unitName: syncUnitNames(dir,""); break;
				case vatRate: syncVatRates(dir,""); break;
				case country: syncCountries(dir,""); break;
				case categoryGroup: syncCategoryGroups(dir,""); break;
				case discountLevel: syncDiscountLevels(dir,""); break;
				case customerCardFormat: syncCardFormats(dir,""); break;
				case stock: syncStock(dir,""); break;
				case pricePlan: syncPricePlans(dir,""); break;
				case ingredient: syncIngredients(dir,""); break;
				// Keeps the articles whose links were cleared so that the product case can repeat
				// the merge later.
				case article: 
						articleMap = syncArticles(dir,""); 
						break;
				case operatorProfile: syncOperatorProfiles(dir,""); break;
				case paramsSpecial: syncSpecialParams(dir,""); break;
				case pointsRule: syncPointsRules(dir,""); break;
				case gastroElement: syncGastroElements(dir,""); break;
				// A type with no case here is logged at SEVERE, but its schedule still advances.
				default: getLogger().log(Level.SEVERE, "Pojawil sie nieobslugiwany typ danych do synchronizacji:" + PosPremiumTypeData.values()[idx]  + ". Należy go dodać");
				}
				syncStates[idx].nextRunMs = startMs;
				syncStates[idx].nextRunMs += syncStates[idx].intervalMs;
			}

		}catch(ServiceException e) {
			getLogger().log(Level.SEVERE, "[TRunPosPremiumSynchronized.aktualizacjaDanych] " + e.getMessage(), e);
			throw e;
		}
	}

	//=======================================================================================
	//========================= Zdalne polecenia do wykonania przez kase ====================
	//======================================================================================
	private void executeRemoteCommands() {
		// Does nothing when the context is closed, there is no command source, or the remote pool
		// is not connected.
		if( syncContext.isClosed() || remoteCommands == null || !(syncContext.getRemotePool().isConnected())) {
			return;
		}else {
			try{
				// Each fetched command is checked against three types; a command of any other
				// type, or one whose service is null, is left unmarked. A handled command is
				// marked started, then done on success or failed with a message.
				List<RemoteCommand> commands = remoteCommands.getCommands();
				FiscalReportService fiscalReport = syncContext.getFiscalReportService(); 
				PeriodReportService periodReport = syncContext.getPeriodReportService();
				for(RemoteCommand command : commands) {
					if(fiscalReport != null && command.getType() == RemoteCommandType.FiscalReportDaily && !syncContext.isClosed()) {
						remoteCommands.markStarted(command.getId());
						try {
							fiscalReport.printDailyReport();
							remoteCommands.markDone(command.getId());
						}catch (FiscalReportException e) {
							ExtIdRegistry.getLogger().log(Level.SEVERE, "[wykonajZdalnePolecenia]" + syncContext.getName(), e);
							remoteCommands.markFailed(command.getId(), e.getErrorMessage());
						}	
					}
					// Short and full period reports differ only in the report range passed; both
					// read the dates from the command.
					if(periodReport != null && command.getType() == RemoteCommandType.PeriodReportShort && !syncContext.isClosed()) {
						remoteCommands.markStarted(command.getId());
						try {
							periodReport.printPeriodReport(command.getDateRange().getFrom(), command.getDateRange().getTo(), ReportRange.SHORT);
							remoteCommands.markDone(command.getId());
						}catch (PeriodReportException e) {
							ExtIdRegistry.getLogger().log(Level.SEVERE, "[wykonajZdalnePolecenia]" + syncContext.getName(), e);
							remoteCommands.markFailed(command.getId(), e.getErrorMessage());
						}catch (ReportParamException e) {
							ExtIdRegistry.getLogger().log(Level.SEVERE, "[wykonajZdalnePolecenia]" + syncContext.getName(), e);
							// A date-range parameter the POS cannot read is reported back with a
							// fixed message instead of the exception text.
							remoteCommands.markFailed(command.getId(), "Kasa nie może pobrać parametru zakresu dat raportu");
						}	
					}
					if(periodReport != null && command.getType() == RemoteCommandType.PeriodReportFull && !syncContext.isClosed()) {
						remoteCommands.markStarted(command.getId());
						try {
							periodReport.printPeriodReport(command.getDateRange().getFrom(), command.getDateRange().getTo(), ReportRange.FULL);
							remoteCommands.markDone(command.getId());
						}catch (PeriodReportException e) {
							ExtIdRegistry.getLogger().log(Level.SEVERE, "[wykonajZdalnePolecenia]" + syncContext.getName(), e);
							remoteCommands.markFailed(command.getId(), e.getErrorMessage());
						}catch (ReportParamException e) {
							ExtIdRegistry.getLogger().log(Level.SEVERE, "[wykonajZdalnePolecenia]" + syncContext.getName(), e);
							remoteCommands.markFailed(command.getId(), "Kasa nie może pobrać parametru zakresu dat raportu");
						}	
					}
				}
			}catch(ServiceException e) {
				// A ServiceException, for example from fetching or marking a command, ends the
				// remaining commands of this pass and is only logged.
				ExtIdRegistry.getLogger().log(Level.SEVERE, "[wykonajZdalnePolecenia]" + syncContext.getName(), e);
			}
		}
	}
	
	
	/**
	 * Wykonuje synchronizacje danych
	 */
	private boolean exchangeData(SyncTable sync, SyncMode syncMode, String tableName) throws ServiceException{
		
		// Returns false only here, when the context is already closed; otherwise the method
		// returns true or throws, so callers read false as a stop signal.
		if(syncContext.isClosed())
			return false;
		
		//It wait in the method if DBController is busy
		waitIfPaused();

		// Product and Customer, matched ignoring case, report progress every 100 records; other
		// tables report every record.
		boolean productOrCustomer = false;
		if (tableName.compareToIgnoreCase("Product") == 0 || tableName.compareToIgnoreCase("Customer") == 0) {
			productOrCustomer = true;
		}
		
		
		//readResult of method
		boolean readResult = true;
		Stopwatch stnsw = CalendarDates.newStopwatch();
		if (debugEnabled)
			System.out.println("Jestes w funkcji exchangeData"+sync.getName() + " dla " + tableName);
		ResultCursor rowData = null;
		//identyfikator wiersza
		ItemKey id;
		//nr wiersza
		int count = 0;
		//parametr okreslajacy co ile krokow ma sie wykonywac commit
		int commitStep = 1000;
		// Regenerate mode reads the stored date with false as the argument, every other mode with
		// true.
		CalendarDate lastUpDate;
		if (syncMode == SyncMode.REGENERATEREMOTEDATA)
			lastUpDate = sync.getLastUpdate(false);
		else
			lastUpDate = sync.getLastUpdate(true);
		try {
			// tryb zapisu rekordow
			SyncCheckMode syncCheckMode = SyncCheckMode.SYNCHRONIZATION_WITH_CHECK;
			//obiekt z danymi serwera zdalnego
			switch (syncMode) {
			// Cases fall through: ALL resets the date to the epoch and continues into FIRST, which
			// drops the per-record check when the target table is empty and prepares progress, and
			// both end in PERMANENT's read of rows changed since the date.
			case ALL: 
				lastUpDate = CalendarDates.fromMillis(0); 
			case FIRST:
				if (sync.isTargetEmpty())
					syncCheckMode = SyncCheckMode.SYNCHRONIZATION;
				if (progressListener != null) {
					sync.prepareProgress(lastUpDate);
				}
			case PERMANENT:
				rowData = sync.getChangedSince(lastUpDate);	
				break;
			case REGENERATEREMOTEDATA:
				sync.isTargetEmpty();
				if (progressListener != null) {
					sync.prepareProgress(lastUpDate);
				}
				rowData = sync.getChangedSince(lastUpDate);	
				// Regenerate writes every record in REGENERATEDATABASE mode, whatever the target
				// holds.
				syncCheckMode = SyncCheckMode.REGENERATEDATABASE;
				break;
			default:
				break;
			}

			stnsw.start();
				
			//Przepisanie odczytanych danych
			Row lowLevelConnection = sync.openConnection();
			try {
				
				// PERMANENT filters the rows through the table's POS filter from the stored date,
				// refreshes the app's cached data for each written record and saves the filter's
				// last date every 1000 records; the other modes write straight from the cursor.
				if (syncMode == SyncMode.PERMANENT) {
					DataRecord r;
					sync.getPosFilter().setFromDate(lastUpDate);
					ArrayList<DataRecord> dataBeforePosFilter = sync.getPosFilter().filter(rowData);
					
					for(int i = 0;i < dataBeforePosFilter.size();i++) {	
						r = dataBeforePosFilter.get(i);
												
						try {
							sync.writeRecord(r, lowLevelConnection, syncCheckMode);
						}catch(RecordSkipException e) {
							// A record that cannot be written yet goes onto the recheck list and
							// is neither counted nor refreshed.
							sync.markForRecheck(lowLevelConnection, r);
							continue;
						}
						
						if (sync.getDataType() != null) {
							syncContext.refreshData(buildRecordSource(r), sync.getDataType(), false);

						}
	
						//Aktualizacja daty
						count++;
						// Example: 2500 written records save the date after the 1000th and 2000th;
						// the remaining 500 are covered by the save after the loop.
						if ((count % commitStep) == 0) {
							sync.saveLastUpdate(sync.getPosFilter().getLastDate(), lowLevelConnection);
						}	

					}

					//specjalna obsluga permanent - aktualizacja daty
					if (count > 0) {
						CalendarDate nextFromDateUpdate;
						int dayShift = 1;
						boolean endOfRead = false;
						// The target is one millisecond past the filter's last record date.
						nextFromDateUpdate = CalendarDates.fromMillis(sync.getPosFilter().getLastDate().toDate().getTime() + 1);
						// Saves the last date plus 1 ms, reads the stored date back, and while the
						// stored value is still below the target tries plus 2 ms, plus 3 ms and so
						// on. Example: a last date of x ms saves x+1, and if that reads back as
						// x+1 or later the loop ends after one save.
						while ( !endOfRead) {
								//zapisujemy date ostatniego rekordu przesunieta o kolejne milisekundy,
								//az odczytana data ostatniej aktualizacji ja osiagnie
								lastUpDate = CalendarDates.fromMillis(sync.getPosFilter().getLastDate().toDate().getTime() + dayShift);
								sync.saveLastUpdate(lastUpDate, lowLevelConnection);

								if (nextFromDateUpdate.compareWith(sync.getLastUpdate(true)) <= 0) {
									endOfRead = true;
								}
								dayShift++;

						}
					}
												
				}else {
					while (rowData.next()) {
						DataRecord r = rowData.getRecord();
						try {
							sync.writeRecord(r, lowLevelConnection, syncCheckMode);
						}catch(RecordSkipException e) {
							sync.markForRecheck(lowLevelConnection, r);
							continue;
						}
	
						//Aktualizacja daty
						count++;
						// Every 1000th record the date is committed through the table; the others
						// only keep the record's date in memory for the save after the loop.
						if ((count % commitStep) == 0) {
							lastUpDate = sync.commitRecordDate(r,lowLevelConnection);
						}else {
							lastUpDate = sync.getRecordDate(r);
						}

						if (progressListener != null) {
							if (productOrCustomer) {
								if (count % 100 == 0) 
									progressListener.update(DialogEvent.COUNT, count);
							}else {
								progressListener.update(DialogEvent.COUNT, count);
							}
						}
					}
					
					//aktualizacja daty ostatniej synchronizacji
					if (count > 0) {
						// Saves one millisecond past the last written record's date; when nothing
						// was written the stored date stays as it was, so an empty read changes
						// nothing.
						CalendarDate adjastLastDate = CalendarDates.fromMillis(lastUpDate.toDate().getTime() + 1);
						sync.saveLastUpdate(adjastLastDate, lowLevelConnection);
					}
				}
				
				// Closed and set to null here so the finally block does not close it a second
				// time.
				if (rowData != null) {
					rowData.close();
					rowData = null;
				}

				{
					boolean needCheckNext = true;
					//ponowna proba zapisu rekordow odlozonych po bledzie zapisu
					ResultCursor checkedData;
					// Retries records that were set aside after a RecordSkipException. Outside
					// PERMANENT, a skip forces another full pass only if that pass wrote a record,
					// so this repeats until every set-aside record is written or a pass writes
					// none. In PERMANENT mode a single pass is made and the rest waits for the next cycle.
					while (needCheckNext) {
						needCheckNext = false;
						boolean written = false;
						// Each pass reads the recheck list afresh, fetches each record by its Id
						// through the table, writes it with checking and removes it from the list
						// once written.
						checkedData = sync.getRecheckList(lowLevelConnection);
						DataRecord r = null;
						try {
							while (checkedData.next()) {
								id = checkedData.getRecord().getKey("Id");
								r = sync.getRecord(id);
								sync.writeRecord(r, lowLevelConnection, SyncCheckMode.SYNCHRONIZATION_WITH_CHECK);
								sync.removeRecheck(lowLevelConnection, id);
								written = true;
							}
						} catch (RecordSkipException e) {
							// The skip ends the current pass; r is the record whose write threw,
							// and it is put back on the list so it stays pending.
							if (syncMode != SyncMode.PERMANENT && written) {
								needCheckNext = true;
							}
							if (r != null)
								sync.markForRecheck(lowLevelConnection, r);
						}finally {
							checkedData.close();
						}
					}
				}


			} finally {
				if (rowData != null)
					rowData.close();

				lowLevelConnection.close();
			}
		} catch (ServiceException es) {
			throw es;
		} catch (DataException2 e) {
			// DataException2 and RemoteException become a ServiceException naming the sync table
			// and table name; the original exception is not attached.
			e.printStackTrace();
			throw new ServiceException("[exchangeData]"+sync.getName()+""+tableName);			
		}catch (RemoteException e) {
			throw new ServiceException("[exchangeData]"+sync.getName()+""+tableName);
		} finally {
			stnsw.stop();
		}

		return readResult;
	}

	/**
	 * Wraps a single record in a cursor so refreshData updates only that record, not the whole
	 * table.
	 */
	private ResultCursor buildRecordSource(DataRecord r) {
		return RecordListFactory.toCursor(RecordListFactory.toList(r));
	}
	
	
	/*
	 * ponowna aktualizacja dokumentow
	 */
	public void resync() {
		// Lets other code run a document exchange outside the loop; the synchronized
		// updateDocuments keeps it from overlapping the loop's own call.
		updateDocuments(syncKey);
	}
	
	/**
	 * Sprawdza w konfiguracji bazy zdalnej czy obslugiwane sa konta klientow
	 */
	private boolean isSupportCustomerAccount() {
		// Reads the supportCustomerAccount entry from the central configuration; only the exact
		// value "1" means supported, while null or any other value means not. If the read fails,
		// the local configuration decides instead.
		String support = null;
		boolean supported = false;
		try {
			support = ConfigRepository.readValue(syncContext.getRemotePool().getConnection(), "Config", "_pcm", ConfigParam.supportCustomerAccount.toString(), true);
			if (support != null && support.equals("1"))
				supported = true;
			else
				supported = false;
		}catch(Exception e) {
			supported = AppContext.getConfiguration().getCustomerSettings().isCustomerAccountSupported();
		}
		return supported;
	}
	

}
