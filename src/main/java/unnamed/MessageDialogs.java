package unnamed;

/**
 * The host of the stock document editors: their dialogs, panel factories, options and texts.
 */
public class MessageDialogs {
}
