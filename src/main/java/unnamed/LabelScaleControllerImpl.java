/*
 * Manages the set of label-scale devices and runs operations on them one task at a time. startTask
 * validates the request, records the state and launches an ExportTask on a new thread. The task
 * reads the devices map, moves the state through setState, and clears exportTask and returns to
 * idle when it ends. stop asks that task to halt and can block until it does. The state field,
 * guarded by this object's lock and reported to a status listener on change, is the shared signal
 * that a task is running.
 */
package unnamed;

import java.io.File;
import java.util.Collection;
import java.util.Iterator;

class LabelScaleControllerImpl extends AbstractDeviceManager<LabelScaleDevice> implements LabelScaleController {
    private final OperatorSettings settings;
    private final DeviceTransport transport;
    private final AppLogger sclProperties;
    private final String baseDir;
    private final int delaySec;
    private volatile LabelScaleListener listener = null;
    private volatile StatusListener statusListener = null;
    private volatile ControllerState state;
    volatile ExportTask exportTask;

    LabelScaleControllerImpl(OperatorSettings settings, Environment env, DeviceTransport transport, String baseDir, AppLogger parentLogger) {
        super(DeviceKind.LabelScale, settings, env, baseDir, parentLogger);
        this.exportTask = null;
        this.state = ControllerState.st_Idle;
        this.settings = settings;
        this.transport = transport;
        this.baseDir = baseDir;
        this.sclProperties = LoggerFactory.getLogger("SCL", parentLogger);
        // Pause between continuous update rounds, read once at construction; it is 30 s when the
        // setting is absent.
        this.delaySec = this.settings.getInt("DelaySec", 30);
    }

    private String createDeviceDir(int deviceID) throws LabelScaleException {
        // No separator is inserted after baseDir, so it must end with one; id 7 gives baseDir +
        // "Devices/Dev_0007/" where the separator is a slash.
        String result = this.baseDir + "Devices" + File.separator + String.format("Dev_%04d", deviceID) + File.separator;
        File dir = new File(result);
        // An existing directory is reused; failure to create one aborts device initialisation,
        // with the path appended to the message.
        if (!dir.exists() && !dir.mkdirs()) {
            throw new LabelScaleException(LabelScaleMessages.getBundle().getString("TLabelScaleController.Blad_tworzenia_katalogu_roboczego") + result);
        } else {
            return result;
        }
    }

    @Override
    public synchronized void setStatusListener(StatusListener statusListener) {
        this.statusListener = statusListener;
    }

    @Override
    public synchronized void setListener(LabelScaleListener listener) {
        this.listener = listener;
        // Devices already in the map get the new listener too, so swapping it applies to all of
        // them at once.
        Iterator iterator = this.devices.values().iterator();

        while (iterator.hasNext()) {
            LabelScaleDevice device = (LabelScaleDevice) iterator.next();
            device.setListener(listener);
        }

    }

    private synchronized LabelScaleListener getListener() {
        return this.listener;
    }

    @Override
    public void start() {
        super.start();
        // With background working on, start launches a continuous update at once; a refusal from
        // startTask is reported through the listener if one is set, and otherwise dropped.
        if (this.settings.getBoolean("BackgroundWorking", false)) {
            try {
                this.updateAll();
            } catch (LabelScaleException ex) {
                LabelScaleListener currentListener = this.listener;
                if (currentListener != null) {
                    currentListener.onError(LabelScaleMessages.getBundle().getString("TLabelScaleController.Blad_przy_probie_uruchomienia_komunikacji_z_wagami_metkujacymi"), ex);
                }
            }
        }

    }

    public void updateAll() throws LabelScaleException {
        Collection<LabelScaleDevice> devList = this.getDevices();
        Iterator<LabelScaleDevice> iter = devList.iterator();
        // Ids are copied from the current device collection in its iteration order; an empty
        // collection makes startTask reject the call.
        int[] ids = new int[devList.size()];

        for (int i = 0; i < ids.length; ++i) {
            ids[i] = (iter.next()).getId();
        }

        // Continuous mode with the configured pause: after each full round the task waits delaySec
        // seconds and repeats until stopped.
        this.startTask(ids, OperationType.et_Update, false, this.delaySec);
    }

    @Override
    public void updateAllDelayed(int timeSec) throws LabelScaleException {
        Collection<LabelScaleDevice> devList = this.getDevices();
        Iterator<LabelScaleDevice> iter = devList.iterator();
        int[] ids = new int[devList.size()];

        for (int i = 0; i < ids.length; ++i) {
            ids[i] = (iter.next()).getId();
        }

        // Same as updateAll, but the caller chooses the pause between rounds.
        this.startTask(ids, OperationType.et_Update, false, timeSec);
    }

    @Override
    public void execute(int[] ids, OperationType operation) throws LabelScaleException {
        // Single pass with no pause: the task runs each listed device once and then ends.
        this.startTask(ids, operation, true, 0);
    }

    @Override
    public void stop(boolean doWait) {
        // Nothing to do when idle; otherwise the state is set to stopping before the task is told,
        // so observers see the stop at once.
        if (this.getState() != ControllerState.st_Idle) {
            this.setState(ControllerState.st_StoppingContinous);

            try {
                if (this.exportTask != null) {
                    this.exportTask.stop();
                }
            } catch (NullPointerException ex) {
            }

            if (doWait) {
                // Polls every 50 ms until the task's finally block sets st_Idle, so the caller
                // blocks for as long as the current device takes to abort.
                do {
                    ByteUtils.sleep(50);
                } while (this.getState() != ControllerState.st_Idle);
            }
        }

    }

