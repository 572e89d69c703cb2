/*
 * Maps a numbered function key to a document action. Code 10 calls readRecipe. Any other code
 * lists documents of that type, through MiniMarketActions in mini-market mode or through Settings
 * otherwise.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import pl.com.galnolix.pcpos7.application.main.AppContext;

class FunctionKeyListener implements ActionListener {

    public FunctionKeyListener(ProductListModel screen, int code) {
        this.screen = screen;
        functionCode = code;
    }
    private int functionCode;

    @Override
    public void actionPerformed(ActionEvent e) {
        try {
            if (functionCode == 10) {
                MiniMarketActions.readRecipe(Settings.getInstance());
            } else if (AppContext.isMiniMarket()) {
                MiniMarketActions.listDocumentsOfType(Settings.getInstance(), functionCode);
            } else {
                Settings.getInstance().showDocumentsOfType(Settings.getInstance(),
                        functionCode);
            }
        } catch (DocumentException ex) {
            // A DocumentException is only printed, and no message reaches the operator.
            ex.printStackTrace();
        }
    }
    final ProductListModel screen;
}
