package unnamed;

/**
 * The operators of the database and the record of the functions they authorised.
 */
public interface AuthorizationStore {

    Operator findOperator(String login) throws UserNotFoundException, ItemFormatException, CashierException;

    void registerAuthorization(ApplicationButton button, ItemKey operatorId, String data);
}
