package unnamed;

import java.util.LinkedHashMap;
import java.util.function.IntFunction;

/**
 * Images kept in memory only, until they can be written to the source; it holds no groups.
 */
class MemoryStore<T, K> implements ImageSource<T, K> {

    private final LinkedHashMap<T, K> images = new LinkedHashMap<>();

    /** Makes the array that the names are read back in, of their own type. */
    private final IntFunction<T[]> newArray;

    MemoryStore(IntFunction<T[]> newArray) {
        this.newArray = newArray;
    }

    /** A store whose names are read back only where their type is not known (a cache's fallback). */
    @SuppressWarnings("unchecked")
    MemoryStore() {
        this(size -> (T[]) new Object[size]);
    }

    @Override
    public synchronized K get(T name) {
        return images.get(name);
    }

    @Override
    public synchronized T put(T name, K image) {
        images.put(name, image);
        return name;
    }

    @Override
    public synchronized T[] keys() {
        return images.keySet().toArray(newArray);
    }

    @Override
    public synchronized void delete(T name) {
        images.remove(name);
    }

    @Override
    public synchronized void rename(T oldName, T newName) {
        if (images.containsKey(oldName))
            images.put(newName, images.remove(oldName));
    }

    @Override
    public void deleteGroup(String group) {
    }

    @Override
    public String[] groups() {
        return new String[0];
    }

    /** It holds no groups: the images wait here whatever group is chosen. */
    @Override
    public void setGroup(String group) {
    }
}
