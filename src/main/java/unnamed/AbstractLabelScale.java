package unnamed;

import java.util.logging.Level;

/**
 * What every label scale driver shares: its number and names, its settings with the device's
 * values (kept as "Dev_ID.NAME" in OperatorSettings), its working folder and log, and the
 * reports of an export to the listener. A driver writes addSettings and exportData.
 */
abstract class AbstractLabelScale implements LabelScaleDevice, LabelScaleDriver {

    final String className;
    final String description;
    final String name;
    private final String logName;
    int deviceId;
    AppLogger logger;
    OperatorSettings store;
    final DeviceSettings settings = new DeviceSettings();
    Environment environment;
    String workDir;
    private volatile LabelScaleListener listener;
    private volatile boolean cancelled;
    private volatile LogStatus state = LogStatus.LPV_None;
    private int progressTotal;

    AbstractLabelScale(String className, String description, String name, String logName) {
        this.className = className;
        this.description = description;
        this.name = name;
        this.logName = logName;
    }

    @Override
    public int getId() {
        return deviceId;
    }

    @Override
    public void setId(int id) {
        deviceId = id;
    }

    @Override
    public void setEnvironment(Environment environment) {
        this.environment = environment;
    }

    @Override
    public void setListener(LabelScaleListener listener) {
        this.listener = listener;
    }

    @Override
    public void init(OperatorSettings settings, DeviceTransport transport, String workDir, AppLogger logger) {
        this.store = settings;
        this.workDir = workDir;
        this.logger = PropertyReader.createLogger(logName, logger);
        addSettings(this.settings);
        for (SettingDefinition setting : this.settings.values()) {
            setting.setValue(settings.getString(String.format("Dev_%04d.", deviceId) + setting.getName(), setting.getValue()));
        }
    }

    @Override
    public void execute(OperationType operation) throws LabelScaleException {
        cancelled = false;
        exportData(operation);
    }

    @Override
    public void abort() {
        cancelled = true;
    }

    boolean isCancelled() {
        return cancelled;
    }

    void setState(LogStatus state) {
        this.state = state;
    }

    LogStatus getState() {
        return state;
    }

    void logMessage(String message, LogStatus status) {
        logger.log(status == LogStatus.LPV_Error ? Level.SEVERE : status == LogStatus.LPV_Warning ? Level.WARNING : Level.INFO, message);
        if (listener != null) {
            listener.onMessage(deviceId, message, status);
        }
    }

    /** A message that opens a progress of total steps. */
    void logProgressMessage(String message, LogStatus status, int total) {
        progressTotal = total;
        logMessage(message, status);
    }

    void reportProgress(int position) {
        if (listener != null) {
            listener.onProgress(deviceId, position + 1, progressTotal);
        }
    }

    void logError(String message, Exception cause) {
        logger.log(Level.SEVERE, message, cause);
        if (listener != null) {
            listener.onError(message, cause);
        }
    }

    /** Ends an export: the progress is over and a later export starts uncancelled. */
    void finish() {
        progressTotal = 0;
        cancelled = false;
    }
}
