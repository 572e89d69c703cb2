package unnamed;

/**
 * A device that a device manager keeps, by the number it has in the settings.
 */
interface Device {

    int getId();

    void setId(int id);

    /** The program's environment that the device works in. */
    void setEnvironment(Environment environment);

    /** The loyalty system that a loyalty service's device is; a device of another kind tells none. */
    default DeviceType getType() {
        return null;
    }

    // A customer's card as the sale window's customer tab shows it (CardProviderBase); a device
    // that tells none of these has none.

    /** The centre that authorised the card. */
    default String getCenter() {
        return "";
    }

    default boolean isFleet() {
        return false;
    }

    default String getFleetName() {
        return "";
    }

    default boolean hasDriver() {
        return false;
    }

    default String getDriverName() {
        return "";
    }

    default boolean hasContract() {
        return false;
    }

    default String getContractNumber() {
        return "";
    }

    default boolean hasPlate() {
        return false;
    }

    default String getPlate() {
        return "";
    }

    default boolean hasMileage() {
        return false;
    }

    default String getMileage() {
        return "";
    }

    /** The card has a purchase limit, getLimit. */
    default boolean hasLimit() {
        return false;
    }

    default Amount getLimit() {
        return Amounts.ZERO;
    }

    /** The card collects points. */
    default boolean hasPoints() {
        return false;
    }

    /** The card has daily, weekly and monthly limits, getLimits. */
    default boolean hasLimits() {
        return false;
    }

    default CardLimits getLimits() {
        return CardLimits.NONE;
    }
}
