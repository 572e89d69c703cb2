package unnamed;

public interface ItemListPanel {
}
