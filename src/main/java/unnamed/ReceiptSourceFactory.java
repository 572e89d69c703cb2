package unnamed;

import pl.com.galnolix.pcpos7.application.main.Requester;
import pl.com.galnolix.pcpos7.application.main.Response;

/**
 * Factory for creating empty responses.
 * 
 * @see Requester
 */
public class ReceiptSourceFactory implements Requester {
    
    /**
     * Creates a new empty response instance.
     * 
     * @param cashier the cashier making the request
     * @return new instance of EmptyReceiptSource
     */
    @Override
    public Response request(ServiceComponentConfig cashier) {
        // The cashier argument is ignored, and every request gets a new empty response.
        return new EmptyReceiptSource(this);
    }
    
}
