package unnamed;

/**
 * The column captions of a list of contractors: short name, name and tax number.
 */
public class ListColumns {

    private final String[] captions;

    ListColumns(String... captions) {
        this.captions = captions;
    }

    public String[] getCaptions() {
        return captions;
    }
}
