package unnamed;

/**
 * Takes what the label scales report while they export: their log lines, progress and errors.
 */
interface LabelScaleListener {

    void onMessage(int deviceId, String message, LogStatus status);

    void onProgress(int deviceId, int position, int total);

    void onError(String message, Exception cause);
}
