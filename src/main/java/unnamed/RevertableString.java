/*
 * String holder with a one-level undo, starting empty; the first setValue since the last restore
 * or discard saves the old text.
 */
package unnamed;

public class RevertableString {
    // degradacja - zmiana wartości zawsze wymaga zapamiętania poprzedniej wartości

	private String savedValue = null;
	private String value = "";

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		if( savedValue == null ) savedValue = this.value;
		this.value = value;
	}

	public void discardSnapshot() {
		savedValue = null;
	}

	public void restoreSnapshot() {
		System.out.println("rollbaack");
		// Example: "a", setValue("b"), setValue("c"), then restore gives "a"; a null current text
		// is never saved as a snapshot.
		if( savedValue != null ) value = savedValue;
		savedValue = null;
	}

	public RevertableString() {
		value = "";
	}

	public RevertableString(String d) {
		value = d;
	}

	public RevertableString copy() {
		return new RevertableString(value);
	}
}
