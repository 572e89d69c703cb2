package unnamed;

/** A loyalty accounts' rule under which a customer's present is issued, by its name. */
public class PresentRule {

    private final String name;

    public PresentRule(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
