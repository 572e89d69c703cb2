/*
 * Passes each Logger call unchanged to the LogSink given at construction, which must be non-null
 * since every method calls it directly; printerConfig is only stored.
 */
package unnamed;

class LogForwarder implements Logger {
    private LogSink logSink;
    final PrinterConfig printerConfig;

    public LogForwarder(PrinterConfig printerConfig, LogSink logSink) {
        this.printerConfig = printerConfig;
        this.logSink = null;
        this.logSink = logSink;
    }

    @Override // unnamed.Logger
    public void showMessage(String message) {
        this.logSink.showMessage(message);
    }

    @Override // unnamed.Logger
    public void showStatus(String message) {
        this.logSink.showStatus(message);
    }

    @Override // unnamed.Logger
    public void log(DialogField type, String message) {
        this.logSink.log(type, message);
    }
}
