/*
 * Orders promotion items by ascending receipt position, so position 3 comes before 5.
 */
package unnamed;

import java.util.Comparator;

final class ItemPositionComparator implements Comparator<PromotionItem> {

    @Override
    public int compare(PromotionItem o1, PromotionItem o2) {
        return o1.getPosition() - o2.getPosition();
    }
}
