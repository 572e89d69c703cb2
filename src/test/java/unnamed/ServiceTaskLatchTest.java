package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.lang.reflect.Proxy;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/**
 * A service call run on a worker thread, as the task runnables make them: the caller waits on the
 * task's progress counter until the worker counts it down.
 */
class ServiceTaskLatchTest {

    @Test
    @Timeout(10)
    void workerThreadReleasesTheWaiterAndHandsOverTheFailure() throws Exception {
        ClientBridge bridge = new ClientBridge();
        bridge.gateway = (ClientBridge.Gateway) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {ClientBridge.Gateway.class}, (proxy, method, args) -> {
                    Thread.sleep(200);
                    throw new ServiceException("Brak połączenia");
                });
        ProgressCounter counter = new ProgressCounter(new LogBridge(new AppLogger("test")), 100L, false, 0);
        StringActionTask task = new StringActionTask(bridge, null, "x", counter);

        new Thread(task).start();
        counter.await();

        assertEquals("Brak połączenia", task.error.getMessage());
    }
}
