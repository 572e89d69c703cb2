/*
 * Advances the progress dialog of a VoucherFetchTask on each timer tick.
 */
package unnamed;

import java.util.TimerTask;

// ===========================================================================================================================
class ProgressTimerTask extends TimerTask {

	int progress = 0;
	int progressIncrement = 6;
	final VoucherFetchTask task;

	ProgressTimerTask(VoucherFetchTask task) {
		super();
		this.task = task;
	}

	@Override
	public void run() {
		int val;

		// Each tick adds 6, so with the 1-second period set by VoucherFetchTask the first tick
		// shows 6 and the sixteenth shows 96. Once progress is 100 or more, 100 is sent.
		if (this.progress >= 100) val = 100;
		else {
			this.progress += progressIncrement;
			val = this.progress;
		}

		this.task.progressDialog.setProgress(DialogEvent.PERCENT, val);
	}
}
