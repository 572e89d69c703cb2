/*
 * Handles the execute button of the import-time panel. It reads the chosen date and asks for
 * confirmation when that date is earlier than the recorded start of the first data exchange. It
 * then rejects any date that is not in the past. Otherwise it runs SetImportTimeTask on a new
 * thread behind a progress counter and closes the panel once the wait on that counter ends. The
 * panel supplies the picker, the register and the UI context; the task writes the value and closes
 * the progress counter in its finally block.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Potwierdzenie ustawienia czasu importu
 */
class ApplyImportTimeListener implements ActionListener {
	final ImportTimePanel panel;
	final ToolbarButton button;

	ApplyImportTimeListener(ImportTimePanel panel, ToolbarButton button) {
		this.panel = panel;
		this.button = button;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Przeniesienie focusu na przycisk wykonania
		button.requestFocus();

		// Sprawdzenie czy czas był wcześniejszy od czasu pierwszego uruchomienia wymiany danych
        CalendarDate date = panel.lastImportTimePicker.getDate();
        // Any exception from reading or parsing the first-exchange time is only printed, so a bad
        // value skips the confirmation and the code goes on to the range check below.
        try {
			String key = "CzasRozpoczeciaPierwszejWymianyDanych";
			String time = panel.configuration.get(key);
			// A missing or empty value means no first exchange is recorded, and no question is
			// asked.
			if (time != null && time.length() > 0) {
				// The stored first-exchange time is parsed with millisecond precision, the same
				// pattern SetImportTimeTask uses when writing the last import time.
				CalendarDate firstImport = CalendarDates.parse("yyyy-MM-dd HH:mm:ss.SSS", time);
				if (date.compareTo(firstImport) < 0) {
					Answer answer = panel.panelContext.askQuestion(NonFoodMessages.getInstance().getString("TVEServiceDataImportTime.Uwaga"),
		                    NonFoodMessages.getInstance().getString("TVEServiceDataImportTime.Czas_ostatniego_importu_jest_wczesniejszy_od_czasu_pierwszego_importu_danych"));
					// Any answer other than YES returns at once; nothing is written and the panel
					// stays open.
					if (answer != Answer.YES)
						return;
				}
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}
        
        // A date equal to the current moment or later is rejected with a warning, and the panel
        // stays open so the user can correct it.
        if (date.compareTo(CalendarDates.now()) >= 0) {
        	// Zła data początkowa
    		panel.panelContext.showWarning(NonFoodMessages.getInstance().getString("TVEServiceDataExchange.Zle_wybrany_czas_poczatkowy"),
    					                   NonFoodMessages.getInstance().getString("TVEServiceDataExchange.Czas_poczatkowy_nie_moze_byc_wiekszy_od_terazniejszosc"));
        } else {
        	// Tworzenie progresu
            ProgressCounter progress = panel.panelContext.createProgress(NonFoodMessages.getInstance().getString("TVEServiceDataImportTime.Postep"), 0, true, false, false, true);

            // Ustawienie czasu ostatniego importu PC MARKET
            new Thread(new SetImportTimeTask(panel, progress, date)).start();

            try {
    			// The panel is closed only after await returns; a ProgressException is printed and
    			// the close still happens.
    			progress.await();
    		} catch (ProgressException e1) {
    			e1.printStackTrace();
    		}

            try {
    			// The save flag is ignored by ImportTimePanel.close, and any DocumentListException
    			// is discarded.
    			panel.close(false);
    		} catch (DocumentListException ignore) {
    		}
        }
	}
}
