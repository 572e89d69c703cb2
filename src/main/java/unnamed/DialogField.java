/*
 * The level of a status value passed to DialogEventListener.onStatus.
 */
package unnamed;

public enum DialogField {
    INFO, WARNING, ERROR
}
