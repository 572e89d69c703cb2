package pl.com.galnolix.pos72db;

import unnamed.BaseMessages;

/**
 * Names of the statuses of a document type, from the bundle named below under the key
 * "type.code".
 */
public class StatusTexts extends BaseMessages {

    private static StatusTexts instance = null;

    private StatusTexts() {
    }

    @Override
    public String getBundleNameJar() {
        return "pl.com.galnolix.pos72db.statustexts";
    }

    /**
     * The name of the given status code of documents of the given type.
     */
    public static String get(int documentType, int code) {
        if (instance == null) {
            instance = new StatusTexts();
        }
        instance.createBundle();
        return instance.getString(documentType + "." + code);
    }
}
