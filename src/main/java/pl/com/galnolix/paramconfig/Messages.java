/*
 * Keeps one shared bundle: getBundle creates the instance on its first call but runs createBundle
 * on every call before returning it. The texts come from the bundle that getBundleNameJar names.
 */
package pl.com.galnolix.paramconfig;

import unnamed.BaseMessages;

/**
 * Texts of the bundle named below.
 */
public class Messages extends BaseMessages {

    private static Messages instance = null;

    private Messages() {
    }

    public static Messages getBundle() {
        if (instance == null) {
            instance = new Messages();
        }
        instance.createBundle();
        return instance;
    }

    @Override
    public String getBundleNameJar() {
        return "pl.com.galnolix.paramconfig.messages";
    }
}
