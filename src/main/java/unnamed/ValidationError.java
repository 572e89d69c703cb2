package unnamed;

/**
 * Wyliczanie kodów błędów w konfiguracji serwerów kuchennych
 */
enum ValidationError {
    // Istnieje instancja o takim samym adresie IP
    InstanceIpDuplicate(MessagesBundle.getInstance().getString("TVEKitchenServers.Istnieje_instacja_o_takim_samym_IP")),
    // Istnieje serwer o takim numerze
    ServerNumberDuplicate(MessagesBundle.getInstance().getString("TVEKitchenServers.Istnieje_serwer_o_takim_samym_numerze")),
    // W ramach jednego adresu IP istnieje stanowisko o takim porcie
    ServerPortDuplicate(MessagesBundle.getInstance().getString("TVEKitchenServers.W_ramach_jednego_numeru_IP_istnieje_stanowisko_o_takim_samym_numerze_portu"));

    /**
     * The text is fetched once, when the enum class is initialised, not on each getMessage call.
     */
    private String message = "";

    private ValidationError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
