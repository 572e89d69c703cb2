package unnamed;

/**
 * How the card panels are laid out: from an XML file, by product groups or by categories.
 */
public enum CardPanelLayout {
    cp_XMLFile,
    cp_GroupList,
    cp_CategoryList
}
