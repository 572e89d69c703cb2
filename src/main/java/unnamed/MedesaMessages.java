package unnamed;

/**
 * Obsługa wielojęzyczości
 */
public class MedesaMessages extends BaseMessages {

    /**
     * Shared instance, created on the first getInstance call.
     */
    private static MedesaMessages instance = null;

    /**
     * konstruktor prywatny
     */
    private MedesaMessages() {
    }

    /**
     * obsługiwana nazwa zasobu
     *
     * @return nazwa pakietu zasobów
     */
    @Override
    public String getBundleNameJar() {
        return "pl.com.galnolix.minimarket.application.messages";
    }

    /**
     * uzyskuje dostęp do obsługi wielojęzycznej
     *
     * @return obiekt obsługi wielojęzycznej
     */
    public static MedesaMessages getInstance() {
        // createBundle runs on every call, not only when the instance is first created.
        if (instance == null) {
            // inicjalizacja
            instance = new MedesaMessages();
        }
        // tworzy zasób
        instance.createBundle();
        // zwraca obiekt
        return instance;
    }
}
// MedesaMessages

// <EOF>
