/*
 * Two search modes, stored by UiSettings as one boolean where SEARCH_EMPTY means true.
 */
package unnamed;

public enum SearchMode {
    SEARCH_EMPTY,
    LATEST
}
