package unnamed;

/**
 * A pattern of a formula document, chosen by its name in the list of patterns.
 */
public class FormulaPattern implements PatternSelection {

    private final String patternName;

    public FormulaPattern(String patternName) {
        this.patternName = patternName;
    }

    public String getPatternName() {
        return patternName;
    }
}
