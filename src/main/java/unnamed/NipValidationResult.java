package unnamed;

/** The check of a tax number (NIP): whether it could be checked, and whether it is correct. */
public class NipValidationResult {

    public final boolean checked;
    public final boolean correct;

    public NipValidationResult(boolean checked, boolean correct) {
        this.checked = checked;
        this.correct = correct;
    }
}
