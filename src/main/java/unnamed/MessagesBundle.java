/*
 * Gives lazily created single access to the locale message resources named by the bundle string
 * below.
 */
package unnamed;

/**
 * Класс обеспечивает доступ к ресурсам локали.
 * 
 */
public class MessagesBundle extends BaseMessages
{

    private static MessagesBundle instance = null;

    private MessagesBundle()
    {
        super();
    }

    /**
     * Creates the instance on first use, then calls createBundle on every call before returning
     * it.
     */
    public static MessagesBundle getInstance()
    {
        if (instance == null)
        {
            instance = new MessagesBundle();
        }
        instance.createBundle();
        return instance;
    }

    public String getBundleNameJar()
    {
        return "pl.com.galnolix.pcpos7.config.base.messages";
    }

}
