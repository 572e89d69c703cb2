package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The cards of a customer (fleet cards), or its codes, as the customer editor keeps them until the
 * customer is saved. Removing a new card drops it; removing a saved one marks it for invalidation.
 */
class CardList {

    /** Kinds of list. */
    static final int CARDS = 0;
    static final int CODES = 1;

    private final List<CardRecord> cards = new ArrayList<>();
    private final int type;

    CardList(int type) {
        this.type = type;
    }

    /** CARDS or CODES. */
    int getType() {
        return type;
    }

    int size() {
        return cards.size();
    }

    void add(CardRecord card) {
        cards.add(card);
    }

    CardRecord get(int index) throws RecordNotFoundException {
        if (index < 0 || index >= cards.size()) {
            throw new RecordNotFoundException("Brak karty " + index);
        }
        return cards.get(index);
    }

    private CardRecord row(int index) throws DataAccessException {
        if (index < 0 || index >= cards.size()) {
            throw new DataAccessException("Brak karty " + index);
        }
        return cards.get(index);
    }

    Integer getId(int index) throws DataAccessException {
        return row(index).getId();
    }

    CardStatus getStatus(int index) throws DataAccessException {
        return row(index).getStatus();
    }

    boolean isInvalidated(int index) throws DataAccessException {
        return row(index).getStatus() == CardStatus.INVALIDATED;
    }

    boolean isMarkedForInvalidation(int index) throws DataAccessException {
        return row(index).getStatus() == CardStatus.MARKED_FOR_INVALIDATION;
    }

    /** A new card is dropped; a saved one is marked for invalidation and stays in the list. */
    void remove(int index) throws DataAccessException {
        CardRecord card = row(index);
        if (card.getStatus().isNew()) {
            cards.remove(index);
        } else {
            card.setStatus(CardStatus.MARKED_FOR_INVALIDATION);
        }
    }

    /** The card assigned to the registration number, or null. */
    CardRecord findByPlate(String plate) {
        for (CardRecord card : cards) {
            if (plate != null && plate.equals(card.getPlate())) {
                return card;
            }
        }
        return null;
    }
}
