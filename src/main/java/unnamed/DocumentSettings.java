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
        return YesNoFlag.fromCode(store.readParamAsStringWithDefault("Dokumenty", "CzynnyPodatnikVAT", "N"));
    }

    public YesNoFlag getVerifyPayerVatStatus() {
        return getRequireActiveVatPayer();
    }

    /** A correction takes the comment of its document: KomentarzZDokumentu, Y (the default) or N. */
    public boolean isCommentFromDocument() {
        return store.readParamAsBooleanWithDefault("Dokumenty", "KomentarzZDokumentu", true);
    }

    /** A delivery correction always needs a comment, whether its counts changed or not: KomentarzWymagany, Y or N. */
    public boolean isCommentAlwaysRequired() {
        return store.readParamAsBooleanWithDefault("Dokumenty", "KomentarzWymagany", false);
    }

    /** A document with a recipient of the EU is saved only for an active VAT payer: CzynnyPodatnikVATUE, Y or N. */
    public YesNoFlag getRequireActiveEuVatPayer() {
        return YesNoFlag.fromCode(store.readParamAsStringWithDefault("Dokumenty", "CzynnyPodatnikVATUE", "N"));
    }
}
