/*
 * Kinds of phone call event: a received incoming call or a missed call.
 */
package unnamed;

public enum CallPurpose {
    IncomingCallReceived,
    MissedCall
}
