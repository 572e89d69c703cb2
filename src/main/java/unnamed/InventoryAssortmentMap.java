/*
 * Loads assortment codes and names from the source once, keyed by each code's string form, and
 * answers lookups from that snapshot. LinkedHashMap keeps keys() in source order. A duplicate code
 * keeps its first position but takes the last name. A row that fails to load is logged and left
 * out.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.logging.Level;

class InventoryAssortmentMap extends AbstractAssortmentMap {
	private LinkedHashMap<String, String> codeToName = new LinkedHashMap<String, String>();

	InventoryAssortmentMap(InventoryBuilder owner, AssortmentSource assortmentSource) {
		super();
		AssortmentCodes assortmentSet = assortmentSource.getAssortmentCodes();
		for (int index = 0; index < assortmentSet.size(); ++index) {
			try {
				String key = assortmentSet.getCode(index).toString();
				codeToName.put(key, assortmentSet.getName(index));

			} catch (final DatasetException ex) {
				owner.logger.log(Level.SEVERE,
						"Przygotowanie asortymentów do importu na inwentaryzator",
						ex);
			}
		}
	}

	@Override
	public String[] keys() {
		return codeToName.keySet().toArray(
				new String[codeToName.keySet().size()]);
	}

	@Override
	public String nameForCode(String key) {
		// Returns null for a code that was not loaded.
		return codeToName.get(key);
	}
}
