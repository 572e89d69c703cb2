package unnamed;

/**
 * A panel that takes the scanner's codes while it is on top of the scanner input
 * (AppContext.getScannerInput()).
 */
public interface PanelView {

    /** Takes the scanned data; true when the panel handled it. */
    boolean handleScan(String data);
}
