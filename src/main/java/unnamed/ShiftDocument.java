package unnamed;

import java.util.Date;

/**
 * A shift opening of the PC-Market database: its id (dokid), its cashier (uzid) and its day; key
 * is the cashier and the day as dd.MM.yyyy, as the POS openings are matched to it.
 */
class ShiftDocument {

    private final int docId;

    private final int userId;

    private final CalendarDate date;

    ShiftDocument(int docId, int userId, Date date) {
        this.docId = docId;
        this.userId = userId;
        this.date = CalendarDates.of(date);
    }

    ShiftDocument(ServiceTask owner, int docId, int userId, Date date) {
        this(docId, userId, date);
    }

    int getDocId() {
        return docId;
    }

    int getUserId() {
        return userId;
    }

    CalendarDate getDate() {
        return date;
    }

    String key() {
        return userId + "_" + date.format("dd.MM.yyyy");
    }
}
