package unnamed;

/** The kinds of documents that the comment settings tell apart. */
public enum DocumentCategory {
    FakturaVat
}
