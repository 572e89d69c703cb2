/*
 * Reads and writes one date setting in the selectDate scope. It uses the given name and the key
 * returned by InvoiceForm.currentKey at construction.
 */
package unnamed;

import pl.com.galnolix.pos72db.SettingScope;

class DateSettingValue implements ValueStore {
	private ItemKey period;
	private String key;

	public DateSettingValue(String key) {
		period = null;
		// The key is fixed at construction; later changes to the form's current key are not seen.
		period = InvoiceForm.currentKey();
		this.key = null;
		this.key = key;
	}

	@Override
	public String load() {
		// Without a key, load yields null and save does nothing.
		if (period == null) {
			return null;
		}

		String value = null;
		try {
			value = pl.com.galnolix.pcpos7.application.main.AppContext.services().settings().getValue(period, SettingScope.selectDate, key);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return value;
	}
	@Override public String getValue() { return load(); }

	@Override
	public void save(String value) {
		if (period == null) {
			return;
		}

		try {
			pl.com.galnolix.pcpos7.application.main.AppContext.services().settings().setValue(period, SettingScope.selectDate, key, value);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Override public void setValue(String value) { save(value); }
}
