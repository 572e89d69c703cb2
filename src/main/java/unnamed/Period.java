package unnamed;

/**
 * The lot period of a product or of the documents: whether it is open.
 */
public interface Period {

    PeriodStatus getStatus();
}
