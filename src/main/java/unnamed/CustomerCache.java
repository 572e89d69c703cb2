/*
 * Keeps every loaded customer in memory and answers lookups by list position, card code, license
 * plate and tax number. Clients live in a list whose positions are the indices that all accessors
 * take. A key list sorted by customer id maps ids back to positions, a flat card list with a
 * per-client map of card positions serves card lookups, and a plate index maps normalized plates
 * to ids. ClientLoader fills all of these, on the caller's thread or on the executor, and marks
 * the cache loaded when it finishes. The string accessors and comparators hold the read lock while
 * they read.
 */
package unnamed;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantReadWriteLock;
import java.util.logging.Level;

class CustomerCache extends BaseRuleProvider implements CustomerBuffer
{
	private final ReentrantReadWriteLock rwLock = new ReentrantReadWriteLock();
	private final Lock readLock = this.rwLock.readLock();

	/**
	 * Tertiary strength, set in the constructor, makes case and accent differences count in the
	 * title and email keys.
	 */
	Collator collator = null;
	private ExecutorService executor;
	/**
	 * Null until the first load starts; ClientLoader treats null as the sign of a first load.
	 * Entries are ordered by customer id once that load ends.
	 */
	ArrayList<ClientKey> sortedClients = null;
	ArrayList<ClientRecord> clients = null;
	ArrayList<CardEntry> cards = new ArrayList();
	/**
	 * Maps a client position to the positions of its cards in the card list; the loader keeps
	 * these positions current when cards are removed.
	 */
	HashMap<Integer, int[]> cardIndexByClient = new HashMap();
	boolean loaded = false;
	CompletionLatch listener = null;

	RecordSchema schema = null;

	private OfficeConverter converter = null;

	/**
	 * Keys are plates trimmed and upper-cased; values are the owning client's id.
	 */
	HashMap<String, ItemKey> plateIndex = null;

	CustomerCache(AppLogger logger, ExecutorService executor, RecordSchema schema, OfficeConverter converter)
	{
		super(logger);

		this.schema = schema;
		this.converter = converter;
		this.executor = executor;

		this.collator = Collator.getInstance();
		this.collator.setStrength(3);

		this.clients = new ArrayList();
		this.plateIndex = new HashMap();
	}

	@Override
	public boolean registerListener(CompletionLatch latch)
	{
		// If loading has already finished, a non-null latch completes at once; otherwise the latch
		// replaces the stored listener, and null detaches any listener. Returns true while the
		// load is still pending.
		if ((this.loaded) && (latch != null))
			latch.complete();
		else {
			this.listener = latch;
		}

		return !this.loaded;
	}

	/**
	 * Loads the program's contractors into the cache anew (ContractorStore). The progress ends once
	 * they are in, at once when an earlier load is in already; a load that cannot start ends it with
	 * the error. null detaches it.
	 */
	public void setProgress(CompletionLatch progress)
	{
		registerListener(progress);
		if (progress == null)
			return;
		try {
			// Passing false hands the load to the executor, so this returns before the data is in;
			// completion arrives through the registered listener.
			load(new ContractorStore().open(null), false);
		} catch (DataException2 e) {
			this.logger.log(Level.SEVERE, e.getMessage(), e);
			progress.onError(e.getMessage());
			progress.onDone();
		}
	}

	@Override
	public synchronized void addObserver(Listener observer)
	{
		super.addObserver(observer);
	}

	@Override
	public synchronized void removeObserver(Listener observer)
	{
		super.removeObserver(observer);
	}

	@Override
	public int compareByFirstName(int client1, int client2)
	{
		this.readLock.lock();
		try
		{
			// A position out of range throws IndexOutOfBoundsException from the list; the other
			// string comparators here work the same way, each on its own field.
			return this.clients.get(client1).firstName.compareToIgnoreCase(this.clients.get(client2).firstName);
		}
		finally
		{
			this.readLock.unlock();
		}
	}

	@Override
	public int compareByStreet(int client1, int client2)
	{
		this.readLock.lock();
		try
		{
			return this.clients.get(client1).street.compareToIgnoreCase(this.clients.get(client2).street);
		}
		finally
		{
			this.readLock.unlock();
		}
	}

