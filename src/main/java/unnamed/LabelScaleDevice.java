package unnamed;

/**
 * A label scale that the controller exports products to.
 */
interface LabelScaleDevice extends Device {

    void setListener(LabelScaleListener listener);

    void init(OperatorSettings settings, DeviceTransport transport, String workDir, AppLogger logger) throws LabelScaleException;

    void execute(OperationType operation) throws LabelScaleException;

    /** Asks a running export to stop after the product it sends. */
    void abort();
}
