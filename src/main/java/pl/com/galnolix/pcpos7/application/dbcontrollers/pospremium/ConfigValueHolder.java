/*
 * Mutable holder that reports where a config parameter sits (POS group, parameter group, name and
 * ordinal) through the Response getters; it starts with empty strings, ordinal 0 and a null
 * posGroup.
 */
package pl.com.galnolix.pcpos7.application.dbcontrollers.pospremium;

import unnamed.Response;
import unnamed.ItemKey;

class ConfigValueHolder implements Response {
	final PremiumController owner;
	ItemKey posGroup;
	String paramGroup;
	String paramName;
	Integer ordinal;

	@Override
	public ItemKey getPosGroup() {
		return posGroup;
	}

	@Override
	public String getParamGroup() {
		return paramGroup;
	}

	@Override
	public String getParamName() {
		return paramName;
	}

	ConfigValueHolder(final PremiumController owner) {
		this.owner = owner;
		paramGroup = "";
		paramName = "";
		ordinal = 0;
	}

	@Override
	public Integer getOrdinal() {
		return ordinal;
	}
}
