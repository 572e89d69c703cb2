package unnamed;

/**
 * The rules of the workspace's tabs: whether a tab may be closed and leave the others, whether it
 * may be closed at all, and whether it may be selected.
 */
interface ItemFilter {

    boolean accept(DialogContent item, DialogContent[] tabs);

    boolean canClose(DialogContent tab);

    boolean canSelect(DialogContent tab);
}
