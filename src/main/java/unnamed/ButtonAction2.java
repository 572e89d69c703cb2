package unnamed;

/**
 * An action of a button that a record list takes from its user (RecordListPanel.addButton); it runs
 * with the list whose button was pressed.
 */
public interface ButtonAction2 {

    void actionPerformed(RecordListPanel panel);
}
