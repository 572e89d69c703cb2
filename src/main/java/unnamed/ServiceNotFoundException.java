package unnamed;

/**
 * No service is registered under the name asked for.
 */
public class ServiceNotFoundException extends ServiceException {

    public ServiceNotFoundException(String message) {
        super(message);
    }
}
