/*
 * Turns each host request into a chain of default methods, each passing the call and its argument
 * to the next name, so a panel overrides the one name it knows, and the names after it run only if
 * that override calls on. A panel that overrides nothing gets the last link's answer: no work,
 * null for a component, place or size, and fixed flags. The interface holds no state. In each
 * chain only the first few names declare DocumentListException, so an override further down cannot
 * throw it.
 */
package unnamed;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;

/**
 * A panel shown in its own window, the {@link PanelHost}. The host builds it once, asks it for its
 * size, place and window kind, and tells it when it is shown, activated and closed. A failure
 * of the panel, or an answer it does not give, comes as a DocumentListException.
 * <p>
 * The panels of the program name each of these operations in their own way; each operation is a
 * chain of its names, the host's name first. The names that java.awt.Component has too
 * (getLocation, getSize, getPreferredSize, isValid) come last, so a panel that is a component
 * answers the host's name itself.
 */
public interface ConfigPanel {

    /**
     * For a panel that overrides only initView, build(host) runs buildContent, both attach
     * methods, initialize, show and buildScreen, then stops in initView, so createContents and
     * init are never reached.
     */
    default void build(PanelHost host) throws DocumentListException {
        buildContent(host);
    }

    default void buildContent(PanelHost host) throws DocumentListException {
        attach(host);
    }

    /**
     * The cast needs the host to be a TVWindow as well; a host that is not one makes build throw
     * ClassCastException.
     */
    default void attach(PanelHost host) {
        attach((TVWindow) host);
    }

    /**
     * Casts back to PanelHost, so the rest of the chain takes the host type again.
     */
    default void attach(TVWindow host) {
        initialize((PanelHost) host);
    }

    default void initialize(PanelHost host) {
        show(host);
    }

    default void show(PanelHost host) {
        buildScreen(host);
    }

    default void buildScreen(PanelHost host) {
        initView(host);
    }

    default void initView(PanelHost host) {
        createContents(host);
    }

    default void createContents(PanelHost host) {
        init(host);
    }

    /**
     * Last link of the build chain: it is empty, so a panel that overrides none of these names
     * builds nothing.
     */
    default void init(PanelHost host) {
    }

    /**
     * Close chain, carrying whether the panel was accepted; only close, closeScreen and
     * onClose(boolean) may throw DocumentListException.
     */
    default void close(boolean accepted) throws DocumentListException {
        closeScreen(accepted);
    }

    default void closeScreen(boolean accepted) throws DocumentListException {
        onClose(accepted);
    }

    default void onClose(boolean accepted) throws DocumentListException {
        refresh(accepted);
    }

    /**
     * Takes a boolean, so it is a separate method from refresh(), the last link of the activate
     * chain; overriding one leaves the other's chain untouched.
     */
    default void refresh(boolean accepted) {
        closeWindow(accepted);
    }

    default void closeWindow(boolean accepted) {
        dispose(accepted);
    }

    default void dispose(boolean accepted) {
        closeDialog(accepted);
    }

    default void closeDialog(boolean accepted) {
    }

    /**
     * Activate chain; from registerButtonGroups on, no link declares a checked exception, and the
     * default path ends in the empty refresh().
     */
    default void activate() throws DocumentListException {
        registerButtonGroups();
    }

    default void registerButtonGroups() {
        attachButtons();
    }

    default void attachButtons() {
        onShow();
    }

    default void onShow() {
        refreshDisplay();
    }

    default void refreshDisplay() {
        enableKeyCapture();
    }

    default void enableKeyCapture() {
        openContext();
    }

    default void openContext() {
        registerInputListeners();
    }

    default void registerInputListeners() {
        registerWindow();
    }

    default void registerWindow() {
        cleanup();
    }

    default void cleanup() {
        refresh();
    }

    default void refresh() {
    }

    default void deactivate() throws DocumentListException {
        releaseButtonGroups();
    }

    default void releaseButtonGroups() {
        onClose();
    }

    /**
     * onClose() without an argument belongs to the deactivate chain and is unrelated to
     * onClose(boolean) of the close chain.
     */
    default void onClose() {
        persistFilter();
    }

    default void persistFilter() {
        onHide();
    }

    default void onHide() {
        resetKeyboard();
    }

    default void resetKeyboard() {
        detachPanel();
    }

    default void detachPanel() {
        disableKeyCapture();
    }

    default void disableKeyCapture() {
        closeContext();
    }

    default void closeContext() {
        unregisterInputListeners();
    }

    default void unregisterInputListeners() {
        unregisterWindow();
    }

    default void unregisterWindow() {
        reset();
    }

    default void reset() {
        restoreFocus();
    }

    default void restoreFocus() {
        unregisterHandle();
    }

    default void unregisterHandle() {
    }

    /**
     * Passes the active flag through ten names, ending in the empty onEnabledChanged;
     * onShow(boolean) here is distinct from the no-argument onShow() of the activate chain.
     */
    default void onActivated(boolean active) {
        setVisibleState(active);
    }

    default void setVisibleState(boolean active) {
        onShow(active);
    }

    default void onShow(boolean active) {
        onVisibilityChanged(active);
    }

    default void onVisibilityChanged(boolean visible) {
        onFocusChanged(visible);
    }

    default void onFocusChanged(boolean hasFocus) {
        setOnTop(hasFocus);
    }

    default void setOnTop(boolean active) {
        onActivate(active);
    }

    default void onActivate(boolean active) {
        onVisibilityChange(active);
    }

    default void onVisibilityChange(boolean active) {
        setActive(active);
    }

