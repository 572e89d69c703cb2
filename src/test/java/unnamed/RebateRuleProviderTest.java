/*
 * Builds a data source whose every method throws a ServiceException, then checks that saveRebate
 * hands that same exception, message intact, back to the caller. The ten-second timeout fails the
 * test if the call never returns.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.lang.reflect.Proxy;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/** The loyalty rebate service, each call run on its own worker thread against the data source. */
class RebateRuleProviderTest {

    @Test
    @Timeout(10)
    void rebateThatTheDataSourceFailsToSaveIsReportedToTheCaller() {
        // Every method of the proxy throws, so whichever one saveRebate reaches fails.
        RebateDataSource source = (RebateDataSource) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {RebateDataSource.class}, (proxy, method, args) -> {
                    throw new ServiceException("Brak połączenia");
                });
        RebateRuleProvider provider = new RebateRuleProvider(source, null);

        ServiceException error = assertThrows(ServiceException.class,
                () -> provider.saveRebate("1234", Amounts.ZERO));
        assertEquals("Brak połączenia", error.getMessage());
    }
}
