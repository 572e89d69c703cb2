/*
 * Turns each OperSpec into a receipt operation button and skips operations whose loyalty or profit
 * card feature is switched off. Each kept item gets an image, a name taken from its operation type
 * and, for most types, a key, which is registered with a ReceiptListKeyHandler pointing at the
 * owning ColumnButtonPanel. The column count is read live from that panel, while visibility and
 * preferred size are fixed at construction.
 */
package unnamed;

import java.awt.Dimension;
import java.util.ArrayList;

import pl.com.galnolix.keyboard.KeyBindings;
import pl.com.galnolix.pcpos7.application.main.ActionKeys;
import pl.com.galnolix.pcpos7.application.main.AppContext;
import pl.com.galnolix.pcpos7.application.main.MainConstants;

class ReceiptButtonList implements ButtonModel {

    private boolean visible = false;
    private Dimension preferredSize = null;
    private ArrayList<OptionItem> items = new ArrayList<OptionItem>();

    final ColumnButtonPanel owner;

    ReceiptButtonList(final ColumnButtonPanel owner, final OperSpec[] data, final KeyBindings keyboard, final Dimension preferredSize, final boolean visible) {
        this.owner = owner;
        this.preferredSize = preferredSize;
        this.visible = visible;
        // Read once per construction; the switch uses it to hide operations tied to a disabled
        // loyalty feature, and this instance does not see a later change of mode.
        boolean pcLoyalty = AppContext.getLoyalty().isPcLoyaltyMode();

        // A null spec array gives an empty model rather than an error.
        if (data != null) {
            for (OperSpec d : data) {
                OptionItem item = new OptionItem();
                // Code and description both start as the spec label; code may get a key name
                // prefix after the switch.
                item.code = d.getLabel();
                item.description = d.getLabel();
                // Inside this switch, continue jumps to the next spec, so a hidden operation gets
                // no item and no key binding, while break keeps it.
                switch (d.getType()) {
                    case RcptOperType_LoyaltyCheck:
                        item.image = ActionKeys.LOYALTY_CHECK;
                        item.name = RcptOperType.RcptOperType_LoyaltyCheck.toString();
                        item.keyboard = MainConstants.LOYALTY_CHECK;
                        break;
                    case RcptOperType_AddCustomer:
                        item.image = ActionKeys.ADD_CUSTOMER;
                        item.name = RcptOperType.RcptOperType_AddCustomer.toString();
                        item.keyboard = MainConstants.ADD_CUSTOMER;
                        break;
                    case RcptOperType_PcLoyaltyCoupon:
                        // Hidden only in PC loyalty mode with PC loyalty disabled; for example,
                        // with pcLoyalty false it is kept whatever isPcLoyaltyEnabled returns. No
                        // key is set, so no key handler is registered for it.
                        if (pcLoyalty && !AppContext.isPcLoyaltyEnabled()) {
                            continue;
                        }
                        item.image = ActionKeys.PC_LOYALTY_COUPON;
                        item.name = RcptOperType.RcptOperType_PcLoyaltyCoupon.toString();
                        break;
                    case RcptOperType_LoyaltyTransactionsList:
                        if (pcLoyalty && !Settings.getInstance().isLoyaltyTransactionsListEnabled()) {
                            continue;
                        }
                        item.image = ActionKeys.LOYALTY_TRANSACTIONS;
                        item.name = RcptOperType.RcptOperType_LoyaltyTransactionsList.toString();
                        item.keyboard = MainConstants.LOYALTY_TRANSACTIONS;
                        break;
                    case RcptOperType_PrintCustomerData:
                        // Hidden whenever PC loyalty mode is on, with no further setting checked.
                        if (pcLoyalty) {
                            continue;
                        }
                        item.image = ActionKeys.PRINT_CUSTOMER_DATA;
                        item.name = RcptOperType.RcptOperType_PrintCustomerData.toString();
                        item.keyboard = MainConstants.PRINT_CUSTOMER_DATA;
                        break;
                    case RcptOperType_AddCardByPcLoyalty:
                        if (pcLoyalty && !AppContext.isPcLoyaltyEnabled()) {
                            continue;
                        }
                        item.image = ActionKeys.ADD_CUSTOMER;
                        item.name = RcptOperType.RcptOperType_AddCardByPcLoyalty.toString();
                        break;
                    case RcptOperType_ReceiptDiscountFromPcLoyaltyPoints:
                        if (pcLoyalty && !AppContext.isPcLoyaltyEnabled()) {
                            continue;
                        }
                        item.image = ActionKeys.LOYALTY_POINTS_DISCOUNT;
                        item.name = RcptOperType.RcptOperType_ReceiptDiscountFromPcLoyaltyPoints.toString();
                        break;
                    case RcptOperType_PCLAddCustomerByPhoneNo:
                        // Hidden only when all three hold: PC loyalty mode on, PC loyalty disabled
                        // and the by-phone option disabled. Turning on either option keeps the
                        // button.
                        if (pcLoyalty && !AppContext.isPcLoyaltyEnabled() && !AppContext.isPcLoyaltyByPhoneEnabled()) {
                            continue;
                        }
                        item.image = ActionKeys.ADD_CUSTOMER_BY_PHONE;
                        item.name = RcptOperType.RcptOperType_PCLAddCustomerByPhoneNo.toString();
                        item.keyboard = MainConstants.ADD_CUSTOMER_BY_PHONE;
                        break;
                    case RcptOperType_ProfitCardAddCard:
                        // Depends only on the profit card service, not on PC loyalty mode. This
                        // case and the next reuse the ADD_CUSTOMER key that the AddCustomer case
                        // also binds, so one key code can get several handlers.
                        if (!(AppContext.getServices().getProfitCard().isEnabled())) {
                            continue;
                        }
                        item.image = ActionKeys.ADD_CUSTOMER;
                        item.name = RcptOperType.RcptOperType_ProfitCardAddCard.toString();
                        item.keyboard = MainConstants.ADD_CUSTOMER;
                        break;
                    case RcptOperType_ProfitCardCheckAwards:
                        if (!(AppContext.getServices().getProfitCard().isEnabled())) {
                            continue;
                        }
                        item.image = ActionKeys.ADD_CUSTOMER;
                        item.name = RcptOperType.RcptOperType_ProfitCardCheckAwards.toString();
                        item.keyboard = MainConstants.ADD_CUSTOMER;
                        break;
                    case RcptOperType_ModeWydaniePrezentu:
                        // Gift mode, packaging return, disable discount rules and clear customer
                        // follow one pattern: hidden only in PC loyalty mode when their Settings
                        // flag is off.
                        if (pcLoyalty && !Settings.getInstance().isGiftModeEnabled()) {
                            continue;
                        }
                        item.image = ActionKeys.GIFT;
                        item.name = RcptOperType.RcptOperType_ModeWydaniePrezentu.toString();
                        item.keyboard = MainConstants.GIFT;
                        break;
                    case RcptOperType_ModePrzyjecieZuzOpak:
                        if (pcLoyalty && !Settings.getInstance().isPackagingReturnEnabled()) {
                            continue;
                        }
                        item.image = ActionKeys.PACKAGING_RETURN;
                        item.name = RcptOperType.RcptOperType_ModePrzyjecieZuzOpak.toString();
                        item.keyboard = MainConstants.PACKAGING_RETURN;
                        break;
                    // Always kept, with no setting checked.
                    case RcptOperType_ModeWydaniePrezentuFiskalnego:
                        item.image = ActionKeys.GIFT;
                        item.name = RcptOperType.RcptOperType_ModeWydaniePrezentuFiskalnego.toString();
                        item.keyboard = MainConstants.FISCAL_GIFT;
                        break;
                    case RcptOperType_DisableDiscountRules:
                        if (pcLoyalty && !Settings.getInstance().isDisableDiscountRulesEnabled()) {
                            continue;
                        }
                        item.image = ActionKeys.DISABLE_DISCOUNT_RULES;
                        item.name = RcptOperType.RcptOperType_DisableDiscountRules.toString();
                        item.keyboard = MainConstants.DISABLE_DISCOUNT_RULES;
                        break;
                    case RcptOperType_ClearCustomer:
                        if (pcLoyalty && !Settings.getInstance().isClearCustomerEnabled()) {
                            continue;
                        }
                        item.image = ActionKeys.CLEAR_CUSTOMER;
                        item.name = RcptOperType.RcptOperType_ClearCustomer.toString();
                        item.keyboard = MainConstants.CLEAR_CUSTOMER;
                        break;
                    // Unlisted types get the generic image and an empty name, and no key is
                    // assigned here.
                    default:
                        item.image = ActionKeys.GENERIC;
                        item.name = "";
                        break;
                }
                if (Settings.getInstance().showKeyNames() && (item.keyboard != null))    //dodaj do opisu okejke
                {
                    item.code = item.keyboard.getKeyName() + " " + item.code;
                }
                // Items without a key are still added, but they get no handler.
                if (item.keyboard != null) {
                    // The handler keeps only the panel and the item name, and looks the button up
                    // when the key fires rather than now.
                    keyboard.registerKey(item.keyboard.getKeyCode(), new ReceiptListKeyHandler(owner, item.name));
                }
                items.add(item);
            }
        }

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public ButtonItem2 getItem(int index) {
        return items.get(index);
    }

    @Override
    public boolean isVisible() {
        return visible;
    }

    @Override
    public boolean isFocusable() {
        // Focusable, unlike the filter model.
        return true;
    }

    @Override
    public int getColumns() {
        // Read from the owner on every call, so a change to its columns field shows without
        // rebuilding the model.
        return owner.columns;
    }

    @Override
    public Dimension getPreferredSize() {
        // The size given at construction, possibly null.
        return preferredSize;
    }
}
