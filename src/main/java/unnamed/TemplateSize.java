package unnamed;

/**
 * The paper that a graphic print template is laid out for: an A4 sheet or an 80 mm or 57 mm roll.
 */
public enum TemplateSize {
    SizeA4,
    Size80mm,
    Size57mm
}
