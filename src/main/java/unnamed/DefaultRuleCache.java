/*
 * Keeps an in-memory list of rule entries that each rule refresh is merged into. refreshRules
 * hands the new cursor to a RuleCacheUpdater on the executor. That updater finds entries with the
 * two findRuleIndex overloads, deactivates them by position and notifies the inherited listeners.
 */
package unnamed;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.logging.Level;

class DefaultRuleCache extends BaseRuleProvider implements RuleChangeListener2 {
	/**
	 * A position in this list is the index reported to listeners and passed to deactivateRule. In
	 * the shown code entries are only replaced or appended, so a position keeps pointing at the
	 * same rule.
	 */
	ArrayList<RuleEntry> rules = null;
	private ExecutorService executor; 

	DefaultRuleCache(AppLogger logger, ExecutorService e) {
		super(logger);
		this.rules = new ArrayList<RuleEntry>();
		this.executor = e;
	}

	public void deactivateRule(int ruleIndex) {
		this.rules.get(ruleIndex).rule.setActive(false);
	}

	@Override
	synchronized public void addListener(Listener listener) {
		super.addListener(listener);
	}

	/**
	 * Scans linearly comparing keys and returns -1 when none matches; a comparison that throws is
	 * logged and also yields -1.
	 */
	int findRuleIndex(RuleId rule) {
		try {
			for (int i = 0; i < rules.size(); i++)
				if (rules.get(i).rule.getKey().compare(rule.getKey()) == 0)
					return i;
		} catch (DataException2 e) {
			// teoretycznie nie ma prawa wystąpić, moze najwyżej być logowane
			logger.log(Level.INFO,
					"Nieoczekiwana niezgodność typu DbId, podczas ładowania reguł domyślnych", e);
		}

		return -1;
	}

	int findRuleIndex(ItemKey ruleId) {
		try {
			for (int i = 0; i < rules.size(); i++)
				if (rules.get(i).rule.getKey().compare(ruleId) == 0)
					return i;
		} catch (DataException2 e) {
			// teoretycznie nie ma prawa wystąpić, moze najwyżej być logowane
			logger.log(Level.INFO,
					"Nieoczekiwana niezgodność typu DbId, podczas ładowania reguł domyślnych", e);
		}

		return -1;
	}

	void removeRule(RuleId rule) {
		// TODO usuniecie reguly
	}

	@Override
	public void refreshRules(ResultCursor rules) {
		try {
			// With no executor the refresh is dropped; a rejected submission is logged instead of
			// being thrown to the caller.
			if (executor != null)
				executor.submit(new RuleCacheUpdater(this, rules, this, logger));
		} catch (RuntimeException ex) {
			logger.log(Level.WARNING, "Nie udało się zlecić odświeżenia reguł domyślnych", ex);
		}
	}
}
