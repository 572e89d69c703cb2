/*
 * Connects dialog events to a progress task: the dialog's start and finish begin and end the task,
 * while the message, progress, detail and status callbacks do nothing.
 */
package unnamed;

class DialogListener2 extends DialogEventListener {

    private ProgressTask task = null;
    final ReceiptEditor editor;

    /**
     * modal and countdown go to the base listener; task must be non-null by the time onStart or
     * onFinish runs, since both call it without a check.
     */
    protected DialogListener2(ReceiptEditor editor, boolean modal, int countdown, ProgressTask task) {
        super(modal, countdown);
        this.editor = editor;
        this.task = task;
    }

    public void onStart() {
        task.begin();
    }

    public void onFinish() {
        task.end();
    }

    public void onMessage(String message) {
    }

    public void onProgress(DialogEvent de, int progress) {
    }

    public void onDetail(String detail) {
    }

    public void onStatus(DialogField df, String value) {
    }

}
