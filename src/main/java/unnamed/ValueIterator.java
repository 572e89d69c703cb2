package unnamed;

/**
 * Walks the values of a dictionary: next gives the value at the current place (null for a deleted
 * one) and moves on, reset starts again.
 */
public interface ValueIterator extends RecordIterator {

    Object next();

    boolean hasNext();

    void reset();
}
