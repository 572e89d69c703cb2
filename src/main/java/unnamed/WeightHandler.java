/*
 * Passes an entered weight to the panel's applyWeight with true, the same call the barcode handler
 * makes after reading the scale.
 */
package unnamed;

class WeightHandler implements ValueListener {

    WeightHandler(ProductListModel panel) {
        this.panel = panel;
    }

    public void valueEntered(Amount value, String source) {

        panel.applyWeight(value, true);

    }

    final ProductListModel panel;
}
