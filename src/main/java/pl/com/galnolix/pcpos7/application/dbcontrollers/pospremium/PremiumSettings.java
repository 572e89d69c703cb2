package pl.com.galnolix.pcpos7.application.dbcontrollers.pospremium;

import pl.com.galnolix.pcpos7.application.main.AppContext;

/**
 * The settings of the POS Premium documents: whether a line may take more of a product than the
 * stock holds ([PosPremium] NegativeStock, Y/N).
 */
public class PremiumSettings {

	private final boolean negativeStockAllowed;

	PremiumSettings(boolean negativeStockAllowed) {
		this.negativeStockAllowed = negativeStockAllowed;
	}

	/** The settings of the program's configuration. */
	public static PremiumSettings getDefault() {
		return new PremiumSettings(AppContext.getConfiguration().readParamAsBooleanWithDefault("PosPremium", "NegativeStock", false));
	}

	public boolean isNegativeStockAllowed() {
		return negativeStockAllowed;
	}
}
