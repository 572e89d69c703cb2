package unnamed;

/**
 * One entry of a list that the back office returns for a day.
 */
public class ResultItem {
}
