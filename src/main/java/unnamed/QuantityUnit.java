package unnamed;

/**
 * The precision that a product's quantity takes: whole pieces, or three decimals for what is
 * weighed.
 */
public class QuantityUnit {

    private final int scale;

    public QuantityUnit(int scale) {
        this.scale = scale;
    }

    public int getScale() {
        return scale;
    }

    /** The quantity has no more decimals than the unit takes. */
    public boolean accepts(Amount quantity) {
        return quantity.round(scale).compareTo(quantity) == 0;
    }

    public Amount round(Amount quantity) {
        return quantity.round(scale);
    }
}
