package unnamed;

/**
 * The type of a menu that the lane sends; the caller of the lane's connection hands it in, and it
 * is written as its text, like the other type values of the messages.
 */
public interface Menu
{
}
