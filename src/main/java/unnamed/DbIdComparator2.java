/*
 * Orders ProductKey objects by their key fields. A DataException2 from that comparison is logged
 * at INFO and counted as less-than (-1), so a sort keeps going instead of failing.
 */
package unnamed;

import java.util.Comparator;
import java.util.logging.Level;

class DbIdComparator2 implements Comparator<Object> {
	final ProductBuffer buffer;
	
	DbIdComparator2( ProductBuffer owner) {
		this.buffer = owner;
	}
	
	public int compareDbIds( ProductKey current, ProductKey last) {
		int ret=0;
		try {
			ret = current.key.compareTo(last.key);
		} catch (DataException2 e) {
			 buffer.logger.log( Level.INFO, buffer.logPrefix() + 
					 "Nieoczekiwana niezgodno\u015b\u0107 typu DbId, podczas \u0142adowania produkt\u00f3w", e);
			 ret=-1;
		}
		return ret;
	}

	@Override
	public int compare( Object current, Object last) {
		return compareDbIds( (ProductKey)current, (ProductKey)last);
	}
	
}
