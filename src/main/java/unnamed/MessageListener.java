package unnamed;

/** Hears the messages of a receipt's plug-in (loyalty, coupons). */
interface MessageListener {

    void onMessage(String title, String message);
}