	@Override
	public int compareByPostCode(int client1, int client2)
	{
		this.readLock.lock();
		try
		{
			return this.clients.get(client1).postCode.compareToIgnoreCase(this.clients.get(client2).postCode);
		}
		finally
		{
			this.readLock.unlock();
		}
	}

	@Override
	public int compareByTaxNumberDigits(int client1, int client2)
	{
		this.readLock.lock();
		try
		{
			return this.clients.get(client1).taxNumberDigits.compareToIgnoreCase(this.clients.get(client2).taxNumberDigits);
		}
		finally
		{
			this.readLock.unlock();
		}
	}

	@Override
	public int compareByTaxNumber(int client1, int client2)
	{
		this.readLock.lock();
		try
		{
			return this.clients.get(client1).taxNumber.compareToIgnoreCase(this.clients.get(client2).taxNumber);
		}
		finally
		{
			this.readLock.unlock();
		}
	}

	@Override
	public int compareByPrimaryKey(int client1, int client2)
	{
		this.readLock.lock();
		try
		{
			// CollationKey results are clamped to -1, 0 or 1; the secondary-key comparator does
			// the same.
			int result = this.clients.get(client1).primaryKey.compareTo(this.clients.get(client2).primaryKey);
			if (result < 0) return -1;
			return result > 0 ? 1 : 0;
		}
		finally {
			this.readLock.unlock();
		}
	}

	@Override
	public int compareByPhone(int client1, int client2)
	{
		this.readLock.lock();
		try
		{
			return this.clients.get(client1).phone.compareToIgnoreCase(this.clients.get(client2).phone);
		}
		finally
		{
			this.readLock.unlock();
		}
	}

	@Override
	public int compareByCity(int client1, int client2)
	{
		this.readLock.lock();
		try
		{
			return this.clients.get(client1).city.compareToIgnoreCase(this.clients.get(client2).city);
		}
		finally
		{
			this.readLock.unlock();
		}
	}

	@Override
	public int compareByLastName(int client1, int client2)
	{
		this.readLock.lock();
		try
		{
			return this.clients.get(client1).lastName.compareToIgnoreCase(this.clients.get(client2).lastName);
		}
		finally
		{
			this.readLock.unlock();
		}
	}

	@Override
	public int compareBySecondaryKey(int client1, int client2)
	{
		this.readLock.lock();
		try
		{
			int result = this.clients.get(client1).secondaryKey.compareTo(this.clients.get(client2).secondaryKey);
			if (result < 0) return -1;
			return result > 0 ? 1 : 0;
		}
		finally {
			this.readLock.unlock();
		}
	}

	@Override
	public String getPostCode(int index)
	{
		this.readLock.lock();
		try
		{
			return this.clients.get(index).postCode;
		}
		finally
		{
			this.readLock.unlock();
		}
	}

	@Override
	public String getStreet(int index)
	{
		this.readLock.lock();
		try
		{
			return this.clients.get(index).street;
		}
		finally
		{
			this.readLock.unlock();
		}
	}

	@Override
	public String getFirstName(int index)
	{
		this.readLock.lock();
		try
		{
			return this.clients.get(index).firstName;
		}
		finally
		{
			this.readLock.unlock();
		}
	}

	@Override
	public String getTaxNumber(int index)
	{
		this.readLock.lock();
		try
		{
			return this.clients.get(index).taxNumber;
		}
		finally
		{
			this.readLock.unlock();
		}
	}

	@Override
	public String getTaxNumberDigits(int index)
	{
		this.readLock.lock();
		try
		{
			return this.clients.get(index).taxNumberDigits;
		}
		finally
		{
			this.readLock.unlock();
		}
	}

	@Override
	public String getTitle(int index)
	{
		this.readLock.lock();
		try
		{
			return this.clients.get(index).title;
		}
		finally
		{
			this.readLock.unlock();
		}
	}

	@Override
	public String getPhone(int index)
	{
		this.readLock.lock();
		try
		{
			return this.clients.get(index).phone;
		}
		finally
		{
			this.readLock.unlock();
		}
	}

	@Override
	public String getCity(int index)
	{
		this.readLock.lock();
		try
		{
			return this.clients.get(index).city;
		}
		finally
		{
			this.readLock.unlock();
		}
	}

	@Override
	public String getLastName(int index)
	{
		this.readLock.lock();
		try
		{
			return this.clients.get(index).lastName;
		}
		finally
		{
			this.readLock.unlock();
		}
	}

