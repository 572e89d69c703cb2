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

    private void check(int index) throws DataAccessException {
        if (index < 0 || index >= numbers.size())
            throw new DataAccessException(Messages5.getResourceBundle().getString("TVECustomer.Numer_rejestracyjny") + ": " + index);
    }
}
