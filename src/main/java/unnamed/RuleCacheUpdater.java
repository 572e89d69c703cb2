/*
 * Merges one ResultCursor of rule rows into a DefaultRuleCache and then tells its listeners which
 * list positions changed. Active rows replace the entry with the same key or are appended.
 * Inactive rows deactivate the entry matching their ruleid. The cursor's a() is called in finally,
 * and listeners still receive the changes collected before an exception ended the loop.
 */
package unnamed;

import java.util.ArrayList;
import java.util.logging.Level;

class RuleCacheUpdater implements java.lang.Runnable {
	final DefaultRuleCache outer;
	private DefaultRuleCache ruleCache = null;
	private ResultCursor resultSet = null;
	private AppLogger logger = null;
	/**
	 * Example: rows 1 to 100 are read back to back, a 1 ms sleep comes before row 101, and the
	 * counter restarts.
	 */
	private final int batchSize = 100;

	public RuleCacheUpdater(DefaultRuleCache outer, ResultCursor resultSet,
			DefaultRuleCache ruleCache, AppLogger logger) {
		this.outer = outer;
		this.ruleCache = ruleCache;
		this.resultSet = resultSet;
		this.logger = logger;
	}

	@Override
	public void run() {
		ArrayList<RuleRef> changes = new ArrayList<RuleRef>();
		Boolean wasChange = false;
		int batchRead = 0;

		synchronized (this) {
			try {
				while (resultSet.c()) {
					// sleep na 1ms gdy odczytamy batchsize rekordow
					if (batchRead >= batchSize) {
						batchRead = 0;
						Thread.sleep(1);
					}

					batchRead++;

					DataRecord row = resultSet.b();

					if (row.getBoolean("IsActive")) {
						RuleRecord newRecord = new RuleRecord(row);
						// A result of -1 means no entry shares this key, so the row is appended at
						// the end and that new position is recorded.
						int index = outer.findRuleIndex(newRecord);

						if (index == -1) {
							index = outer.rules.size();
							outer.rules.add(index, new RuleEntry(outer,
									newRecord));
							changes.add(new RuleRef(outer, index));
							outer.removeRule(newRecord);
						} else {
							// Replacing keeps the position, so listeners see the same index for an
							// updated rule.
							outer.rules.set(index,
									new RuleEntry(outer, newRecord));
							changes.add(new RuleRef(outer, index));
							outer.removeRule(newRecord);
						}
					} else {
						ItemKey ruleId = row.getIdentifier("ruleid");
						int i = 0;

						if ((i = outer.findRuleIndex(ruleId)) >= 0) {
							this.ruleCache.deactivateRule(i);
							changes.add(new RuleRef(outer, i));
						}

					}
				}
			} catch (InterruptedException ex) {
				logger.log(Level.INFO,
						"Błąd podczas aktualizacji bufora reguł domyślnych", ex);
			} catch (DataException2 ex) {
				logger.log(
						Level.INFO,
						"Nieoczekiwany brak reguły domyślnej podczas przeglądania zbioru wynikowego",
						ex);
			} catch (Exception ex) {
				logger.log(Level.INFO,
						"Błąd podczas aktualizacji bufora reguł domyślnych ", ex);
			} finally {
				resultSet.a();
			}
		}

		// Each listener gets its own array built from changes; it is empty when nothing changed,
		// and a rule appearing twice in the cursor appears twice.
		for (int i = 0; i < outer.listeners.size(); i++) {
			long[] indexes = new long[changes.size()];

			for (int j = 0; j < changes.size(); j++)
				indexes[j] = changes.get(j).index;

			outer.listeners.get(i).itemsChanged(indexes);
		}
	}
}
