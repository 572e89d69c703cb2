package unnamed;

/**
 * The settings of a loyalty service as the configuration keeps them: its id, description and the
 * parameters that configure it.
 */
public interface LoyaltyServiceSettings {

    String getId();

    String getDescription();

    String getHint();

    ServiceParameter[] getParameters();

    void applyParameter(ServiceParameter param);

    String getNote();
}
