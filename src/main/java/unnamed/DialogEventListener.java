package unnamed;

/**
 * Told how a print that shows its dialog goes: its start and end, its messages, progress,
 * details and fields. modal: the dialog holds the window; countdown: the seconds it closes after.
 */
abstract class DialogEventListener {

    final boolean modal;
    final int countdown;

    protected DialogEventListener(boolean modal, int countdown) {
        this.modal = modal;
        this.countdown = countdown;
    }

    public abstract void onStart();

    public abstract void onFinish();

    public abstract void onMessage(String message);

    public abstract void onProgress(DialogEvent de, int progress);

    public abstract void onDetail(String detail);

    public abstract void onStatus(DialogField df, String value);
}