    default void setActive(boolean active) {
        onEnabledChanged(active);
    }

    default void onEnabledChanged(boolean active) {
    }

    /**
     * hidePopup only reaches the empty hideInfoPanel, while showInfoPanel has no chain of its own.
     */
    default void hidePopup() {
        hideInfoPanel();
    }

    default void hideInfoPanel() {
    }

    /** The panel shows its note again. */
    default void showInfoPanel() {
    }

    /**
     * The panel's content: getComponent, createPanel and getDefaultComponent may throw, the later
     * names may not, and with no override the host gets null.
     */
    default Component getComponent() throws DocumentListException {
        return createPanel();
    }

    default Component createPanel() throws DocumentListException {
        return getDefaultComponent();
    }

    default Component getDefaultComponent() throws DocumentListException {
        return mainComponent();
    }

    default Component mainComponent() {
        return getPanelComponent();
    }

    default Component getPanelComponent() {
        return getLeftComponent();
    }

    default Component getLeftComponent() {
        return getLocationComponent();
    }

    default Component getLocationComponent() {
        return null;
    }

    /**
     * Gives the same answer as getComponent, one step earlier in the chain.
     */
    default Component getContent() throws DocumentListException {
        return getComponent();
    }

    /**
     * The component to take the focus; with no override the chain ends in getFocusOwner and yields
     * null.
     */
    default Component getFocusComponent() throws DocumentListException {
        return getContentComponent();
    }

    default Component getContentComponent() {
        return getFocusedField();
    }

    default Component getFocusedField() {
        return getParentComponent();
    }

    default Component getParentComponent() {
        return getFooter();
    }

    default Component getFooter() {
        return getOwner();
    }

    default Component getOwner() {
        return getInitialFocus();
    }

    default Component getInitialFocus() {
        return getFocusOwner();
    }

    default Component getFocusOwner() {
        return null;
    }

    /**
     * The window's place: a JPanel-based panel that was never moved answers getLocation with its
     * java.awt position (0,0), not with the null default.
     */
    default Point getPanelLocation() {
        return computePosition();
    }

    default Point computePosition() {
        return storedLocation();
    }

    default Point storedLocation() {
        return getWindowLocation();
    }

    default Point getWindowLocation() {
        return getLocation();
    }

    default Point getLocation() {
        return null;
    }

    /**
     * The window's size, where every link may throw; for a Component panel getSize returns its
     * current size, so getPreferredSize is reached only by panels that are not components or that
     * override getSize to call it.
     */
    default Dimension getPanelSize() throws DocumentListException {
        return preferredSize();
    }

    default Dimension preferredSize() throws DocumentListException {
        return getWindowSize();
    }

    default Dimension getWindowSize() throws DocumentListException {
        return getPreferredSize2();
    }

    default Dimension getPreferredSize2() throws DocumentListException {
        return getSize();
    }

    default Dimension getSize() throws DocumentListException {
        return getPreferredSize();
    }

    default Dimension getPreferredSize() throws DocumentListException {
        return null;
    }

    /**
     * Resizable follows isDecorated unless overridden: by default a frameless window is not
     * resizable and a framed one is.
     */
    default boolean isResizable() {
        return isWindowResizable();
    }

    default boolean isWindowResizable() {
        return isDecorated();
    }

    /** Whether the window has a frame of its own. */
    default boolean isDecorated() {
        return true;
    }

    /** Whether the window is centred over its owner when it gives no place of its own. */
    default boolean isCentered() {
        return true;
    }

    /** Whether the panel was left without its choice. */
    default boolean isCancelled() {
        return false;
    }

    default boolean isModal() {
        return isWindowModal();
    }

    default boolean isWindowModal() {
        return true;
    }

    /** Whether the panel's window takes the focus. */
    default boolean isFocusable() {
        // java.awt.Component has isFocusable too, so a component panel answers with its own
        // focusability rather than this true.
        return true;
    }

    /**
     * Closable runs through five names down to isValid, so for a component panel it follows
     * Component.isValid and is false until the panel has been laid out.
     */
    default boolean isClosable() {
        return isCloseable();
    }

    default boolean isCloseable() {
        return canClose();
    }

    default boolean canClose() {
        return isWindowClosable();
    }

    default boolean isWindowClosable() {
        return isCancelable();
    }

    default boolean isCancelable() {
        return isValid();
    }

    default boolean isValid() {
        return true;
    }

    // The hooks below are answered by some panels; the host does not ask them.

    default void hideDialog() {
    }

    default void onDispose() {
    }

    /**
     * The hooks from here on keep fixed answers: nothing dirty, no default button, not scrollable,
     * no buttons, and not full screen, maximized or movable.
     */
    default boolean isDirty() {
        return false;
    }

    default Component getDefaultButton() {
        return null;
    }

    default void setModified(boolean modified) {
    }

    default boolean isScrollable() {
        return false;
    }

    default boolean hasButtons() {
        return false;
    }

    default boolean isFullScreen() {
        return false;
    }

    default boolean isPersistent() {
        return false;
    }

    default Component getHeaderComponent() {
        return null;
    }

    /**
     * load does nothing by default, whatever preloadOnly says; a panel that needs loading
     * overrides it.
     */
    default void load(boolean preloadOnly) {
    }

    default boolean isMaximized() {
        return false;
    }

    default void onOpened() {
    }

    default void onActivated() {
    }

    default void onConfirm(boolean confirmed) {
    }

    default boolean isMovable() {
        return false;
    }

    default void beforeClose(boolean cancel) {
    }
}
