package unnamed;

import pl.com.galnolix.pcpos7.application.main.AppContext;
import pl.com.galnolix.pos72db.DbColumn;

/**
 * A value of a document list (the start of its period), kept for the office that was selected when
 * the cell was built, under DbColumn.selectDate with the given key. With no office key, getValue
 * returns null and setValue does nothing; database errors are printed.
 */
public class NoteCell implements ValueStore {

	private ItemKey productKey;
	private String dateKey;
	final DeliveryVisualEditor editor;

	public NoteCell(DeliveryVisualEditor editor, String key) {
		this.editor = editor;
		this.productKey = null;
		this.dateKey = null;
		this.productKey = MiniMarketActions.getSelectedOfficeKey();
		this.dateKey = key;
	}

	@Override
	public String getValue() {
		if (productKey == null)
			return null;
		String note = null;
		try {
			note = AppContext
					.getDatabase()
					.getDocumentData()
					.readColumn(productKey,
							DbColumn.selectDate,
							dateKey);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return note;
	}

	@Override
	public void setValue(String value) {
		if (productKey == null)
			return;
		try {
			AppContext
					.getDatabase()
					.getDocumentData()
					.writeColumn(productKey,
							DbColumn.selectDate,
							dateKey,
							value);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
