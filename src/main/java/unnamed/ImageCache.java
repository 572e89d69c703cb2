package unnamed;

/**
 * Images kept by name in groups, such as those stored in the database: LayeredCache keeps the
 * ones read, the source holds them, a fallback in memory holds what the source could not take.
 */
public interface ImageCache<T, K> {

    /**
     * @param saveImage true to write the image to the source even when one of the name is kept
     * @return the name it is stored under, null when the source refused it
     */
    T store(K image, T name, boolean saveImage);

    default T add(K image, T name, boolean saveImage) {
        return store(image, name, saveImage);
    }

    /** Keeps the image in memory only, until sync writes it to the source. */
    T storeFallback(K image, T name);

    /** The image of the name; when there is none, null if nullable, else the default image. */
    K get(T name, boolean nullable);

    /** The names of the images of the chosen group. */
    T[] keys();

    default T[] getNames() {
        return keys();
    }

    void remove(T key);

    void rename(T oldName, T newName);

    void clearGroup(String group);

    String[] groups();

    default String[] getGroups() {
        return groups();
    }

    /** Writes the images kept in memory to the source. */
    void sync();

    void clearFallback();

    /** Chooses the group that later reads and writes work in. */
    void setGroup(String group);

    default void setSection(String section) {
        setGroup(section);
    }

    /**
     * The image of the name, or null when there is none. The images are the source's: a cache
     * has no files of its own to look in, so checkInFileSystem changes nothing.
     */
    default K load(T name, boolean checkInFileSystem) {
        return get(name, true);
    }
}
