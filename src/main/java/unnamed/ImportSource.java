package unnamed;

/**
 * A source of import items: the records read one ahead by advance, and up to ten further kinds of
 * items, each from its own iterator.
 */
interface ImportSource {

    ImportItem advance() throws DataExchangeException;

    boolean hasPendingRecord();

    ImportItem nextFirst();

    boolean hasNextFirst();

    ImportItem nextSecond();

    boolean hasNextSecond();

    ImportItem nextThird();

    boolean hasNextThird();

    ImportItem nextFourth();

    boolean hasNextFourth();

    ImportItem nextFifth();

    boolean hasNextFifth();

    ImportItem nextSixth();

    boolean hasNextSixth();

    ImportItem nextSeventh();

    boolean hasNextSeventh();

    ImportItem nextEighth();

    boolean hasNextEighth();

    ImportItem nextNinth();

    boolean hasNextNinth();

    ImportItem nextTenth();

    boolean hasNextTenth();

    ImportTarget getTarget();

    boolean isFinished();

    void close();
}
