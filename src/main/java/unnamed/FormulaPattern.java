package unnamed;

public class FormulaPattern {
}
