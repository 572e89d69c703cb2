/*
 * A phone call event: the caller's number and what kind of event it is.
 */
package unnamed;

public interface PhoneCallEvent {
    String getPhoneNumber();
    CallPurpose getPurpose();
}
