/*
 * Serves measure units: read first scans the in-memory list and falls back to the registry, while
 * write and delete always go to the registry. Each remote call runs in a worker (reader, writer or
 * deleter) on a new thread while the caller blocks on a callback that the worker counts down, then
 * rethrows the worker's stored error. initialize must be called so that the listener registered
 * with the registry keeps the list filled.
 */
package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.logging.Level;

class MeasureUnitManager implements MeasureUnitProvider {

	DocumentConverter registry = null;
	private ExecutorService executor = null;

	public MeasureUnitManager(DocumentConverter registry, ExecutorService executor, MeasureUnitList units) {
		this.registry = registry;
		this.units = units;
		this.executor = executor;
	}

	/**
	 * Filled by MeasureUnitListener; read scans it before asking the registry.
	 */
	MeasureUnitList units = null;
	int cursor = 0;

	public void initialize() {
		registerListener();
	}

	private void registerListener() {
		registry.addListener(new MeasureUnitListener(this));
	}

	@Override
	public MeasureUnit read(ItemKey symbol) throws ProviderException {

		try {

			// Linear scan: the first unit whose key compares equal to symbol is returned with no
			// remote call.
			for (int i = 0; i < units.size(); i++) {

				MeasureUnit current = units.get(i);

				if (current.key().compareTo(symbol) == 0) {
					return current;
				}
			}

			// The reader counts done down in its finally block, so await returns once the registry
			// call ends, whether it succeeded or failed.
			CompletionCallback done = AppContext.createCallback();
			MeasureUnitReader function = new MeasureUnitReader(this, symbol, done);
			final Thread t = new Thread(function);
			t.start();
			done.await();

			// A failure caught on the worker thread is rethrown here and turned into a
			// ProviderException below.
			if (function.error != null)
				throw function.error;

			// A unit missing from the list is built from the fetched record and is not added to
			// the list.
			return MeasureUnitMapper.fromRecord(function.result);

		} catch (DataException e) {
			// Every failure is logged at SEVERE and wrapped, so callers only ever see
			// ProviderException.
			AppContext.logger().log(Level.SEVERE, "Wystąpił błąd podczas odczytu jednostki miary", e);
			throw new ProviderException("Błąd odczytu jednostki miary", e);
		} catch (ServiceException e) {
			AppContext.logger().log(Level.SEVERE, "Wystąpił błąd podczas odczytu jednostki miary", e);
			throw new ProviderException("Błąd odczytu jednostki miary", e);
		}

		catch (ProgressException e) {
			AppContext.logger().log(Level.SEVERE, "Wystąpił błąd podczas odczytu jednostki miary", e);
			throw new ProviderException("Błąd odczytu jednostki miary", e);
		}
	}

	@Override
	public void write(MeasureUnit unit) throws CashierException {

		try {

			CompletionCallback done = AppContext.createCallback();
			MeasureUnitWriter function = new MeasureUnitWriter(this, unit.data(), done);
			final Thread t = new Thread(function);
			t.start();
			done.await();

			if (function.error != null)
				throw function.error;

			// Copies the record returned by the save back into the caller's unit.
			unit.update(function.result);

		} catch (ServiceException e) {
			AppContext.logger().log(Level.SEVERE, "Wystąpił błąd podczas zapisu jednostki miary", e);
			throw new CashierException("Błąd podczas zapisu jednostki miary", "", e);
		} catch (DataException e) {
			AppContext.logger().log(Level.SEVERE, "Wystąpił błąd podczas zapisu jednostki miary", e);
			throw new CashierException("Błąd podczas zapisu jednostki miary", "", e);
		} catch (ProgressException e) {
			AppContext.logger().log(Level.SEVERE, "Wystąpił błąd podczas zapisu jednostki miary", e);
			throw new CashierException("Błąd podczas zapisu jednostki miary", "", e);
		}
	}

	@Override
	public void delete(ItemKey key) throws CashierException {

		try {
			CompletionCallback done = AppContext.createCallback();
			MeasureUnitDeleter function = new MeasureUnitDeleter(this, key, done);
			final Thread t = new Thread(function);
			t.start();
			done.await();

			if (function.error != null)
				throw function.error;

		} catch (ServiceException e) {
			AppContext.logger().log(Level.SEVERE, "Wystąpił błąd podczas usuwania jednostki miary", e);
			// The cause's message is appended to the CashierException text.
			throw new CashierException("Błąd podczas usuwania jednostki miary." + e.getMessage(), e);
		} catch (ProgressException e) {
			AppContext.logger().log(Level.SEVERE, "Wystąpił błąd podczas usuwania jednostki miary", e);
			throw new CashierException("Błąd podczas usuwania jednostki miary." + e.getMessage(), e);
		}
	}

	@Override
	public boolean isAvailable() {
		// Available only while the registry reports the unit-name form as enabled.
		return registry.isEnabled(FormType.UNIT_NAME);
	}

	@Override
	public ValueIterator iterator() {
		return new MeasureUnitIterator(this);
	}

	@Override
	public boolean isReady() {
		return registry.isReady();
	}

}
