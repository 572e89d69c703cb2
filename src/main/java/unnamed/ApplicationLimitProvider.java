/*
 * Answers limit queries by passing each call straight to the application-wide limit service;
 * neither method reads the stored split editor.
 */
package unnamed;

import pl.com.galnolix.pcpos7.application.main.AppContext;

class ApplicationLimitProvider implements LimitProvider {

	final ReceiptSplitEditor editor;

	ApplicationLimitProvider(ReceiptSplitEditor editor) {
		this.editor = editor;
	}

	public int getLimit(CalendarDate date){
		return AppContext.getLimitService().getLimit(date);
	}

	public boolean isUnlimited(){
		return AppContext.getLimitService().isUnlimited();
	}
        
    }
