package unnamed;

/**
 * What a synchronisation of documents did: how many documents it sent.
 */
public class UpdateResult {
	private final int sent;

	public UpdateResult(int sent) {
		this.sent = sent;
	}

	@Override
	public String toString() {
		return "Wysłane dokumenty: " + sent;
	}
}
