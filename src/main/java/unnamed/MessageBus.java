package unnamed;

import pl.com.galnolix.pcpos7.application.main.PosApplication;

/**
 * Hands the kitchen's messages to the frozen receipts' buffer, which marks the order they name as
 * waiting, done or partly done.
 */
public class MessageBus {

    public void publish(KitchenMessage message) {
        FrozenReceiptBuffer buffer = PosApplication.getInstance().getFrozenReceiptBuffer();
        switch (message.getType()) {
        case WAITING:
            buffer.deleteEntry(message.getOrderNo());
            break;
        case DONE:
            buffer.setName(message.getOrderNo(), message.getUserName());
            break;
        case PARTIALDONE:
            buffer.setLabel(message.getOrderNo(), message.getUserName());
            break;
        default:
            break;
        }
    }
}
