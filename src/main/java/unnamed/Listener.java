package unnamed;

/**
 * Told which entries of a loaded list changed.
 */
public interface Listener {

    void itemsChanged(long[] indexes);

    default void onIdsLoaded(long[] indexes) {
        itemsChanged(indexes);
    }

    default void onChanged(long[] indexes) {
        itemsChanged(indexes);
    }

}
