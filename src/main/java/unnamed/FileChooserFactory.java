package unnamed;

public final class FileChooserFactory {
}
