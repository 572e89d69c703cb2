package unnamed;

/**
 * A receipt that the lane sends; the caller of the lane's connection hands it in, and it is
 * written as its text.
 */
public interface Receipt
{
}
