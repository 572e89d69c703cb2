package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import pl.com.galnolix.pcpos7.application.main.AppContext;

/**
 * Gives the receipt the flight's ticket typed in the entry line, in the sales on board.
 */
class AirlineTicketAction implements ActionListener {

    final ProductListModel owner;

    AirlineTicketAction(ProductListModel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (!AppContext.isAirlineMode()) {
            owner.showUnavailable(NonFoodMessages.getInstance().getString("TVEReceipt.Bilet_lotniczy"));
            return;
        }
        owner.receipt.getFlight().setTicket(owner.inputPanel.takeItem());
        owner.refreshView();
    }
}
