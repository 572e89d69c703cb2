package unnamed;

/** Whether a document may be issued in a case: no, after a warning, or yes. */
public enum AllowLevel {
    NO,
    WARNING,
    YES
}
