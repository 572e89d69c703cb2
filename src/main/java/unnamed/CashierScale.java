package unnamed;

/**
 * The scale at the cash desk, as the sale reads the weight of a product off it. Its driver puts the
 * weight that the scale shows; without a scale, or with nothing on it, there is no weight to read.
 */
public class CashierScale {

    private Amount weight;

    /** The weight that the scale shows now, null when it shows none. */
    public void setWeight(Amount weight) {
        this.weight = weight;
    }

    public Amount readWeight() throws ServerException {
        if (weight == null || !weight.isPositive()) {
            throw new ServerException(Messages2.getBundle().getString("TReceiptItemEditor.Przed_wskazaniem_towaru_umiesc_go_na_wadze"));
        }
        return weight;
    }

    public Amount getWeight() throws ServerException {
        return readWeight();
    }
}
