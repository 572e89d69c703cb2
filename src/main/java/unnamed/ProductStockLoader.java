/*
 * Walks a cursor of stock rows and writes each row's quantity into the owning ProductBuffer at the
 * product's sort index. Each updated index is recorded in owner.alternateCodes together with a
 * QUANTITY flag. After the cursor is closed and the elapsed time is printed, every price listener
 * receives the changes packed as one long per entry. The loop pauses 1 ms after every 100 rows.
 */
package unnamed;

import java.math.BigInteger;
import java.util.logging.Level;

class ProductStockLoader implements Runnable {

	public ProductStockLoader(ProductBuffer parent, ResultCursor rs) {

		this.owner = parent;
		this.resultSet = rs;
	}

	ResultCursor resultSet;
	/**
	 * Outer class 'ProductBuffer'
	 */
	final ProductBuffer owner;
	
	
	final private int batchSize = 100;
	
	/**
	 * Processes data
	 */
	@Override //from java.lang.Runnable
	public void run() {

		int lastErrorId = -1;

		int waitSharedData = 0;
		int processedCount = 0;

		// Cleared first so listeners hear only about rows from this run.
		this.owner.alternateCodes.clear();

		Stopwatch watch = CalendarFactory.createStopwatch();
		Money.of(0);
		watch.start();
		try {
		    while (this.resultSet.c()) {

		        DataRecord recordSet = this.resultSet.b();
		        processedCount++;

		        // Rows 1 to 100 run straight through. Before row 101 the counter reads 100, so the
		        // thread sleeps 1 ms and the count restarts.
		        if (waitSharedData >= this.batchSize) {
		            waitSharedData = 0;
		            Thread.sleep(1);
		        }
		        waitSharedData++;

		        Amount priceValue = Money.fromNumber(recordSet.getDecimal("quantity"));
		        ItemKey code = recordSet.getIdentifier("ProdId");
		        int i = this.owner.findSortIndex(new ProductKey(this.owner, code, 0));
		        // Only products found in the sort index are updated; other rows are counted but skipped.
		        if (i >= 0) {
		                this.owner.setPriceValue(i, priceValue);

		                // Only the QUANTITY bit is set, marking which field changed at this index.
		                BigInteger flags = new BigInteger("0");
		                flags = flags.setBit(ProductField.QUANTITY.ordinal());

		                this.owner.alternateCodes.add(new IndexEntry(this.owner, i, flags.intValue()));

		        }
		    }

		} catch (InterruptedException ex) {

			this.owner.logger.log(Level.INFO, this.owner.prefix, ex);
			Thread.currentThread().interrupt();
		} catch (DocumentSyntaxException ex) {

			this.owner.logger.log(Level.INFO, this.owner.logPrefix() + "Nieoczekiwany brak ilo\u015bci produktu podczas przegl\u0105dania zbioru wynikowego", ex);

		} catch (Throwable ex) {

			this.owner.logger.log(Level.INFO, this.owner.logPrefix() + "Nieudany odczyt ilo\u015bci produktu", ex);

		} finally {

			this.resultSet.a();

			watch.stop();

			// Printed even after a failure, with the number of rows read so far.
			System.out.println(this.owner.logPrefix() + "Stock"+" [" + processedCount + "]: " + watch.getMinutes() + " min. " + watch.getSeconds() + " sec. " + watch.getMillis() + " ms.");

		}
		
	    for (int i = 0; i < this.owner.priceListeners.getListeners().size(); i++) {

			// Listeners are called only when at least one row changed, and the array is rebuilt
			// for each listener.
			if (this.owner.alternateCodes.size() > 0) {
	
				long[] intArray = new long[this.owner.alternateCodes.size()];
	
				// flags in the upper 32 bits, index in the lower 32 bits
				for (int j = 0; j < this.owner.alternateCodes.size(); j++) {
					// Example: a flags value of 4 with index 5 packs as 4 << 32 = 17179869184,
					// plus 5, giving 17179869189.
					intArray[j] = (long) this.owner.alternateCodes.get(j).count << 32;
					intArray[j] += (long) this.owner.alternateCodes.get(j).index;
				}
	
				 this.owner.priceListeners.getListeners().get(i).itemsChanged(intArray);
			}
	    }

	}

}
