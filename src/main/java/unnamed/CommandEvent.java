package unnamed;

/**
 * The event of a command of a document window's action bar: the window's event that it comes with.
 */
final class CommandEvent {

    final DocumentEvent event;

    CommandEvent(DocumentEvent event) {
        this.event = event;
    }
}
