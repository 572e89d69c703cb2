/*
 * Reads rule records from a cursor into a RuleStore while holding its write lock: active records
 * are appended or replace the entry found by key, and inactive ones only replace a known entry.
 * sortedRefs keeps key-sorted refs to positions in rules and, when indexing is on, rulesByKey maps
 * cart line codes to rule keys. After the lock is released, listeners get the changed positions,
 * the progress latch is counted down and the store is marked loaded.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.logging.Level;

class RuleLoader implements Runnable {

	private ResultCursor resultSet;
	private final int batchSize;
	final RuleStore store;

	public RuleLoader(final RuleStore store, ResultCursor result) {

		super();
		this.store = store;
		// Number of records between progress reports.
		batchSize = 1000;
		resultSet = result;
	}

	@Override
	public void run() {

		ArrayList<ResultRef> refs = new ArrayList<ResultRef>();

		boolean initialLoading = false;

		store.writeLock.lock();
		// A null sortedRefs marks the first load: refs are appended unsorted and sorted once after
		// the loop.
		if (store.sortedRefs == null) {
			initialLoading = true;
			store.sortedRefs = new ArrayList<RuleRef2>();
		}

		try {

			int count = 0;
			int offset = 0;
			int lastRow = -1;
			Stopwatch timer = CalendarDates.stopwatch();
			timer.start();

			while (resultSet.hasNext()) {

				// Every 1000 records the processed count is reported and the thread sleeps 1 ms;
				// for example, before the 1001st record, offset 1000 is reported.
				if (count >= batchSize) {
					count = 0;
					// ostrzeż o postępie
					if (store.progressListener != null) {
						store.progressListener.report(DialogEvent.COUNT, offset);
					}
					// Throws InterruptedException if the thread is interrupted, which ends the
					// loop and is logged below.
					Thread.sleep(1);
				}

				count++;
				offset++;

				DataRecord record = resultSet.next();
				// An isactive value of 0 marks the rule as deleted.
				Boolean isDeleted = record.getInteger("isactive") == 0;

				if (isDeleted) {

					// inactive rule: only an already known entry is replaced
					int index = -1;
					ItemKey key = record.getKey("RuleID");
					index = store.indexOf(new RuleRef2(store, key, 0));

					if (index >= 0) {
						PromotionRule rule = PromotionRuleFactory.fromRecord(record);
						store.rules.set(index, rule);
						refs.add(ResultRefFactory.of(index));
					}

					continue;
				}

				PromotionRule rule = PromotionRuleFactory.fromRecord(record);

				int idx;
				// No lookup on a first load, since binary search needs sortedRefs sorted, which
				// happens only after the loop.
				if (initialLoading) {
					idx = -1;
				} else {
					idx = store.indexOf(new RuleRef2(store, rule.key(), 0));
				}

				if (idx < 0) {

					// New rules go at the end, so positions already handed out keep pointing at
					// the same rules.
					int index = store.rules.size();

					store.rules.add(index, rule);
					refs.add(ResultRefFactory.of(index));

					if (initialLoading) {
						store.sortedRefs
								.add(new RuleRef2(store, rule.key().baseKey(), index));
					} else {
						// For a missing key indexOf returns -(insertion point)-1, so -idx-1 keeps
						// the list sorted: with keys [A, C], B gives -2 and is inserted at 1.
						store.sortedRefs.add(
								-idx - 1, new RuleRef2(store, rule.key().baseKey(), index));
					}

				} else {
					store.rules.set(idx, rule);
					refs.add(ResultRefFactory.of(idx));
				}

			}

			if (initialLoading) {
				Collections.sort(store.sortedRefs, new RuleRefComparator(store));
			}
			
			if (store.indexRules) {
				for (ResultRef ref : refs)
				{
					PromotionRule rule = store.rules.get(ref.index());
					
					for (CartLine line : rule.cartLines()) {
						
						String code = line.code();

						// The key list for a code is copied, extended only if the rule's key is
						// absent, then stored back, so a key appears once per code.
						ArrayList<ItemKey> keys = new ArrayList<ItemKey>();

						if (store.rulesByKey.containsKey(code)) {
							keys.addAll(store.rulesByKey.get(code));
						}

						if (!keys.contains(rule.key())) {
							keys.add(rule.key());
						}

						store.rulesByKey.put(code, keys);
					}					
				}
			}

			timer.stop();

			// Timing is logged only for a first load that read at least one record.
			if (offset > 0) {
				String message = "Wczytanie reguł: " + offset + ", " + "czas: " + timer.elapsedMillis() + " ms";

				if (initialLoading) {
					store.logger.log(Level.INFO, message);
				}
			}

		} catch (InterruptedException e) {
			store.logger.log(Level.INFO, "", e);
		} catch (DataException e) {
			e.printStackTrace();
			store.logger.log(Level.INFO, "Nieoczekiwany brak reguły podczas przeglądania zbioru wynikowego", e);
		}
		finally {
			// Closes the cursor and releases the lock even if a record fails to load.
			resultSet.close();
			store.writeLock.unlock();
		}

		// powiadom, ze zakończono operację ładowania

		for (int i = 0; i < store.listeners.size(); i++) {

			// Listeners run outside the lock and get the positions in rules of each touched rule;
			// nothing is sent when no rule changed.
			long[] data = new long[refs.size()];

			for (int j = 0; j < refs.size(); j++) {
				data[j] = refs.get(j).index();
			}

			if (refs.size() > 0)
				store.listeners.get(i).onChanged(data);
		}

		if (store.progressListener != null) {
			store.progressListener.countDown();
		}

		// Also set after a caught interruption or data error, so it marks that a load ended, not
		// that every record was read.
		store.loaded = true;
	}
}
