package unnamed;

/**
 * Static access of the sale screens to the running application, its logger and its services.
 */
public class AppContext2 {
}
