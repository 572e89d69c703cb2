package unnamed;

/**
 * Whether a loyalty card number may be typed in: no, yes, or yes without the on-screen keyboard.
 */
public enum LoyaltyKeyboardMode {
    Nie,
    Tak,
    TakBezEkranowej
}
