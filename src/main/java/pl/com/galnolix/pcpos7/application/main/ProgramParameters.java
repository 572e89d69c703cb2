package pl.com.galnolix.pcpos7.application.main;

import unnamed.ConfigStore2;
import unnamed.SettingsException;

/**
 * The program's parameters of customers' cards, kept in the configuration's section Parametry
 * (flags Y/N).
 */
public class ProgramParameters {
	private static final String SECTION = "Parametry";
	private final ConfigStore2 configuration;

	ProgramParameters(ConfigStore2 configuration) {
		this.configuration = configuration;
	}

	/** A card's expiry date is read from its code. */
	public boolean isCardExpiryFromCardCode() {
		return configuration.readParamAsBooleanWithDefault(SECTION, "CardExpiryFromCardCode", false);
	}

	public void setCardExpiryFromCardCode(boolean value) throws AppException {
		write("CardExpiryFromCardCode", value);
	}

	/** A card's expiry date is not checked. */
	public boolean isIgnoreCardExpiry() {
		return configuration.readParamAsBooleanWithDefault(SECTION, "IgnoreCardExpiry", false);
	}

	public void setIgnoreCardExpiry(boolean value) throws AppException {
		write("IgnoreCardExpiry", value);
	}

	private void write(String key, boolean value) throws AppException {
		try {
			configuration.writeParamAsBoolean(SECTION, key, value);
		} catch (SettingsException e) {
			throw new AppException(e);
		}
	}
}
