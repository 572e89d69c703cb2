package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.logging.Level;

/**
 * Implementacja interfejsu przechowywania i odzyskiwania obrazków
 */
class LayeredCache<T, K> implements ImageCache<T, K> {

	/**
	 * get looks in cache, then source, then fallback. store writes go to source and cache.
	 */
	private ImageSource<T, K> source;
	private HashMap<T, K> cache = new HashMap<>();
	private ImageSource<T, K> fallback = new MemoryStore<>();
	private AppLogger logger;
	private K defaultValue;

	public LayeredCache(ImageSource<T, K> source, K defaultValue, AppLogger logger) {
		this.source = source;
		this.logger = logger;
		this.defaultValue = defaultValue;
	}

	/**
	 * @param image The image object to store
	 * @param name The name uniquely identifying image
	 * @param saveImage True if the image should be saved in permanent storage
	 */
	@Override
	public T store(K image, T name, boolean saveImage) {
		// With saveImage false, a name already cached is returned as is and nothing is written.
		if (saveImage)
			return saveEntry(image, name);
		else if (!cache.containsKey(name))
			return saveEntry(image, name);
		else
			return name;
	}
	
	/**
	 * Zapisze obrazek do rezerwowej pamięci, bez zapisywania w pamięci wieczystej
	 * @param image The image object to store
	 * @param name The name uniquely identifying image
	 */
	@Override
	public T storeFallback(K image, T name) {
		// Failures are logged and null is returned.
		try {
			return fallback.put(name, image);
		} catch (StoreException ex) {
			logger.log(Level.SEVERE, ex.getMessage(), ex);
		}
		return null;
	}

	/**
	 * @param name The name uniquely identifying image
	 * @param nullable True if the absence of an image is allowed
	 * @return The image or null or default image if nullable set to false
	 */
	@Override
	public K get(T name, boolean nullable) {
		Object img = cache.get(name);
		if (img != null)
			return (K)img;
		try {
			// Source errors are logged and treated as a missing image.
			img = source.get(name);
		} catch (StoreException ex) {
			logger.log(Level.SEVERE, ex.getMessage(), ex);
		}
		try {
			if (img == null)
				img = fallback.get(name);
		} catch (StoreException ex) {
			logger.log(Level.SEVERE, ex.getMessage(), ex);
		}
		// defaultValue is returned but not cached, and it may itself be null.
		if (img == null && nullable)
			return null;
		else if (img == null)
			return defaultValue;
		// Hits from source or fallback are cached, so later calls skip both.
		cache.put(name, (K)img);
		return (K)img;
	}

	/**
	 * @return An array of image names
	 */
	@Override
	public T[] keys() {
		// Reflects the source only. Returns null when the source fails.
		T[] result = null;
		try {
			result = source.keys();
		} catch (StoreException ex) {
			logger.log(Level.SEVERE, ex.getMessage(), ex);
		}
		return result;
	}

	/**
	 * Removes an image
	 * @param key The name uniquely identifying image
	 */
	@Override
	public void remove(T key) {
		try {
			source.delete(key);
			// The cache entry is dropped only after the source delete succeeds.
			cache.remove(key);
		} catch (StoreException ex) {
			logger.log(Level.SEVERE, ex.getMessage(), ex);
		}
	}

	/**
	 * @param oldName The name uniquely identifying image
	 * @param newName The name uniquely identifying image
	 */
	@Override
	public void rename(T oldName, T newName) {
		try {
			// The cache entry is dropped before the rename, so the old name is not served from
			// cache even if the rename fails.
			cache.remove(oldName);
			source.rename(oldName, newName);
		} catch (StoreException ex) {
			logger.log(Level.SEVERE, ex.getMessage(), ex);
		}
	}

	/**
	 * @param group The name uniquely identifying image group
	 */
	@Override
	public void clearGroup(String group) {
		cache.clear();
		source.deleteGroup(group);
	}

	/**
	 * @return An array of group names
	 */
	@Override
	public String[] groups() {
		return source.groups();
	}

	/**
	 * Synchronizuje obrazki znajdujące się w rezerwowej pamięci ze źródłem danych
	 */
	@Override
	public void sync() {
		try {
			// Entries already in the source are removed from the fallback without copying, so the
			// source version wins.
			T[] sourceKeys = keys();
			if (sourceKeys == null)
				return;
			ArrayList<T> keys = new ArrayList<>(Arrays.asList(sourceKeys));
			for (T key : fallback.keys()) {
				if (!keys.contains(key))
					source.put(key, fallback.get(key));
				fallback.delete(key);
			}
		} catch (StoreException ex) {
			logger.log(Level.SEVERE, ex.getMessage(), ex);
		}
	}
	
	private T saveEntry(K image, T key) {
		T result = null;
		try {
			result = source.put(key, image);
			// The image is cached only after the source accepted it. result stays null on failure.
			cache.put(key, image);
		} catch (StoreException ex) {
			logger.log(Level.SEVERE, ex.getMessage(), ex);
		}
		return result;
	}

	/**
	 * @param group The name uniquely identifying image group
	 */
	@Override
	public void setGroup(String group) {
		// Names are unique within a group only, so what was read for another group is dropped.
		cache.clear();
		source.setGroup(group);
	}

	@Override
	public void clearFallback() {
		try {
			for (T key : fallback.keys())
				fallback.delete(key);
		} catch (StoreException ex) {
			logger.log(Level.SEVERE, ex.getMessage(), ex);
		}
	}
}
