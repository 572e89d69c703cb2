/*
 * Lazily created shared message bundle holder for this package.
 */
package unnamed;

/**
 * 
 * FieldsMessages
 */
public class FieldsMessages extends BaseMessages
{

    private static FieldsMessages instance = null;

    private FieldsMessages()
    {
    }

    public static FieldsMessages getInstance()
    {
        if(instance == null) {
            instance = new FieldsMessages();
        }
        // createBundle runs on every call, not only when the instance is first created.
        instance.createBundle();
        return instance;
    }

    @Override
    public String getBundleNameJar()
    {
        // Base name of the resource bundle that BaseMessages loads.
        return "pl.com.galnolix.utilities.swing.fields.messages";
    }
}