	@Override
	public ItemKey getId(int index)
	{
		this.readLock.lock();
		try
		{
			return this.clients.get(index).id;
		}
		finally
		{
			this.readLock.unlock();
		}
	}

	@Override
	public int getAddressCount(int index)
	{
		this.readLock.lock();
		try
		{
			return this.clients.get(index).addresses.size();
		}
		finally
		{
			this.readLock.unlock();
		}
	}

	@Override
	public String getAddressText(int index, int addressIndex)
	{
		this.readLock.lock();
		try
		{
			ClientRecord rec = this.clients.get(index);
			// A position past the client's last address yields an empty string rather than an
			// exception.
			if (addressIndex >= rec.addresses.size()) return "";
			AddressEntry addr = rec.addresses.get(addressIndex);
			return addr.getCode();
		}
		finally
		{
			this.readLock.unlock();
		}
	}

	@Override
	public ItemKey getAddressId(int index, int addressIndex)
	{
		this.readLock.lock();
		try
		{
			ClientRecord rec = this.clients.get(index);
			// Same bound as above, but the answer is null.
			if (addressIndex >= rec.addresses.size()) return null;
			AddressEntry addr = rec.addresses.get(addressIndex);
			return addr.getId().getKey();
		}
		finally
		{
			this.readLock.unlock();
		}
	}

	@Override
	public boolean isHidden(int index)
	{
		this.readLock.lock();
		try
		{
			return this.clients.get(index).hidden;
		}
		finally
		{
			this.readLock.unlock();
		}
	}

	public synchronized void setHidden(int idx, boolean hid)
	{
		ClientRecord rec = this.clients.get(idx);
		rec.hidden = hid;

		// Hiding removes the client's plates from the plate index; showing puts them back and
		// overwrites any other client's mapping for the same plate.
		for (int i = 0; i < rec.plates.size(); i++)
			if (hid) {
				ItemKey clientId = this.plateIndex.get(rec.plates.get(i).plate.trim().toUpperCase());
				try {
					// only drop the plate if it still points to this client
					if (clientId != null && clientId.compareKey(rec.id) == 0)
						this.plateIndex.remove(rec.plates.get(i).plate.trim().toUpperCase());
				} catch (DataException2 e) {
					e.printStackTrace();
				}
			} else {
				this.plateIndex.put(rec.plates.get(i).plate.trim().toUpperCase(), rec.id);
			}
	}

	// Index of the client in the list, or the negative insertion point when it is not known yet
	int findClientIndex(ClientKey key)
	{
		// With no key list yet, -1 encodes insertion point 0.
		if (this.sortedClients == null)
			return -1;

		int idx = Collections.binarySearch(this.sortedClients, key, new DbIdComparator(this));
		if (idx < 0) {
			// Binary search gives -(p + 1) for a missing key, where p is where the key belongs;
			// for example, -3 means position 2.
			return idx;
		}

		// A hit returns the stored position in the client list, not the key's place in the sorted
		// list.
		return this.sortedClients.get(idx).index.intValue();
	}

	@Override
	public synchronized int size()
	{
		return this.clients.size();
	}

