package unnamed;

/**
 * A promotion that the receipt may take, by its name.
 */
class Promotion {

    private final String name;

    Promotion(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
