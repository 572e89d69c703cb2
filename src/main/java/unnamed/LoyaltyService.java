package unnamed;

/**
 * A loyalty service that the program works with: its id, description and the parameters that
 * configure it.
 */
public interface LoyaltyService {

    String getId();

    String getDescription();

    String getHint();

    ServiceParameter[] getParameters();

    void applyParameter(ServiceParameter param);

    String getNote();
}
