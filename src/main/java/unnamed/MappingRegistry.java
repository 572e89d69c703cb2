/*
 * Keeps an in-memory registry that maps each image key to a group, a CalendarDate descriptor and a
 * mapping string. It is loaded from, and serialized to, one text made of ';'-terminated records
 * with '|'-separated tagged fields. The load method must run before any other method, because it
 * creates both collections. The keyOrder list records groups in the order they first appear during
 * load; add does not change it.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Rejestr mapowań obrazków zapisywany w postaci tekstowej
 */
class MappingRegistry implements MappingStore {

	/**
	 * Lista mapowań indeksowana identyfikatorem obrazka
	 */
	private ConcurrentHashMap<String, MappingEntry> entriesByKey;

	/**
	 * Kolekcja przechowująca grupy w kolejności ich wczytania
	 */
	private ArrayList<String> keyOrder;

	@Override
	public void load(String filename) throws StoreException {
		// Each load discards all previous state; null text leaves the registry empty.
		entriesByKey = new ConcurrentHashMap<>();
		keyOrder = new ArrayList<>();
		if (filename == null)
			return;

		// A record such as "g:A|id:k1|d:<date>|map:m.png;" yields key k1 in group A with mapping
		// m.png.
		String[] entries = filename.split(";");
		for (String s : entries) {
			if (s.isEmpty())
				continue;
			String[] params = s.split("\\|");
			String group = null;
			String key = null;
			String mapping = null;
			CalendarDate desc = null;
			// Fields may appear in any order and unknown tags are ignored; if a tag repeats, its
			// last value wins.
			for (String param : params) {
				if (param.startsWith("g:"))
					group = param.substring(2);
				else if (param.startsWith("id:"))
					key = param.substring(3);
				else if (param.startsWith("d:"))
					try {
						// A bad date aborts the load with a StoreException, and the records parsed
						// before it stay in the registry.
						desc = CalendarDates.parse(param.substring(2));
					} catch (DescriptorParseException ex) {
						throw new StoreException(ex.getMessage(), ex);
					}
				else if (param.startsWith("map:"))
					mapping = param.substring(4);
			}
			// Records missing any of the four fields are skipped; a repeated key replaces the
			// earlier entry.
			if (group != null && key != null && desc != null && mapping != null) {
				entriesByKey.put(key, new MappingEntry(this, group, desc, mapping));
				if (!keyOrder.contains(group))
					keyOrder.add(group);
			}
		}
	}

	/**
	 * Zwraca grupę obrazków, do jakiej należy dany obrazek
	 * @param key Identyfikator obrazka
	 * @return Identyfikator grupy obrazka
	 */
	@Override
	public String getGroup(String key) {
		MappingEntry entry = entriesByKey.get(key);
		if (entry != null)
			return entry.getGroup();
		return null;
	}
	
	/**
	 * Zwraca listę obrazków znajdujących się w rejestrze
	 * @return Tablica nazw obrazków
	 */
	@Override
	public String[] getKeys() {
		Set<String> set = entriesByKey.keySet();
		return set.toArray(new String[set.size()]);
	}

	@Override
	public CalendarDate getDescriptor(String key) {
		if (entriesByKey.get(key) != null)
			return entriesByKey.get(key).getDescriptor();
		// An unknown key yields CalendarDates.empty() rather than null.
		return CalendarDates.empty();
	}

	@Override
	public String formatEntry(String group, String key, String desc, String map) {
		return String.format("g:%s|id:%s|d:%s|map:%s;", group, key, desc, map);
	}

	@Override
	public boolean contains(String key) {
		return entriesByKey.containsKey(key);
	}

	@Override
	public String serialize() {
		StringBuilder sb = new StringBuilder("");
		// Writes records in map iteration order, which need not match the loaded order; the result
		// can be read back by load.
		for (String key : entriesByKey.keySet()) {
			MappingEntry entry = entriesByKey.get(key);
			sb.append(formatEntry(entry.getGroup(), key, entry.getDescriptor().toDbString(),
					entry.getMapping()));
		}
		return sb.toString();
	}

	@Override
	public void removeEntry(String key, String group) {
		MappingEntry entry = entriesByKey.get(key);
		// The entry is removed only if it belongs to the given group.
		if (entry != null && entry.getGroup().equals(group))
			entriesByKey.remove(key);
	}
	
	@Override
	public void removeGroup(String group) {
		ArrayList<String> entriesToRemove = new ArrayList<>();
		for (String key : entriesByKey.keySet()) {
			if (entriesByKey.get(key).getGroup().equals(group))
				entriesToRemove.add(key);
		}
		for (String key : entriesToRemove)
			entriesByKey.remove(key);
	}

	/**
	 * Dodaje pozycję do rejestru
	 * @param key Nazwa obrazka
	 * @param group Nazwa grupy obrazków
	 * @param desc Opis pozycji
	 * @param map Mapowanie obrazka
	 * @throws StoreException gdy wystąpi błąd podczas parsowania opisu
	 */
	@Override
	public void add(String key, String group, String desc, String map) throws StoreException {
		try {
			// Requests with a null group, key or descriptor, or for a key that already exists, are
			// ignored, so here the first entry for a key wins.
			if (group != null && key != null && desc != null && !entriesByKey.containsKey(key))
				entriesByKey.put(key, new MappingEntry(this, group, CalendarDates.parse(desc), map));
		} catch (DescriptorParseException ex) {
			throw new StoreException(ex.getMessage(), ex);
		}
	}

	@Override
	public String[] getKeyOrder() {
		return keyOrder.toArray(new String[keyOrder.size()]);
	}

	/**
	 * Zwraca mapowanie dla obrazka
	 * @param key Nazwa obrazka
	 * @return Mapowanie obrazka
	 */
	@Override
	public String getMapping(String key) {
		MappingEntry entry = entriesByKey.get(key);
		if (entry != null)
			return entry.getMapping();
		return null;
	}
	
	@Override
	public boolean containsMapping(String mapping, String group) {
		for (String key : entriesByKey.keySet()) {
			MappingEntry entry = entriesByKey.get(key);
			if (entry.getGroup().equals(group) && entry.getMapping().equals(mapping))
				return true;
		}
		return false;
	}

	@Override
	public String findKey(String mapping, String group) {
		for (String key : entriesByKey.keySet()) {
			MappingEntry entry = entriesByKey.get(key);
			String entryMapping = entry.getMapping();
			// A mapping without a dot is compared with the entry's mapping without its last
			// extension, so "logo" matches "logo.png"; a dot at index 0 is not stripped.
			if (!mapping.contains(".")) {
				int i = entryMapping.lastIndexOf(".");
				if (i > 0)
					entryMapping = entryMapping.substring(0, i);
			}
			// Only entries in the given group count, and the first match in map iteration order is
			// returned.
			if (entry != null && entry.getGroup().equals(group) && (entryMapping.equals(mapping)
					|| entry.getMapping().equals(mapping)))
				return key;
		}
		return null;
	}
}
