/*
 * Holds promotion rules in a list guarded by a read-write lock, with a key-sorted ref list for
 * binary search and an optional map from cart line code to rule keys. load fills them through
 * RuleLoader, on the caller's thread or on the executor; findRules reads under the read lock and
 * keeps only rules in force.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantReadWriteLock;
import java.util.logging.Level;

class RuleStore extends BaseRuleProvider {

	private final ReentrantReadWriteLock rwLock = new ReentrantReadWriteLock();
	private final Lock readLock = rwLock.readLock();
	/** Held by RuleLoader while it changes rules, sortedRefs and rulesByKey. */
	final Lock writeLock = rwLock.writeLock();
	private ExecutorService executor;

	RuleStore(AppLogger logger, ExecutorService executor, boolean indexRules) {
		super(logger);
		this.executor = executor;
		this.indexRules = indexRules;
	}

	/**
	 * Null until the first load; sorted by rule key once loading ends.
	 */
	ArrayList<RuleRef2> sortedRefs = null;
	ArrayList<PromotionRule> rules = new ArrayList<PromotionRule>();
	boolean loaded = false;
	CompletionLatch progressListener = null;
	HashMap<String, ArrayList<ItemKey>> rulesByKey = new HashMap<String, ArrayList<ItemKey>>();
	boolean indexRules = false;

	@Override
	public synchronized void addListener(Listener aListener) {
		super.addListener(aListener);
	}

	@Override
	public synchronized void removeListener(Listener aListener) {
		super.removeListener(aListener);
	}

	int indexOf(RuleRef2 rule) {

		if (sortedRefs == null)
			return -1;

		// Returns the rule's position in rules when found, else the negative value binarySearch
		// gives, -(insertion point)-1; -1 also when nothing has been loaded.
		int position = Collections.binarySearch(sortedRefs, rule, new RuleRefComparator(this));

		if (position < 0)
			return position;

		return sortedRefs.get(position).index;
	}

	public void load(ResultCursor result, boolean synchronous) {

		try {
			if (synchronous) {
				RuleLoader loader = new RuleLoader(this, result);
				loader.run();
			} else if (executor != null) {
				executor.submit(new RuleLoader(this, result));
			}
		} catch (RuntimeException e) {
			// Failures such as a rejected submission are logged instead of passed on.
			logger.log(Level.SEVERE, e.getMessage(), e);
		}
	}

	public List<PromotionRule> findRules(String storeCode, HashSet<DiscountReason> types) {
	readLock.lock();
	try {
	
	// Unknown codes, and every code when indexing is off, give an empty list.
	if (!rulesByKey.containsKey(storeCode))
	{
		return new ArrayList<PromotionRule>();
	}
	
	ArrayList<ItemKey> keys = rulesByKey.get(storeCode);

		ArrayList<PromotionRule> result = new ArrayList<PromotionRule>();

		for (ItemKey key : keys) {

			int index = indexOf(new RuleRef2(this, key, 0));
			PromotionRule rule = rules.get(index);

			if (!types.contains(rule.type()))
				continue;

			if (!rule.isEnabled())
				continue;

			Now today = CalendarDates.now();

			// A rule is kept only when it matches a requested type, is enabled and now lies within
			// its dates; a null start or end date leaves that side open.
			if (rule.startDate() != null) {
				if (rule.startDate().compareTo(today) > 0) {
					continue;
				}
			}

			if (rule.endDate() != null) {
				if (rule.endDate().compareTo(today) < 0) {
					continue;
				}
			}

			result.add(rule);

		}

		return result;
	} finally {
		readLock.unlock();
	}
	}

	
}
