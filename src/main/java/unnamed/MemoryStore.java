package unnamed;

import java.util.LinkedHashMap;

/**
 * Images kept in memory only, until they can be written to the source; it holds no groups.
 */
class MemoryStore<T, K> implements ImageSource<T, K> {

    private final LinkedHashMap<T, K> images = new LinkedHashMap<>();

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
    @SuppressWarnings("unchecked")
    public synchronized T[] keys() {
        return (T[]) images.keySet().toArray();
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
