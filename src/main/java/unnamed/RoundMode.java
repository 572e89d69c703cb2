package unnamed;

/** The rounding of an amount to a scale, as the customer tab names it: a {@link Rounding}. */
public enum RoundMode {
    /** Towards zero: the digits past the scale are dropped. */
    DOWN(Rounding.DOWN);

    final Rounding rounding;

    RoundMode(Rounding rounding) {
        this.rounding = rounding;
    }
}
