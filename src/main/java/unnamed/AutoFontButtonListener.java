package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AutoFontButtonListener implements ActionListener {
    final ButtonStylePanel panel;

    AutoFontButtonListener(final ButtonStylePanel panel) {
        this.panel = panel;
    }

    // Lets the user pick a new font for the selected element, then refreshes the editor.
    @Override
    public void actionPerformed(final ActionEvent ev) {
        // Selection must be a FontSettings; other types throw ClassCastException.
        final FontSettings fontSettings = (FontSettings) this.panel.editor.getModel().getSelectedElement();
        fontSettings.setFont(this.panel.editor.chooseFont(fontSettings.getFont(), Messages6.getBundle().getString("TCpConfigPanelBtnAuto.Wybierz_czcionke")));
        // Refresh after setFont so the editor shows the chosen font.
        this.panel.editor.refresh();
    }
}
