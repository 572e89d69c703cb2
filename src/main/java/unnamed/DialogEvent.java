/*
 * The kind of progress value DialogEventListener.onProgress receives.
 */
package unnamed;

public enum DialogEvent {
    PERCENT, COUNT
}
