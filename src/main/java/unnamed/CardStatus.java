package unnamed;

/**
 * The state of one of a customer's cards in the customer editor. A card added in the editor is
 * new until the customer is saved; a saved card that is removed is marked for invalidation, which
 * the save carries out.
 */
enum CardStatus {
    NEW, ACTIVE, MARKED_FOR_INVALIDATION, INVALIDATED;

    boolean isNew() {
        return this == NEW;
    }
}
