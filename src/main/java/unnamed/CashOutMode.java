/*
 * Chooses how the cash-out panel builds its currency rows and whether accept checks the
 * large-amount threshold.
 */
package unnamed;

public enum CashOutMode
{
    ALL,
    DIFFERENTPAYMENTONLYONDEFAULTCURRENCY,
    ONLYCASHINDEFAULTCURRENCY,
    ALL_CURRENCIES_ONLY_CASH
}
