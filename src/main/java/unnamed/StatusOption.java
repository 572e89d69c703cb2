package unnamed;

/**
 * A status code with its text; a list or combo box shows the text.
 */
class StatusOption implements StatusItem {

	private final int code;
	private final String text;

	StatusOption(int code, String text) {
		this.code = code;
		this.text = text;
	}

	@Override
	public int getCode() {
		return code;
	}

	@Override
	public String toString() {
		return text;
	}
}
