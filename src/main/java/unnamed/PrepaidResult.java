package unnamed;

/** The value of a top-up that went through, and its note (the number topped up). */
class PrepaidResult {

    private final Amount price;
    private final String note;

    PrepaidResult(Amount price, String note) {
        this.price = price;
        this.note = note;
    }

    Amount getPrice() {
        return price;
    }

    String getNote() {
        return note;
    }
}
