package unnamed;

/**
 * A group of a document's items with its total, as the gift issue's save sums the window's item
 * groups for its close event.
 */
public interface ItemGroup {

    Amount getTotal();
}
