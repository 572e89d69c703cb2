/*
 * Validates the chosen re-export range and, only when it passes, starts ReexportTask on a new
 * thread behind a progress counter that has a stop button. The checks run in a fixed order and the
 * first one that fails shows a warning. The start must be after the closed-period end, before now,
 * and strictly before the end. Unlike the import-time flow, the panel is not closed here; closing
 * is left to the panel's onMessage.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import pl.com.galnolix.pcpos7.application.main.ActionKeys;

/**
 * Rozpoczęcie wykonywania ponownego eksportu dokumentów
 */
class ExecuteExportListener implements ActionListener {
	final ReexportDocumentsPanel panel;
	final ToolbarButton button;

	ExecuteExportListener(ReexportDocumentsPanel panel, ToolbarButton button) {
		this.panel = panel;
		this.button = button;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Przeniesienie focusu na przycisk wykonania
		button.requestFocus();

		// Sprawdzenie poprawności czasów
        CalendarDate startDate = panel.startDate.getDate();
        CalendarDate endDate = panel.endDate.getDate();
        // A null closedPeriodEnd, meaning none was configured or it failed to parse, skips this
        // check. A start equal to the period end is rejected as well as an earlier one.
        if (panel.closedPeriodEnd != null && startDate.compareTo(panel.closedPeriodEnd) <= 0) {
        	// Zła data początkowa
    		panel.panelContext.showWarning(NonFoodMessages.getInstance().getString("TVEServiceDataExchange.Zle_wybrany_czas_poczatkowy"),
 					                          "Czas początkowy nie może być wcześniejszy od końca okresu zamkniętego. ");
        } else if (startDate.compareTo(CalendarDates.now()) >= 0) {
        	// Zła data początkowa
    		panel.panelContext.showWarning(NonFoodMessages.getInstance().getString("TVEServiceDataExchange.Zle_wybrany_czas_poczatkowy"),
    					                   NonFoodMessages.getInstance().getString("TVEServiceDataExchange.Czas_poczatkowy_nie_moze_byc_wiekszy_od_terazniejszosc"));
        } else if (startDate.compareTo(endDate) > 0) {
        	// Czas początkowy większy od czasu końcowego
    		panel.panelContext.showWarning(NonFoodMessages.getInstance().getString("TVEServiceDataExchange.Zle_wybrany_czas"),
    						               NonFoodMessages.getInstance().getString("TVEServiceDataExchange.Czas_poczatkowy_nie_moze_byc_wiekszy_od_koncowego"));
        } else if (startDate.compareTo(endDate) == 0) {
            // Czas początkowy równy końcowemu
        	panel.panelContext.showWarning(NonFoodMessages.getInstance().getString("TVEServiceDataExchange.Zle_wybrany_czas"),
   					                       NonFoodMessages.getInstance().getString("TVEServiceDataExchange.Czas_poczatkowy_nie_moze_byc_taki_sam_jak_koncowy"));
        } else {
        	// Tworzenie progresu
        	ToolbarButton stopButton = panel.panelContext.createButton(ActionKeys.STOP, IconPosition.ICON_ON_LEFT);
            // The stop button is created here and handed to the progress counter, so each run gets
            // its own button.
            stopButton.setText(NonFoodMessages.getInstance().getString("TVEServiceDataExchange.Przerwij"));

            ProgressCounter progress = panel.panelContext.createProgress(NonFoodMessages.getInstance().getString("TVEServiceDataExchange.Postep_eksportu_dokumentow"), 0, true, true, true, true, stopButton);

        	// Wykonanie ponownego exportu dokumentów do PC MARKET
            new Thread(new ReexportTask(panel, progress)).start();

            try {
    			// A ProgressException is only printed; the panel stays open either way.
    			progress.await();
    		} catch (ProgressException e1) {
    			e1.printStackTrace();
    		}
        }
	}
}
