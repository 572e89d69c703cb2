/*
 * Reads and writes one named date field of the document selected at construction, through the
 * selectDate column. With no selected document, reads return null and writes are ignored. Database
 * errors are printed, and a failed read returns null.
 */
package unnamed;

import pl.com.galnolix.pcpos7.application.main.AppContext;
import pl.com.galnolix.pos72db.DbColumn;

class DocumentDateSource implements ValueStore{
	
	private ItemKey documentId=null;
	private String dateField = null;

	public DocumentDateSource(String dateField){
		documentId=MiniMarketActions.fetchSelectedDocumentKey();
		this.dateField=dateField;
	}

	@Override
	public String getValue() {
		if(documentId==null) return null;
		String result=null;
		try{
			result=AppContext.getDatabase().getDocumentData().readColumn(documentId, DbColumn.selectDate, dateField);
		}catch(Exception e){
			e.printStackTrace();
		}
		return result;
	}

	@Override
	public void setValue(String value) {
		if(documentId==null) return;
		try{
			AppContext.getDatabase().getDocumentData().writeColumn(documentId, DbColumn.selectDate,dateField, value);
		}catch(Exception e){
			e.printStackTrace();
		}
	}

}
