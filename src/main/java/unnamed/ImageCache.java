package unnamed;

/**
 * Images kept by name in groups, such as those stored in the database.
 */
public interface ImageCache<T, K> {

    /**
     * Chooses the group that later loads read from.
     */
    void setSection(String section);

    /**
     * The image of the name, or null when there is none; checkInFileSystem also looks for an image
     * file of that name.
     */
    K load(T name, boolean checkInFileSystem);
}
