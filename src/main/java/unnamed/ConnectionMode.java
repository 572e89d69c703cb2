/*
 * Declares two connection mode constants, BASIC and ONLINE.
 */
package unnamed;

public enum ConnectionMode {
    BASIC, ONLINE
}
