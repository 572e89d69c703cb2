package unnamed;

/**
 * The owner of a SerialPortPoller: says whether its device is wanted now and takes each line
 * that the device sends.
 */
interface SerialListener {

    boolean isActive();

    void onLineReceived(String line);
}
