package unnamed;

/**
 * Runs exports to the label scales, once or over and over in the background.
 */
interface LabelScaleController {

    void setStatusListener(StatusListener statusListener);

    void setListener(LabelScaleListener listener);

    void start();

    void updateAllDelayed(int timeSec) throws LabelScaleException;

    void execute(int[] ids, OperationType operation) throws LabelScaleException;

    void stop(boolean doWait);

    ControllerState getState();

    String[] getDeviceClassNames();

    int getPriority(String deviceClassName);

    AbstractDeviceManager<LabelScaleDevice> asDeviceList();

    void initDevice(Device device) throws DeviceException;

    Device createDevice(String deviceClassName);
}
