package unnamed;

/**
 * A button of a button model's rows, as the models hand it out: an option item.
 */
public interface ButtonDescriptor extends ButtonItem2 {
}
