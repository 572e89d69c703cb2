package unnamed;

import java.util.logging.Level;

import pl.com.galnolix.pcpos7.application.main.AppContext;

/**
 * Stand-in for the label printer ([LabelPrinter]), a device that is not connected to this
 * program: each label it is handed (the product's code, name and price) goes to the event log,
 * one line a label, as many as the count, the values handed as the line's parameters.
 */
public class LabelPrinter {

    private static final LabelPrinter instance = new LabelPrinter();

    /** The program's label printer. */
    public static LabelPrinter getInstance() {
        return instance;
    }

    /** Prints count labels of the product; again marks labels printed before. */
    public void print(String code, String name, Amount price, int count, boolean again) {
        for (int i = 0; i < count; i++) {
            AppContext.getLogger().log(Level.INFO, "Label: {0}, {1}, {2}" + (again ? ", again" : ""), new Object[] { code, name, price });
        }
    }
}
