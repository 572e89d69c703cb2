package unnamed;

/** How a check that fails is treated: not checked, a warning that the operator may pass, or a refusal. */
public enum CheckLevel {
    NO,
    WARNING,
    YES
}
