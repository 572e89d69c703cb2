package unnamed;

public final class DialogFactory {
}
