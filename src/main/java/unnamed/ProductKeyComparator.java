/*
 * Orders product entries by their item keys when the loader sorts the store's sort index.
 */
package unnamed;

import java.util.Comparator;
import java.util.logging.Level;

class ProductKeyComparator implements Comparator<ProductKey> {
	
	final ProductLoader loader;
	
	ProductKeyComparator(ProductLoader loader) {
		super();
		this.loader = loader;
	}

	public int compareProductKeys(final ProductKey o1, final ProductKey o2) {
		try {
			return o1.key.compareWith(o2.key);
		} catch (final DataException2 exc) {
			this.loader.store.logger
					.log(Level.INFO, this.loader.store.prefix, exc);
		}
		return 0;
	}

	@Override
	public int compare(ProductKey o1, ProductKey o2) {
		return compareProductKeys(o1, o2);
	}	
}
