/*
 * Reads and writes a product note in the database, keyed by the editor's current product, the
 * selectDate field and the given key. The product key is captured once at construction, so a later
 * product change in the editor does not affect this cell. With no product, get returns null and
 * set does nothing; database errors are printed, so get then returns null and set writes nothing.
 */
package unnamed;

import pl.com.galnolix.pcpos7.application.main.AppContext;
import pl.com.galnolix.pos72db.NoteField;

public class NoteCell implements ValueStore {

	private ItemKey productKey;
	private String dateKey;
	final DeliveryVisualEditor editor;

	public NoteCell(DeliveryVisualEditor editor, String key) {
		this.editor = editor;
		this.productKey = null;
		this.dateKey = null;
		this.productKey = editor.getCurrentProductKey();
		this.dateKey = key;
	}

	@Override
	public String get() {
		if (productKey == null)
			return null;
		String note = null;
		try {
			note = AppContext
					.getDatabase()
					.getProductNotes()
					.getValue(productKey,
							NoteField.selectDate,
							dateKey);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return note;
	}
	@Override public String getValue() { return get(); }

	@Override
	public void set(String value) {
		if (productKey == null)
			return;
		try {
			AppContext
					.getDatabase()
					.getProductNotes()
					.setValue(productKey,
							NoteField.selectDate,
							dateKey,
							value);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Override public void setValue(String value) { set(value); }
}
