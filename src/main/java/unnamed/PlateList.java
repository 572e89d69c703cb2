package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * A customer's registration plates, each with the name of the card assigned to it (null for
 * none), in the order they were added.
 */
class PlateList {

    private final List<String> numbers = new ArrayList<>();
    private final List<String> cardNames = new ArrayList<>();

    int size() {
        return numbers.size();
    }

    void add(String number, String cardName) {
        numbers.add(number);
        cardNames.add(cardName);
    }

    String getNumber(int index) throws DataAccessException {
        check(index);
        return numbers.get(index);
    }

    String getCardName(int index) throws DataAccessException {
        check(index);
        return cardNames.get(index);
    }

    void setNumber(int index, String number) throws DataAccessException {
        check(index);
        numbers.set(index, number);
    }

    void setCardName(int index, String cardName) throws DataAccessException {
        check(index);
        cardNames.set(index, cardName);
    }

    void remove(int index) throws DataAccessException {
        check(index);
        numbers.remove(index);
        cardNames.remove(index);
    }

    /**
     * In card mode a plate is not removed but loses its card: the card assigned to it is
     * invalidated with it when the customer is saved.
     */
    void invalidate(int index) throws DataAccessException {
        check(index);
        cardNames.set(index, null);
    }

    private void check(int index) throws DataAccessException {
        if (index < 0 || index >= numbers.size())
            throw new DataAccessException(Messages5.getResourceBundle().getString("TVECustomer.Numer_rejestracyjny") + ": " + index);
    }
}
