package unnamed;

/**
 * The rules of the stock documents, in section [Dokumenty] of the configuration.
 */
public class DocumentSettings {

    private final ConfigStore2 store;

    DocumentSettings(ConfigStore2 store) {
        this.store = store;
    }

    /** An issue is saved only for a contractor who is an active (or exempt) VAT payer: CzynnyPodatnikVAT, Y or N. */
    public YesNoFlag getRequireActiveVatPayer() {
        return YesNoFlag.fromCode(store.getString("Dokumenty", "CzynnyPodatnikVAT", "N"));
    }

    /** A delivery correction always needs a comment, whether its counts changed or not: KomentarzWymagany, Y or N. */
    public boolean isCommentAlwaysRequired() {
        return store.getBoolean("Dokumenty", "KomentarzWymagany", false);
    }

    /** A document with a recipient of the EU is saved only for an active VAT payer: CzynnyPodatnikVATUE, Y or N. */
    public YesNoFlag getRequireActiveEuVatPayer() {
        return YesNoFlag.fromCode(store.getString("Dokumenty", "CzynnyPodatnikVATUE", "N"));
    }
}
