package unnamed;

/**
 * What a view keeps of its layout and hands back to be applied again.
 */
public interface Options {
}
