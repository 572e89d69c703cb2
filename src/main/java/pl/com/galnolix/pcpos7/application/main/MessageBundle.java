/*
 * Lazily created shared bundle for this package's messages, loaded from the resource name that
 * getBundleNameJar returns.
 */
package pl.com.galnolix.pcpos7.application.main;

import unnamed.BaseMessages;

public class MessageBundle extends BaseMessages {

    private static MessageBundle instance = null;

    private MessageBundle() {
    }

    @Override
    public String getBundleNameJar() {
        return "pl.com.galnolix.pcpos7.application.main.messages";
    }

    public static MessageBundle getInstance() {
        if (instance == null) {
            instance = new MessageBundle();
        }
        // createBundle runs on every getInstance call, not only when the instance is first made.
        instance.createBundle();
        return instance;
    }
}
