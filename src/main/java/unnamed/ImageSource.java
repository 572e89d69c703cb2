package unnamed;

/**
 * Where images are kept for good, by name and in groups.
 */
public interface ImageSource<T, K> {

    /** The image of the name, or null when there is none. */
    K get(T name) throws StoreException;

    /** Stores the image and returns the name it is kept under. */
    T put(T name, K image) throws StoreException;

    T[] keys() throws StoreException;

    void delete(T name) throws StoreException;

    void rename(T oldName, T newName) throws StoreException;

    void deleteGroup(String group);

    String[] groups();

    /** Chooses the group that later reads and writes work in. */
    void setGroup(String group);
}
