package unnamed;

/** The cashier's sale window that the program opens, as its listeners name it. */
public class ReceiptScreen extends ProductListModel {

    private static final long serialVersionUID = 1L;

    public ReceiptScreen(MainAppFrame frame) {
        super(frame);
    }
}
