/*
 * Offers a fixed catalog of three warranties built once in the constructor, keyed 1 to 3 with
 * prices 0.0, 90.0 and 150.0; iterator walks the backing list itself, so its remove changes the
 * catalog.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public class WarrantyProvider implements WarrantyCatalog {

	private ArrayList<Warranty> items = new ArrayList<Warranty>();

	@Override
	public Iterator<Warranty> iterator() {
		return items.iterator();
	}

	public WarrantyProvider() {

		KeyMatcher matcher = KeyFactory.create();

		items.add(new WarrantyEntry(this, matcher.keyOf(1), "Gwarancja 12-mie\u015b", Amounts.of("0.0")));
		items.add(new WarrantyEntry(this, matcher.keyOf(2), "Gwarancja 24-mie\u015b", Amounts.of("90.0")));
		items.add(new WarrantyEntry(this, matcher.keyOf(3), "Gwarancja 36-mie\u015b", Amounts.of("150.0")));
	}

}
