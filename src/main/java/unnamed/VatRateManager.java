/*
 * Serves VAT rates: read first scans the in-memory list and falls back to the registry, while
 * write and delete always go to the registry. Each of these remote calls runs in a worker (reader,
 * writer or deleter) on a new thread while the caller blocks on a callback the worker counts down,
 * then rethrows the worker's stored error. Lookup by external id calls the registry directly.
 * initialize registers the listener that fills the list, so it must run before the cache is of
 * use.
 */
package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.logging.Level;

class VatRateManager implements VatRateProvider {

	DocumentConverter registry = null;
	private ExecutorService executor;

	public VatRateManager(DocumentConverter registry, ExecutorService executor, VatRateList vatRates) {
		this.registry = registry;
		this.vatRates = vatRates;
		this.executor = executor;
	}

	/**
	 * Filled by VatRateListener; read scans it before asking the registry.
	 */
	VatRateList vatRates = null;
	
	@Override
	public void setLatch(CompletionLatch done) {
		// The latch is handed on to the rate list unchanged.
		vatRates.setLatch(done);
	}

	public void initialize() {
		registerListener();
	}

	/**
	 * The rates are read when the manager is initialized, and its listener reads them again after
	 * each change: a progress ends at once.
	 */
	public void setProgress(CompletionLatch progress) {
		if (progress != null) {
			progress.onDone();
		}
	}

	/** The rates in use, from the first. */
	public DiscountCursor getCursor() {
		return new DiscountCursor(this);
	}

	private void registerListener() {
		registry.addListener(new VatRateListener(this));
	}

	@Override
	public Discount2 read(ItemKey symbol) throws ProviderException {

		try {

			// Linear scan: the first rate whose key compares equal to symbol is returned with no
			// remote call.
			for (int i = 0; i < vatRates.size(); i++) {

				Discount2 current = vatRates.get(i);

				if (current.key().compareTo(symbol) == 0) {
					return current;
				}
			}

			// The reader counts done down in its finally block, so await returns once the registry
			// call ends, whether it succeeded or failed.
			CompletionCallback done = AppContext.createCallback();
			VatRateReader function = new VatRateReader(this, symbol, done);
			final Thread t = new Thread(function);
			t.start();
			done.await();

			// A failure caught on the worker thread is rethrown here and turned into a
			// ProviderException below.
			if (function.error != null)
				throw function.error;

			// A rate missing from the list is built from the fetched record and is not added to
			// the list.
			return VatRateMapper.fromRecord(function.result);

		} catch (DataException e) {
			// Every failure is logged at SEVERE and wrapped, so callers only ever see
			// ProviderException.
			AppContext.logger().log(Level.SEVERE, "Wystąpił błąd podczas odczytu staki vat", e);
			throw new ProviderException("Błąd odczytu stawki vat", e);
		} catch (ServiceException e) {
			AppContext.logger().log(Level.SEVERE, "Wystąpił błąd podczas odczytu staki vat", e);
			throw new ProviderException("Błąd odczytu stawki vat", e);
		} catch (ProgressException e) {
			AppContext.logger().log(Level.SEVERE, "Wystąpił błąd podczas odczytu staki vat", e);
			throw new ProviderException("Błąd odczytu stawki vat", e);
		}
	}

	@Override
	public DataRecord readByExternalId(String id) throws CashierException {

		try {
			// Goes straight to the registry with no cache lookup or worker thread; any Throwable,
			// errors included, becomes a CashierException.
			return registry.findByExternalId(id);
		} catch (Throwable e) {
			AppContext.logger().log(Level.SEVERE, "[readVatRateReadByExtId] " + e.getMessage(), e);
			throw new CashierException("Błąd przy odczycie stawki vat dla podanego ExternalId", "", e);
		}
	}

	@Override
	public void write(Discount2 rate) throws CashierException {

		try {

			CompletionCallback done = AppContext.createCallback();
			VatRateWriter function = new VatRateWriter(this, rate.data(), done);
			final Thread t = new Thread(function);
			t.start();
			done.await();

			if (function.error != null)
				throw function.error;

			// Copies the record returned by the save back into the caller's rate.
			rate.update(function.result);

		} catch (ServiceException e) {
			AppContext.logger().log(Level.SEVERE, "Wystąpił błąd podczas zapisu staki vat", e);
			throw new CashierException("Błąd podczas zapisu stawki vat", "", e);
		} catch (DataException e) {
			AppContext.logger().log(Level.SEVERE, "Wystąpił błąd podczas zapisu staki vat", e);
			throw new CashierException("Błąd podczas zapisu stawki vat", "", e);
		} catch (ProgressException e) {
			AppContext.logger().log(Level.SEVERE, "Wystąpił błąd podczas zapisu staki vat", e);
			throw new CashierException("Błąd podczas zapisu stawki vat", "", e);
		}
	}

	@Override
	public void delete(ItemKey key) throws CashierException {

		try {
			CompletionCallback done = AppContext.createCallback();
			VatRateDeleter function = new VatRateDeleter(this, key, done);
			final Thread t = new Thread(function);
			t.start();
			done.await();

			// A failure caught on the worker thread is rethrown here and turned into a
			// CashierException below.
			if (function.error != null)
				throw function.error;

		} catch (ServiceException e) {
			AppContext.logger().log(Level.SEVERE, "Wystąpił błąd podczas stawki vat", e);
			throw new CashierException("Błąd podczas usuwania stawki vat", "", e);
		} catch (ProgressException e) {
			AppContext.logger().log(Level.SEVERE, "Wystąpił błąd podczas stawki vat", e);
			throw new CashierException("Błąd podczas usuwania stawki vat", "", e);
		}
	}

	@Override
	public boolean isAvailable() {
		// Available only while the registry reports the VAT rate form as enabled.
		return registry.isEnabled(FormType.VAT_RATE);
	}

	@Override
	public ValueIterator iterator() {
		return new VatRateIterator(this);
	}

	@Override
	public boolean isReady() {
		return registry.isReady();
	}

}
