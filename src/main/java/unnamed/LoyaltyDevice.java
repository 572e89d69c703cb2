package unnamed;

/** The loyalty system that a loyalty service works with, by its kind. */
interface LoyaltyDevice {

    DeviceType getType();
}
