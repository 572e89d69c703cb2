package unnamed;

import java.util.List;

/**
 * Makes the VAT rate choice of an edited product from the rates of the source.
 */
class VatRateFactory {

    static ExtensionData create(VatRateHolder holder, VatRateSource source, boolean allowEmpty) throws ExtensionException {
        return new VatRateChoice(holder, source.getVatRates(), allowEmpty);
    }

    /** The rate of a VatRate row, as the product buffer's rate loader names it. */
    static Discount2 fromRecord(DataRecord record) throws DataException {
        return VatRateMapper.fromRecord(record);
    }

    static class VatRateChoice extends ValueChoice<Discount2> implements ExtensionData {

        final VatRateHolder holder;

        VatRateChoice(VatRateHolder holder, List<Discount2> rates, boolean allowEmpty) {
            super(rates, allowEmpty);
            this.holder = holder;
        }

        @Override
        String label(Discount2 rate) {
            return rate.getSymbol();
        }

        @Override
        Discount2 selected() {
            return holder.getVatRate();
        }

        @Override
        void select(Discount2 rate) {
            holder.setVatRate(rate);
        }
    }
}
