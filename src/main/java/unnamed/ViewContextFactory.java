package unnamed;

/**
 * Makes the parameters that the document editors are opened with.
 */
public class ViewContextFactory {

    private ViewContextFactory() {
    }

    /** The parameters of an editor opened on the host's dialogs. */
    public static DocumentParams create(MessageDialogs dialogs) {
        return new DocumentParams();
    }
}
