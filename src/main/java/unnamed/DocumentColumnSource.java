/*
 * Reads and writes a list of option strings kept in one named column of the document that was
 * selected when this object was built. Options are read back as one string split on '|' and
 * written back as one string. With no selected document, reads return null and writes do nothing.
 */
package unnamed;

import pl.com.galnolix.pcpos7.application.main.AppContext;
import pl.com.galnolix.pos72db.DbColumn;

class DocumentColumnSource extends DocumentOptions{
	
	private ItemKey documentId = null;
	private String columnName = null;
	private DbColumn column = DbColumn.documentListColumn;
	
	public DocumentColumnSource(String columnName){
		// The key is taken once here, so a later change of selection is not followed.
		documentId = MiniMarketActions.fetchSelectedDocumentKey();
		this.columnName = columnName;
	}

	@Override
	public String[] getOptions() {
		if(documentId == null) return null;
		String result[] = null;
		try{
			String text = AppContext.getDatabase().getDocumentData().readColumn(documentId, column, columnName);
			// stored options are separated by '|'
			if(text != null) result = text.split("[|]");
		}catch(Exception e){
			// Any database failure is printed, and getOptions then returns null.
			e.printStackTrace();
		}
		return result;
	}

	@Override
	public void setOptions(String options) {
		if(documentId==null) return;
		try {
			AppContext.getDatabase().getDocumentData().writeColumn(documentId, column, columnName, options);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
