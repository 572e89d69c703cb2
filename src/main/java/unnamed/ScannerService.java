package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Where the barcode scanners' codes go while a screen waits for one: to the listeners registered
 * here, before the sale window.
 */
public class ScannerService {
    private final List<CodeScanListener> listeners = new CopyOnWriteArrayList<CodeScanListener>();

    /** Forgets the listeners registered before. */
    public void reset() {
        listeners.clear();
    }

    public void addListener(CodeScanListener listener) {
        listeners.add(listener);
    }

    public void removeListener(CodeScanListener listener) {
        listeners.remove(listener);
    }

    /** Hands the code to the listeners; false when none waits for it. */
    public boolean deliver(String code) {
        for (CodeScanListener listener : listeners) {
            listener.codeScanned(code);
        }
        return !listeners.isEmpty();
    }
}
