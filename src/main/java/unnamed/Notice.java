package unnamed;

/**
 * A notice that a job hands to its progress view.
 */
public class Notice {
}
