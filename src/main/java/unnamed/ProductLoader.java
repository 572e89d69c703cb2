/*
 * Runs one load of product rows from a cursor into the shared ProductBuffer. Each row becomes a
 * ProductRecord that is either appended or replaces the item at its key's position. The sort
 * index, the item indexes kept by indexItem and unindexItem, and the alternateCodes change list
 * are updated in step with it. When the buffer has no sort index yet, the run is a first load:
 * rows are appended without lookup and the sort index is sorted once at the end. After the cursor
 * closes, price listeners get the packed change list, pendingA is finished and aFrozen is set.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.logging.Level;

class ProductLoader implements Runnable {

	private ResultCursor source;	
	
	final ProductBuffer store;
	
	/**
	 * After every 100 rows the progress count goes to pendingA and the thread sleeps 1 ms.
	 */
	private final int batchSize = 100;

	public ProductLoader(final ProductBuffer store, final ResultCursor source) {
		this.store = store;
		this.source = source;
	}

	public void run() {
		DataRecord dr = null;
		ProductRecord pr = null;
		int pos = -1;
		int counter = 0;
		int progress = 0;
		int readCount = 0;
		final Stopwatch stwAll = CalendarDates.createStopwatch();
		final Stopwatch stw = CalendarDates.createStopwatch();
		
		// The change list is cleared, so listeners only hear of rows touched by this run.
		store.alternateCodes.clear();
		int type = 0;
		boolean firstLoad = false;
		// A null sort index marks the first load; later runs look each key up in the index built
		// here.
		if (store.sortIndex == null) {
			firstLoad = true;
			store.sortIndex = new ArrayList<ProductKey>();
		}
		
		try {
			stwAll.start();
			stw.start();
			while (this.source.next()) {
				if (readCount == 0) {
					stw.stop();
					if (store.initialized)
					System.out
					.println("Towary i stany first next :"
							+ stw.getMinutes() + " min. "
							+ stw.getSeconds() + " sec. "
							+ stw.getMillis() + " ms.");
				}
				readCount++;
				if (counter >= batchSize) {
					counter = 0;
					if (store.pendingA != null) {
						store.pendingA.update(DialogEvent.COUNT, progress);
					}
					Thread.sleep(1);
				}
				counter++;
				progress++;
				
				dr = this.source.getRecord();
				
				boolean hidden = dr.getBoolean("IsDeleted");

				// Before the store is loaded, a deleted row is only flagged hidden and unindexed;
				// it stays in items, so item positions do not move.
				if (hidden && !store.loaded) {
					// mark logicly
					final ItemKey key = dr.getKey("ProductId");
					pos = store.findSortIndex(new ProductKey(store, key, 0));
					if (pos>=0) {
						store.setHidden(pos, true);
						store.unindexItem(pos);
						type = store.items.get(pos).fullChangeMask();
						store.alternateCodes.add(new IndexEntry(store, pos, type));
					}
					continue;
				}
				
				try {
					pr = new ProductRecord(store, dr);
				} catch (final ProductException exc) {
					store.logger.logMessage(Level.INFO, exc
							.getMessage());
					continue;
				}
				// On a first load no lookup is made, so every row is treated as new and its key is
				// appended unsorted.
				if (firstLoad) pos = -1; else
				pos = store.findSortIndex(new ProductKey(store, pr.getProductKey(), 0));
				store.notifyItemChanged(dr, pos, firstLoad);
				int tmppos = pos;
				if (pos < 0) {
					// A hideOnPos row is skipped only when it is new; an existing item is still
					// replaced by it.
					if (pr.hideOnPos) continue;
					int size = store.items.size();
					tmppos = size;
					store.items.add(size, pr);
					type = pr.fullChangeMask();
					store.alternateCodes.add(new IndexEntry(store, size, type));
					if (firstLoad)
						store.sortIndex.add(new ProductKey(store,
							pr.getProductKey().copy(),
								Integer.valueOf(size)));
					else {
						// A negative position encodes the insertion point as -pos-1: pos -3
						// inserts at 2, which keeps the index sorted.
						store.sortIndex.add(-pos-1,
								new ProductKey(store,
										pr.getProductKey().copy(),
										Integer.valueOf(size)));
					}
					store.reindexItem(size);
				} else {
					// The old item is unindexed before replacement and the new one indexed after
					// it, so the indexes never hold stale values.
					store.unindexItem(pos);
					
					type = store.items.get(pos).changeMask(pr);
					
					store.items.set(pos, pr);
					store.alternateCodes.add(new IndexEntry(store, pos, type));
					store.indexItem(pos);
				}
				// Once the store is loaded, a deleted row is still stored or replaced and then
				// flagged hidden at its position.
				if (hidden && store.loaded && tmppos >= 0) store.setHidden(tmppos, hidden);
			}
			if (firstLoad) {
			stw.start();
			Collections.sort(store.sortIndex,
					new ProductKeyComparator(this));
			stw.stop();
			if (store.initialized)
			System.out.println(store.logPrefix()
							+ "Towary i stany sort ["+readCount+"]: "
							+ stw.getMinutes() + " min. "
							+ stw.getSeconds() + " sec. "
							+ stw.getMillis() + " ms.");
			}
		} catch (final InterruptedException exc) {
			store.logger.log(Level.INFO, store.prefix, exc);
			// Restores the interrupt flag that the sleep cleared on being interrupted.
			Thread.currentThread().interrupt();
		} catch (final DataException2 exc) {
			store.logger.log(Level.INFO, store.prefix, exc);
		} catch (final Exception e) {
			e.printStackTrace();
		} catch (final Throwable e) {
			store.logger.log(Level.SEVERE, store.logPrefix()
					+ e.getMessage(), e);
		} finally {
			// The cursor is closed and a first load triggers notifyRefresh even when the loop
			// failed.
			this.source.close();
			if (firstLoad) store.notifyRefresh();
			stwAll.stop();
			if (readCount > 0) {
				String msg = store.logPrefix()
				+ "Wczytanie Towarów i stanów ["+readCount+"]: "
				+ stwAll.getMinutes() + " min. "
				+ stwAll.getSeconds() + " sec. "
				+ stwAll.getMillis() + " ms.";
				if (firstLoad && store.logger != null) store.logger.logMessage(Level.INFO, msg);
			System.out.println(msg);
			}
		}

		for (int i = 0; i< store.priceListeners.getListeners().size(); i++) {
			if (store.alternateCodes.size() > 0) {
				// Each change is packed as count in the high 32 bits and index in the low 32:
				// count 5, index 7 gives 21474836487.
				final long[] mpos = new long[store.alternateCodes.size()];
				for (int j = 0; j< store.alternateCodes.size(); j++) {
					mpos[j] = ((long)store.alternateCodes.get(j).count)<<32;
					mpos[j] += (long)store.alternateCodes.get(j).index;
				}
				store.priceListeners.getListeners().get(i)
				.itemsChanged(mpos);
			}
		}
		
		// Finishing pendingA comes after listeners are notified; aFrozen is set last of all.
		if (store.pendingA != null) store.pendingA.finish();
		
		store.aFrozen = true;
	}
}