    private synchronized void startTask(int[] ids, OperationType operation, boolean isSingle, int delaySec) throws LabelScaleException {
        // Both the state and the task reference are checked while holding the lock, so two callers
        // cannot start overlapping tasks.
        if (this.getState() != ControllerState.st_Idle || this.exportTask != null) {
            throw new LabelScaleException(LabelScaleMessages.getBundle().getString("TLabelScaleController.Sterownik_jest_w_trakcie_wykonywania_zadania"));
        } else if (ids.length == 0) {
            throw new LabelScaleException(LabelScaleMessages.getBundle().getString("TLabelScaleController.Brak_wag_do_wykonania_eksportu"));
        } else {
            // Every id is validated before any state changes, so a bad id leaves the controller
            // idle.
            this.checkDeviceIds(ids);
            if (isSingle) {
                this.setState(ControllerState.st_RunningSingle);
            } else {
                this.setState(ControllerState.st_RunningContinous);
            }

            this.exportTask = new ExportTask(this, ids, operation, isSingle, delaySec);
            // The task runs on its own thread, and this method returns without waiting for it.
            new Thread(this.exportTask, "TLabelScaleController").start();
        }
    }

    private void checkDeviceIds(int[] ids) throws LabelScaleException {

        for (int id : ids) {
            if (!this.devices.containsKey(id)) {
                throw new LabelScaleException(LabelScaleMessages.getBundle().getString("TLabelScaleController.Nieprawidlowe_ID_urzadzenia") + id);
            }
        }

    }

    void waitForListener(int timeoutMS) {
        // Polls every 50 ms and returns when a listener is set or once the deadline passes,
        // without throwing; a 500 ms timeout allows about ten polls.
        long timeout = System.currentTimeMillis() + (long) timeoutMS;

        while (this.getListener() == null) {
            ByteUtils.sleep(50);
            if (System.currentTimeMillis() >= timeout) {
                return;
            }
        }

    }

    synchronized void setState(ControllerState st) {
        // Listeners hear only real changes, so setting the current state again sends nothing.
        if (this.statusListener != null && st != this.state) {
            this.statusListener.stateChanged(st);
        }

        this.state = st;
    }

    @Override
    public synchronized ControllerState getState() {
        return this.state;
    }

    @Override
    public String[] getDeviceClassNames() {
        return new String[]{
                "pl.com.galnolix.labelscale.TLabelScale_CASCL5000",
                "pl.com.galnolix.labelscale.TLabelScale_DibalK",
                "pl.com.galnolix.labelscale.TLabelScale_Dibal500",
                "pl.com.galnolix.labelscale.TLabelScale_DigiSM",
                "pl.com.galnolix.labelscale.TLabelScale_Elzab",
                "pl.com.galnolix.labelscale.TLabelScale_MedesaBasic"};
    }

    @Override
    public int getPriority(String deviceClassName) {
        // Every class name gets the same priority.
        return 999;
    }

    public LabelScaleDevice createDevice2(String deviceClassName) {
        try {
            LabelScaleDevice result;
            // Known names are built directly, without reflection.
            if (deviceClassName.equals("pl.com.galnolix.labelscale.TLabelScale_CASCL5000")) {
                result = new CasCl5000Device();
            } else if (deviceClassName.equals("pl.com.galnolix.labelscale.TLabelScale_DibalK")) {
                result = new DibalKDevice();
            } else if (deviceClassName.equals("pl.com.galnolix.labelscale.TLabelScale_Dibal500")) {
                result = new Dibal500Device();
            } else if (deviceClassName.equals("pl.com.galnolix.labelscale.TLabelScale_DigiSM")) {
                result = new DigiSmDevice();
            } else if (deviceClassName.equals("pl.com.galnolix.labelscale.TLabelScale_Elzab")) {
                result = new ElzabDevice();
            } else if (deviceClassName.equals("pl.com.galnolix.labelscale.TLabelScale_MedesaBasic")) {
                result = new MedesaBasicUsbLabelScale();
            } else {
                // unknown names are loaded as device classes by reflection
                result = (LabelScaleDevice) ClassLoader.getSystemClassLoader().loadClass(deviceClassName).newInstance();
            }
            return result;
        } catch (Throwable t) {
            // sneakyThrow never returns; the throw keyword only tells the compiler that this path
            // ends.
            throw sneakyThrow(t);
        }
    }

    // rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        // The cast is unchecked because of erasure, so the original throwable propagates
        // unchanged, for example a ClassNotFoundException for an unknown name.
        throw (T) t;
    }

    public void initDevice(LabelScaleDevice device) throws DeviceException {
        try {
            // The working directory is created if needed before init is called, and a failure
            // there surfaces as the same wrapped exception.
            device.init(this.settings, this.transport, this.createDeviceDir(device.getId()), this.sclProperties);
        } catch (LabelScaleException ex) {
            // Wraps the scale-specific exception so that callers of the generic device API see a
            // DeviceException with the original as its cause.
            throw new DeviceException(ex.getMessage(), ex);
        }
    }

    @Override
    public AbstractDeviceManager<LabelScaleDevice> asDeviceList() {
        return this;
    }

    @Override
    public void initDevice(Device device) throws DeviceException {
        // Delegates to the typed overload; a device of another type fails with ClassCastException.
        this.initDevice((LabelScaleDevice) device);
    }

    @Override
    public Device createDevice(String deviceClassName) {
        return this.createDevice2(deviceClassName);
    }
}
