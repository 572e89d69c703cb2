package unnamed;

/**
 * One of a customer's cards (or codes): its key once saved, its code, the registration number it
 * is assigned to and its state.
 */
class CardRecord {

    private final Integer id;
    private String code;
    private String plate;
    private CardStatus status;

    /** A card that the customer editor adds: it has no key until the customer is saved. */
    CardRecord(String code) {
        this(null, code, CardStatus.NEW);
    }

    CardRecord(Integer id, String code, CardStatus status) {
        this.id = id;
        this.code = code;
        this.status = status;
    }

    Integer getId() {
        return id;
    }

    String getCode() {
        return code;
    }

    void setCode(String code) {
        this.code = code;
    }

    /** The registration number the card is assigned to, or null. */
    String getPlate() {
        return plate;
    }

    void setPlate(String plate) {
        this.plate = plate;
    }

    CardStatus getStatus() {
        return status;
    }

    void setStatus(CardStatus status) {
        this.status = status;
    }
}
