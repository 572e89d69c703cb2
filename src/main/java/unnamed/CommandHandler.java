package unnamed;

/**
 * An action of a document window's action bar that takes the window's event as a CommandEvent, as
 * the internal correction's and the supplier return's actions name it.
 */
interface CommandHandler extends ActionHandler3 {

    void perform(CommandEvent event);

    @Override
    default void perform(DocumentEvent event) {
        perform(new CommandEvent(event));
    }
}
