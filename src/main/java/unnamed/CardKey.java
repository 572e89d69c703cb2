package unnamed;

/** A customer card's number as read from the card, without the reader's prefix and suffix characters. */
public class CardKey {

    private final String number;

    public CardKey(String number) {
        this.number = number;
    }

    public String getNumber() {
        return number;
    }

    @Override
    public String toString() {
        return number;
    }
}
