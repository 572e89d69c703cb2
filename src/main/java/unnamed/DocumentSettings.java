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

    /** A correction takes the comment of its document: KomentarzZDokumentu, Y (the default) or N. */
    public boolean isCommentFromDocument() {
        return store.getBoolean("Dokumenty", "KomentarzZDokumentu", true);
    }

    /** Same as getRequireActiveVatPayer, as the invoice editor names it. */
    public YesNoFlag getVerifyPayerVatStatus() {
        return getRequireActiveVatPayer();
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
