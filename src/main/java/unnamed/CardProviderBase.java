package unnamed;

/**
 * A loyalty or fleet card that a card handler opened for the receipt, as a device of the program:
 * the card's system, number and holder, what it allows and the lines it gives the printout.
 */
abstract class CardProviderBase implements Device {

    private int id;
    private Environment environment;

    @Override
    public int getId() {
        return id;
    }

    @Override
    public void setId(int id) {
        this.id = id;
    }

    @Override
    public void setEnvironment(Environment environment) {
        this.environment = environment;
    }

    @Override
    public String getCenter() {
        return getSystemName();
    }

    /** The name of the card's loyalty or fleet system. */
    public abstract String getSystemName();

    public abstract String getCardNumber();

    /** The card holder's name. */
    public abstract String getCardName();

    /** The product that the card's service names for the receipt; null when it names none. */
    public abstract ResolvedItem resolveItem(CompletionCallback callback);

    /** Whether goods bought with the card may be returned. */
    public abstract boolean isRefundable();

    public abstract boolean supportsCard();

    /** The card's limit: its points or the amount it may spend. */
    public abstract Amount getLimit();

    /** The lines that the card gives the printout and the cashier. */
    public abstract PrintItem[] getActions();

    /** The discount rules that the card's service gives the receipt. */
    public abstract ResultCursor getPolicies();

    /** Whether the receipt may be paid in part with the card. */
    public abstract boolean isSplittable();

    /** Further data of the card; null when it has none. */
    public abstract ExtraData getExtra();

    public abstract DeviceType getType();
}
