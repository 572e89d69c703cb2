package unnamed;

/**
 * The options of the exchange's database that the data exchange page offers: the JDBC drivers
 * listed for its connection (another one may be typed).
 */
final class ExchangeOptions {

    final String[] drivers;

    ExchangeOptions(String... drivers) {
        this.drivers = drivers;
    }
}
