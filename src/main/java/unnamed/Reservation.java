package unnamed;

/** A hotel room's reservation: the room, the guest and the date until which it holds. */
public class Reservation {

    private final String roomNumber;
    private final String guestId;
    private final String guestName;
    private final String validUntil;

    public Reservation(String roomNumber, String guestId, String guestName, String validUntil) {
        this.roomNumber = roomNumber;
        this.guestId = guestId;
        this.guestName = guestName;
        this.validUntil = validUntil;
    }

    public String getRoomNumber() {
        return roomNumber;
    }

    public String getGuestId() {
        return guestId;
    }

    public String getGuestName() {
        return guestName;
    }

    public String getValidUntil() {
        return validUntil;
    }
}
