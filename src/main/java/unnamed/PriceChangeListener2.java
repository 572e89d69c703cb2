/*
 * Receives the price typed in beginItemSale's amount dialog and asks for PRICE_CHANGE
 * authorization, with a message naming the item and the new price. The price is stored in the line
 * only if that authorization is granted. The answered and changed flags are set before the
 * authorization, so both stay true even when it is refused.
 */
package unnamed;

import pl.com.galnolix.pcpos7.application.main.PermissionKeys;

class PriceChangeListener2 implements ValueListener {

    private final ItemSaleState state;
    private final ProductInfo item;
    private boolean changed;
    private boolean answered;

    PriceChangeListener2(ItemSaleState state, ProductInfo item) {
        super();
        changed = false;
        answered = false;
        this.state = state;
        this.item = item;
    }

    @Override
    public void onPriceChanged(Amount price, String ean) {

        answered = true;
        changed = true;

        if (Settings.getAuthorization().authorize(PermissionKeys.PRICE_CHANGE,
                           NonFoodMessages.getInstance().getString("TProductInteractiveProvider.Zmiana_ceny_towaru") + "\"" + item.getName()
                           + "\"" + NonFoodMessages.getInstance().getString("TProductInteractiveProvider.na") + price.format("0.00")
                           + NonFoodMessages.getInstance().getString("TProductInteractiveProvider.zl"))) {
            state.setPrice(price);
        }
    }
    @Override public void valueEntered(Amount price, String ean) { onPriceChanged(price, ean); }

    final boolean isChanged() {
        return changed;
    }

    public boolean wasAnswered() {
        return answered;
    }

}
