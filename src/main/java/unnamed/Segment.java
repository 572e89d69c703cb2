package unnamed;

/** A part of a receipt line's quantity that a promotion rule takes or leaves as a whole. */
class Segment {

    private final Amount amount;

    Segment(Amount amount) {
        this.amount = amount;
    }

    Amount getAmount() {
        return amount;
    }
}
