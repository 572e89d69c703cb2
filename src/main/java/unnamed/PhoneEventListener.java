/*
 * Callback that receives each phone call event built from an incoming remote message.
 */
package unnamed;

public interface PhoneEventListener {
    void onPhoneEvent(PhoneCallEvent event);
}
