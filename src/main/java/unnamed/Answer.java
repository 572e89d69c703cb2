package unnamed;

public enum Answer {
    YES, NO
}
