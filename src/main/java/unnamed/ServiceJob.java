package unnamed;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;

/**
 * Exchange of the file formats (PC-POS 3, EuroPos SM): every few seconds it looks in the exchange
 * folder for the product file of the printer that holds the lists (TOWARY.nnn, nnn its number),
 * oldest first, writes its items into the POS database and deletes it.
 */
class ServiceJob implements ServiceTask {

    /**
     * Pause between two looks into the exchange folder, in milliseconds.
     */
    static final int PAUSE = 5000;

    ImportTarget connection = null;

    private final PrinterOutput host;

    private final String caption;

    private final String directory;

    private final String productFileName;

    private LogSink log;

    private CompletionLatch latch;

    private ProcessTask task;

    private int productCount = 0;

    /**
     * @param modId number of the printer whose files hold the lists
     * @param host parameters of the POS database: Drivers, ConnectString, UserName
     */
    ServiceJob(int modId, int serverId, ModuleDescriptor[] modules, PrinterOutput host, String caption, String directory) {
        this.host = host;
        this.caption = caption;
        this.directory = directory;
        this.productFileName = String.format("TOWARY.%03d", modId);
    }

    @Override
    public synchronized void start(LogSink log, RegisterList registers, CompletionLatch latch) throws TaskStartException {
        if (!new File(directory).isDirectory()) {
            throw new TaskStartException("Brak katalogu wymiany danych: " + directory, null);
        }
        this.log = log;
        this.latch = latch;
        if (task == null) {
            log.log(DialogField.INFO, "Start wymiany danych, format: " + caption);
            task = new ProcessTask(this, PAUSE);
            task.start();
        }
    }

    @Override
    public void stop() {
        ProcessTask running;
        synchronized (this) {
            running = task;
            task = null;
        }
        if (running != null) {
            running.stop();
            log.log(DialogField.INFO, "Stop wymiany danych, format: " + caption);
        }
    }

    /**
     * Closes a connection that an earlier run left open.
     */
    void flushConnection() {
        connection.close();
        connection = null;
    }

    /**
     * Imports every product file waiting in the exchange folder, oldest first.
     */
    void runJob() throws TaskException {
        File[] files = new File(directory).listFiles(new UpperCaseNameFilter(this, Collections.singleton(productFileName)));
        if (files == null || files.length == 0) {
            return;
        }
        Arrays.sort(files, new FileModifiedComparator(this));
        for (File file : files) {
            log.log(DialogField.INFO, "Import pliku " + file.getPath());
            ProductFileImporter importer = new ProductFileImporter(log::log);
            try {
                connection = new ImportTarget(host.getRequiredString("Drivers"), host.getRequiredString("ConnectString"), host.getRequiredString("UserName"));
                importer.setTarget(connection);
                importer.openFile(file.getPath());
                while (importer.hasPendingRecord()) {
                    connection.apply(importer.advance());
                }
                importer.markFinished();
                importer.close();
            } catch (DataExchangeException | SettingsException e) {
                log.log(DialogField.ERROR, e.getMessage());
                throw new TaskException(e.getMessage(), e);
            } finally {
                if (connection != null) {
                    productCount += connection.getProductCount();
                    latch.onProgress(DialogEvent.COUNT, productCount);
                }
            }
        }
    }
}
