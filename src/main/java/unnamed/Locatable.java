package unnamed;

import java.awt.Component;

/**
 * A panel that its window places with what it shows beside it: whether its entry is checked
 * before it closes, and a further component, or null.
 */
interface Locatable {

    boolean isValidated();

    Component getAdditionalComponent();
}
