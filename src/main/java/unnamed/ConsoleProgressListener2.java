/*
 * Completion listener that echoes messages and progress to standard output and keeps them in two
 * private fields. The done, step, warning and log callbacks do nothing. The alias methods onStage,
 * setMessage, onError and onLog forward to those callbacks, so their output matches.
 */
package unnamed;

public class ConsoleProgressListener2 implements CompletionLatch {

	private String messageLog = "";
	private int progress = 0;
	
	@Override
	public void onDone() {
	}

	@Override
	public void onStepStarted(String step) {
	}
	@Override public void onStage(String step) { onStepStarted(step); }

	@Override
	public void onMessage(String msg) {
		System.out.println("MSG: " + msg);
		// Each message adds one line to messageLog, and nothing here ever clears it.
		messageLog += "MSG: " + msg + "\n";
	}
	@Override public void setMessage(String msg) { onMessage(msg); }

	@Override
	public void onWarning(String msg) {
	}
	@Override public void onError(String msg) { onWarning(msg); }

	@Override
	public void onProgress(DialogEvent field, int volume) {
		System.out.println(String.format("PROGRESS: %d", volume));
		// Only the latest progress value is kept; earlier values are overwritten.
		progress = volume;
	}

	@Override
	public void onLogEntry(DialogField field, String msg) {
	}
	@Override public void onLog(DialogField field, String msg) { onLogEntry(field, msg); }
}
