package unnamed;

/**
 * The context that a self-checkout's sale session is made in and hands its payments; print settings
 * asked for no context are the program's own.
 */
public class SaleContext {
}
