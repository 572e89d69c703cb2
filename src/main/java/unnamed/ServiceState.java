package unnamed;

/**
 * The state of a POS service as it reports it; the service's implementations give it their own
 * content.
 */
public class ServiceState {
}
