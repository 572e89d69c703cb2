package unnamed;

/**
 * Walks the records of a dictionary: reset starts again, hasNext tells whether one is left and
 * next gives it (null for a deleted one) and moves on.
 */
public interface RecordIterator {

    Object next();

    boolean hasNext();

    void reset();

}
