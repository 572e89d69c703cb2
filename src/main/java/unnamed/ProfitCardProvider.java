/*
 * Presents one CardInfo to the card framework. It supplies the card's number and name, uses its
 * amount as the limit and turns its message and notice into print lines. It reports no refunds, no
 * splitting, no policies and no extra data.
 */
package unnamed;

import java.util.ArrayList;

class ProfitCardProvider extends CardProviderBase {
    private final CardInfo info;

    ProfitCardProvider(CardInfo card) {
        info = card;
    }

    @Override
    public String getSystemName() {
        return "ProfitCard";
    }

    @Override
    public String getCardNumber() {
        return info.getNumber();
    }

    @Override
    public String getCardName() {
        return info.getName();
    }

    @Override
    public ResolvedItem resolveItem(CompletionCallback callback) {
        return null;
    }

    @Override
    public boolean isRefundable() {
        return false;
    }

    @Override
    public boolean supportsCard() {
        return true;
    }

    @Override
    public Amount getLimit() {
        return info.getAmount();
    }

    /**
     * Adds the message line first and the notice line second, skipping either one if it is null.
     * The notice uses all three flags set to true, so the result has zero, one or two lines.
     */
    @Override
    public PrintItem[] getActions() {
        ArrayList<PrintItem> list = new ArrayList<>();
        if (info.getMessage() != null)
            list.add(new PrintLine(false, true, false, info.getMessage()));
        if (info.getNotice() != null)
            list.add(new PrintLine(true, true, true, info.getNotice()));
        return list.toArray(new PrintItem[list.size()]);
    }

    @Override
    public ResultCursor getPolicies() {
        return RecordListFactory.fromRecords(new DataRecord[0]);
    }

    @Override
    public boolean isSplittable() {
        return false;
    }

    @Override
    public ExtraData getExtra() {
        return null;
    }

    @Override
    public DeviceType getType() {
        return DeviceType.ProfitCard;
    }
}
