/*
 * Phone integration settings: the port and enabled flag, and applyTo writes them into a
 * ConfigListBuilder.
 */
package unnamed;

import pl.com.galnolix.pcpos7.application.main.ConfigListBuilder;

public interface PhonectSettings {
    void applyTo(ConfigListBuilder configListBuilder) throws ConfigException;

    int getPort();

    void setPort(int port);

    boolean isEnabled();

    void setEnabled(boolean enabled);
}