	@Override
	public OfficeRecord findByCard(String cardCode, boolean emulateStand, boolean bazyMobile) throws DataAccessException
	{
		boolean disabled = false;
		boolean futureFrom = false;

		CalendarDate now = CalendarDates.now();

		CalendarDate futureFromDate = null;
		// Cards are scanned linearly in list order; a card counts only when its code matches
		// ignoring case and it either has no expiry or expires after now.
		for (int i = 0; i < this.cards.size(); i++) {
			if ((this.cards.get(i).code.compareToIgnoreCase(cardCode) == 0) && ((this.cards.get(i).expiry == null) || (this.cards.get(i).expiry.compareTo(now) > 0))) {
				this.readLock.lock();
				try {
					// Cards of hidden clients are skipped; the finally block still releases the
					// read lock on continue and on return.
					if (this.clients.get(this.cards.get(i).clientIndex).hidden) {
						continue;
					}

					futureFromDate = null;
					boolean fromOk = false;
					boolean toOk = false;
					// emulateStand bypasses both date checks; the second check also applies only
					// when bazyMobile is set.
					if ((emulateStand) || (this.cards.get(i).activeFrom == null))
						fromOk = true;
					else {
						CalendarDate nextActiveFrom = this.cards.get(i).activeFrom.getDate();
						nextActiveFrom.addDays(1);
						fromOk = nextActiveFrom.compareTo(now) > 0;
					}
					toOk = false;
					if ((emulateStand) || (this.cards.get(i).activeUntil == null) || (!bazyMobile))
						toOk = true;
					else {
						toOk = this.cards.get(i).activeUntil.compareTo(now) <= 0;
					}

					// A failed first check records disabled, and a failed second check records
					// futureFrom and keeps activeUntil for the message; the scan then continues
					// with later cards. The first card that passes both checks returns its
					// client's full record from the converter.
					if ((!fromOk) || (!toOk)) {
						if (!fromOk)
							disabled = true;
						else if (!toOk) {
							futureFrom = true;
							futureFromDate = this.cards.get(i).activeUntil;
						}
						continue;
					}
					ItemKey tmp = this.clients.get(this.cards.get(i).clientIndex).id;

					return this.converter.getRecord(tmp);
				} catch (DescriptorParseException dex) {
					throw new DataAccessException("B\u0141\u0105d parsowania daty karty od"); } finally {
					this.readLock.unlock();
				}
			}
		}

		// When no card is usable, futureFrom takes precedence over disabled, and disabled takes
		// precedence over the generic not-found message from the resource bundle.
		if (futureFrom) {
			String message = "";
			if (futureFromDate != null) {
				try {
					// show the time only when the date does not start at midnight
					String fmt;
					if (futureFromDate.compareTo(futureFromDate.getDate()) == 0)
						fmt = "yyyy-MM-dd";
					else
						fmt = "yyyy-MM-dd HH:mm:ss";
					message = "\nKarta wa\u017cna od " + futureFromDate.format(fmt) + ".";
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			throw new DataAccessException("Karta " + cardCode + " jest jeszcze nieaktywna. " + message);
		}if (disabled) {
			throw new DataAccessException("Up\u0142yn\u0105\u0142 termin wa\u017cno\u015bci dla karty o kodzie: " + cardCode + ". ");
		}

		throw new DataAccessException(Messages.getBundle().getString("TCustomerBuffer.Brak_klienta_z_numerem_karty") + cardCode);
	}

	@Override
	public boolean isCardActive(String cardCode)
	{
		CalendarDate now = CalendarDates.now();

		// The first matching card that has not expired decides the result, and later cards with
		// the same code are ignored; no match gives false.
		for (int i = 0; i < this.cards.size(); i++) {
			CardEntry ent = this.cards.get(i);
			if ((ent.code.compareToIgnoreCase(cardCode) == 0) && ((ent.expiry == null) || (ent.expiry.compareTo(now) > 0))) {
				return ent.active;
			}
		}
		return false;
	}

	@Override
	public ItemKey getCardClientId(String cardCode)
	{
		CalendarDate now = CalendarDates.now();

		// Same matching rule as isCardActive; no match gives null.
		for (int i = 0; i < this.cards.size(); i++) {
			CardEntry ent = this.cards.get(i);
			if ((ent.code.compareToIgnoreCase(cardCode) == 0) && ((ent.expiry == null) || (ent.expiry.compareTo(now) > 0))) {
				return ent.clientId;
			}
		}
		return null;
	}

	@Override
	public int getCardDiscount(String cardCode)
	{
		CalendarDate now = CalendarDates.now();

		// Same matching rule again; no match gives 0.
		for (int i = 0; i < this.cards.size(); i++) {
			CardEntry ent = this.cards.get(i);
			if ((ent.code.compareToIgnoreCase(cardCode) == 0) && ((ent.expiry == null) || (ent.expiry.compareTo(now) > 0))) {
				return ent.discount;
			}
		}
		return 0;
	}

	@Override
	public void load(ResultCursor records, boolean sync)
	{
		try
		{
			// With sync set, the loader runs on the calling thread; otherwise it is submitted to
			// the executor, and with no executor nothing is loaded.
			if (sync) { new ClientLoader(this, records).run(); } else { if (this.executor == null) return;
				this.executor.submit(new ClientLoader(this, records));
			} } catch (RuntimeException e) {
			this.logger.log(Level.SEVERE, e.getMessage(), e);
		}
	}

	@Override
	public boolean isForeign(int index) {
		return this.clients.get(index).foreign;
	}

	@Override
	public boolean isVip(int index)
	{
		return this.clients.get(index).vip;
	}

	@Override
	public boolean isBlocked(int index)
	{
		return this.clients.get(index).blocked;
	}

	@Override
	public boolean isSupplier(int index)
	{
		return this.clients.get(index).supplier;
	}

	@Override
	public boolean isEmployee(int index)
	{
		return this.clients.get(index).employee;
	}

	@Override
	public boolean isEnabled(int index)
	{
		return this.clients.get(index).enabled;
	}

	@Override
	public int compareAddresses(int client1, int address1, int client2, int address2)
	{
		this.readLock.lock();

		String addr_1 = "";
		String addr_2 = "";
		try
		{
			// A missing address compares as an empty string, so it sorts before any non-empty
			// code.
			try
			{
				addr_1 = this.clients.get(client1).addresses.get(address1).getCode();
			} catch (Exception e) {
			}
			try {
				addr_2 = this.clients.get(client2).addresses.get(address2).getCode();
			} catch (Exception e) {
			}
			return addr_1.compareToIgnoreCase(addr_2);
		}
		finally
		{
			this.readLock.unlock();
		}
	}

	@Override
	public OfficeRecord[] findByPlate(String licensePlate, boolean bazyMobile) throws DataAccessException
	{
		try
		{
			this.readLock.lock();
			ArrayList recs = new ArrayList();
			Set clientIds = new HashSet();
			// Each client is added at most once, even when several of its plates match; only the
			// search text is trimmed, and stored plates are compared as they are.
			for (ClientRecord rec : this.clients) {
				for (PlateEntry plate : rec.plates) {
					if ((clientIds.contains(rec.id)) || (!plate.plate.equalsIgnoreCase(licensePlate.trim())))
						continue;
					recs.add(this.converter.getRecord(rec.id));
					clientIds.add(rec.id);
				}
			}

			if (recs.size() > 0)
				return (OfficeRecord[])recs.toArray(new OfficeRecord[recs.size()]);
		} finally {
			this.readLock.unlock();
		}
		// Reached only when nothing matched; the error carries the LICENSE_PLATE_NOT_FOUND code.
		throw new DataAccessException("Brak klienta z numerem rejestracyjnym: " + licensePlate, ErrorCode.LICENSE_PLATE_NOT_FOUND);
	}

	@Override
	public OfficeRecord[] findByName(String name) throws DataAccessException
	{
		try
		{
			this.readLock.lock();
			Set clientIds = new HashSet();
			for (ClientRecord rec : this.clients) {
				// Matches the stored tax number or its dash-free digits, ignoring case; for
				// example, both "123-456-78-90" and "1234567890" find a client stored with the
				// first form.
				if ((clientIds.contains(rec.id)) || ((!rec.taxNumber.equalsIgnoreCase(name)) && (!rec.taxNumberDigits.equalsIgnoreCase(name))))
					continue;
				clientIds.add(rec.id);
			}

			ArrayList recs = new ArrayList();
			// Records come back in hash-set order, not list order; an empty array means no match.
			for (ItemKey id : (Set<ItemKey>) clientIds) {
				recs.add(this.converter.getRecord(id));
			}

			if (recs.size() > 0)
				return (OfficeRecord[])recs.toArray(new OfficeRecord[recs.size()]);
		} finally {
			this.readLock.unlock();
		}
		return new OfficeRecord[0];
	}

	@Override
	public String getEmail(int index)
	{
		this.readLock.lock();
		try
		{
			return this.clients.get(index).email;
		}
		finally
		{
			this.readLock.unlock();
		}
	}

	@Override
	public CalendarDate getCardExpiry(String cardCode)
	{
		CalendarDate now = CalendarDates.now();
		CalendarDate expiry = null;
		// Any matching card that is still valid makes the result null; otherwise the expiry of the
		// last expired match is returned, or null when no card matches. Example: two matching
		// codes that expired at D1 and then D2 give D2.
		for (int i = 0; i < this.cards.size(); i++) {
			CardEntry ent = this.cards.get(i);
			if (ent.code.compareToIgnoreCase(cardCode) == 0) {
				if ((ent.expiry == null) || (ent.expiry.compareTo(now) > 0)) return null;
				expiry = ent.expiry;
			}
		}
		return expiry;
	}
}
