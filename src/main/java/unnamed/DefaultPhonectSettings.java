/*
 * Holds the phone integration port and enabled flag, read from a ConfigListBuilder in the
 * constructor and written back by applyTo. The setters change only this object until applyTo is
 * called.
 */
package unnamed;

import pl.com.galnolix.pcpos7.application.main.ConfigListBuilder;

public class DefaultPhonectSettings implements PhonectSettings {
    /**
     * These initial values are replaced in the constructor by whatever the configuration returns.
     */
    private int port = 6780;
    private boolean enabled = false;

    public DefaultPhonectSettings(ConfigListBuilder config) {
        port = config.getPhonectPort();
        enabled = config.isPhonectEnabled();
    }

    @Override
    public void applyTo(ConfigListBuilder configListBuilder) throws ConfigException {
        // The enabled flag is written before the port, so if setting the port throws
        // ConfigException, the flag has already been changed.
        configListBuilder.setPhonectEnabled(enabled);
        configListBuilder.setPhonectPort(port);
    }

    @Override
    public int getPort() {
        return port;
    }

    @Override
    public void setPort(int port) {
        this.port = port;
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
