/*
 * Static factory methods that construct each promo-related view and hand it back as its base type,
 * passing their arguments straight through. Only the receipt-lines view needs preparation first: a
 * map from each receipt line's reference text to its index, built before the view is created.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import pl.com.galnolix.keyboard.Keyboard;

public class PromoViewFactory {

	public static ConfigPanel createItemView(PaymentResult paymentResult, PaymentResult[] payResults, PaymentResult[] discountResults, AppContext ctx, Keyboard ownerKeyboard, IconSource icons) {
		return new ItemPriceView(paymentResult, payResults, discountResults, ctx, ownerKeyboard, icons);
	}

	public static ConfigPanel createPromotionView(AppContext ctx, Keyboard ownerKeyboard, IconSource icons, ArrayList<Promotion> selected) {
		return new PromotionView(ctx, ownerKeyboard, icons, selected);
	}

	public static ConfigPanel createItemCodeView(AppContext ctx, Keyboard ownerKeyboard, ReceiptSource receiptSource, HashSet<ItemKey> selectedKeys) {
		return new ItemCodeView(ctx, ownerKeyboard, receiptSource, selectedKeys);
	}

	public static ConfigPanel createReceiptLinesView(AppContext ctx, Keyboard ownerKeyboard, IconSource icons, ReceiptData2 receiptData) {
		HashMap<String, Integer> refsMap = new HashMap<>();
		try {
			FiscalReceipt receipt = receiptData.getReceipt();
			for (int i = 0; i < receipt.getLineCount(); ++i) {
				if (!receipt.isExcluded(i)) {
					refsMap.put(receipt.getLineRef(i).toString(), Integer.valueOf(i));
				}
			}
		} catch (Exception ex) {
			// A failure while reading the receipt stops the scan, but the view is still created
			// with whatever entries were added so far.
			ex.printStackTrace();
		}
		return new LoyaltySummaryView(ctx, ownerKeyboard, icons, receiptData, refsMap);
	}

	public static ReceiptCommand createCommand(AppContext ctx, ReceiptCommandSource commandSource) {
		return new CommandView(ctx, commandSource);
	}

	public static DualKeyView createDualKeyView(AppContext pCtx, Keyboard pOwnerKeyboard, Keyboard	pSecondKeyboard) {
		return new DualKeyView(pCtx, pOwnerKeyboard, pSecondKeyboard);
	}

}
