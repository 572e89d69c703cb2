package unnamed;

/**
 * Echoes messages and progress values to standard output; done, step-start, warning and log-entry
 * callbacks do nothing.
 */
public class ConsoleProgressListener2 implements CompletionLatch {

	private String messageLog = "";
	private int progress = 0;
	
	@Override
	public void countDown() {
	}

	@Override
	public void onStage(String step) {
	}

	@Override
	public void setMessage(String msg) {
		System.out.println("MSG: " + msg);
		messageLog += "MSG: " + msg + "\n";
	}

	@Override
	public void onError(String msg) {
	}

	@Override
	public void update(DialogEvent field, int volume) {
		System.out.println(String.format("PROGRESS: %d", volume));
		progress = volume;
	}

	@Override
	public void onLog(DialogField field, String msg) {
	}
}
