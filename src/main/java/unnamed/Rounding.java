package unnamed;

import java.math.RoundingMode;

/**
 * How an amount is cut to a given number of decimals.
 */
public enum Rounding {
    /** Away from zero. */
    UP(RoundingMode.UP),
    /** Towards zero, the digits past the scale are dropped. */
    DOWN(RoundingMode.DOWN),
    /** Towards positive infinity. */
    CEILING(RoundingMode.CEILING),
    /** To the nearest, a half away from zero: the rounding of prices and totals. */
    HALF_UP(RoundingMode.HALF_UP);

    private final RoundingMode mode;

    Rounding(RoundingMode mode) {
        this.mode = mode;
    }

    RoundingMode mode() {
        return mode;
    }
}
