package unnamed;

/**
 * The configuration's settings of customers: whether their accounts are supported
 * ([Customer] CustomerAccount, Y/N).
 */
public class CustomerSettings {
	private final ConfigStore2 configuration;

	CustomerSettings(ConfigStore2 configuration) {
		this.configuration = configuration;
	}

	public boolean isCustomerAccountSupported() {
		return configuration.readParamAsBooleanWithDefault("Customer", "CustomerAccount", false);
	}
}
