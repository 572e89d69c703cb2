package unnamed;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;

/**
 * A panel shown in its own window, the {@link PanelHost}. The host builds it once, asks it for its
 * size, place and window kind, and tells it when it is shown, activated and closed. A failure
 * of the panel, or an answer it does not give, comes as a DocumentListException.
 */
public interface ConfigPanel {

    /** Fills the host's content pane and sets its title. */
    default void build(PanelHost host) throws DocumentListException {
        buildContent(host);
    }

    /** Same as build, as the program information names it. */
    default void buildContent(PanelHost host) throws DocumentListException {
        attach(host);
    }

    /** Same as build, as the delivery quantity entry names it. */
    default void attach(PanelHost host) {
        initialize(host);
    }

    /** Same as build, as the record list names it. */
    default void initialize(PanelHost host) {
        show(host);
    }

    /** Same as build, as the web browser window names it. */
    default void show(PanelHost host) {
        buildScreen(host);
    }

    /** Same as build, as the kitchen servers' and the list editor's panels name it. */
    default void buildScreen(PanelHost host) {
        initView(host);
    }

    /** Same as build, as the document texts' editor names it. */
    default void initView(PanelHost host) {
        a(host);
    }

    /** Same as build, as the ProfitCard panel names it. */
    default void a(PanelHost host) {
        init(host);
    }

    /** Same as build, as the matrix printer's, the partial clearing's and the quick sale's panels name it. */
    default void init(PanelHost host) {
    }

    /** Closes the panel and its host; accepted tells whether it ends with OK. */
    default void close(boolean accepted) throws DocumentListException {
        closeScreen(accepted);
    }

    /** Same as close, as the kitchen servers' and the list editor's panels name it. */
    default void closeScreen(boolean accepted) throws DocumentListException {
        onClose(accepted);
    }

    /** Same as close, as the document lists name it. */
    default void onClose(boolean accepted) throws DocumentListException {
        refresh(accepted);
    }

    /** Same as close, as the record list names it. */
    default void refresh(boolean accepted) {
        closeWindow(accepted);
    }

    /** Same as close, as the program information names it. */
    default void closeWindow(boolean accepted) {
        dispose(accepted);
    }

    /** Same as close, as the image manager names it. */
    default void dispose(boolean accepted) {
        b(accepted);
    }

    /** Same as close, as the ProfitCard panel names it. */
    default void b(boolean accepted) {
    }

    /** Called once the host is shown; the panel registers its keys here. */
    default void activate() throws DocumentListException {
        registerButtonGroups();
    }

    /** Same as activate, as the invoice's discount mode names it: its button group takes the keys. */
    default void registerButtonGroups() {
        attachButtons();
    }

    /** Same as activate, by the name some panels give it: the panel's buttons take the keyboard. */
    default void attachButtons() {
        onShow();
    }

    /** Same as activate, as the image manager names it. */
    default void onShow() {
        refreshDisplay();
    }

    /** Same as activate, as the cash-out panel names it. */
    default void refreshDisplay() {
        enableKeyCapture();
    }

    /** Same as activate, as the web browser window names it. */
    default void enableKeyCapture() {
        openContext();
    }

    /** Same as activate, as the kitchen servers' and the list editor's panels name it. */
    default void openContext() {
        i();
    }

    /** Same as activate, as the ProfitCard panel names it. */
    default void i() {
        registerWindow();
    }

    /** Same as activate, as the document texts' editor names it. */
    default void registerWindow() {
        cleanup();
    }

    /** Same as activate, as the order number dialog names it: its keys are installed. */
    default void cleanup() {
        refresh();
    }

    /** The panel drops its keys here when it closes. */
    default void deactivate() throws DocumentListException {
        releaseButtonGroups();
    }

    /** Same as deactivate, as the invoice's discount mode names it. */
    default void releaseButtonGroups() {
        onClose();
    }

    /** Same as deactivate, as the delivery quantity entry names it. */
    default void onClose() {
        persistFilter();
    }

    /** Same as deactivate, as the record list names it: its buttons' keys are given back. */
    default void persistFilter() {
        onHide();
    }

    /** Same as deactivate, as the image manager names it. */
    default void onHide() {
        resetKeyboard();
    }

    /** Same as deactivate, as the cash-out panel names it. */
    default void resetKeyboard() {
        detachPanel();
    }

    /** Same as deactivate, as the program information names it. */
    default void detachPanel() {
        disableKeyCapture();
    }

    /** Same as deactivate, as the web browser window names it. */
    default void disableKeyCapture() {
        closeContext();
    }

    /** Same as deactivate, as the kitchen servers' and the list editor's panels name it. */
    default void closeContext() {
        j();
    }

    /** Same as deactivate, as the ProfitCard panel names it. */
    default void j() {
        unregisterWindow();
    }

    /** Same as deactivate, as the document texts' editor names it. */
    default void unregisterWindow() {
        reset();
    }

    /** Same as deactivate, as the document lists name it. */
    default void reset() {
        restoreFocus();
    }

    /** Same as deactivate, as the order number dialog names it: the key dispatcher is reset. */
    default void restoreFocus() {
        unregisterHandle();
    }

    /** Same as deactivate, as the loyalty summary names it. */
    default void unregisterHandle() {
    }

    default void onActivated(boolean active) {
        setVisibleState(active);
    }

    /** Same as onActivated, as the cash-out panel names it. */
    default void setVisibleState(boolean active) {
        onShow(active);
    }

    /** Same as onActivated, by the name some panels give it. */
    default void onShow(boolean active) {
        onFocusChanged(active);
    }

    /** Same as onActivated, as the delivery quantity entry names it. */
    default void onFocusChanged(boolean hasFocus) {
        onVisibilityChanged(hasFocus);
    }

    /** Same as onActivated, as the record list names it. */
    default void onVisibilityChanged(boolean visible) {
        a(visible);
    }

    /** Same as onActivated, as the ProfitCard panel names it. */
    default void a(boolean active) {
        onActivate(active);
    }

    /** Same as onActivated, as the program information names it. */
    default void onActivate(boolean active) {
        onVisibilityChange(active);
    }

    /** Same as onActivated, as the document lists name it. */
    default void onVisibilityChange(boolean active) {
        setActive(active);
    }

    /** Same as onActivated, as the matrix printer's and the partial clearing's panels name it. */
    default void setActive(boolean active) {
        onEnabledChanged(active);
    }

    /** Same as onActivated, as the loyalty summary names it. */
    default void onEnabledChanged(boolean active) {
    }

    /** The panel hides the popups it shows. */
    default void hidePopup() {
        hideInfoPanel();
    }

    /** Same as hidePopup, as the record list names its note. */
    default void hideInfoPanel() {
    }

    /** The panel shows its note again. */
    default void showInfoPanel() {
    }

    /**
     * Same as activate, as the document lists name it; some panels also call it themselves to
     * show the window under them anew once they have closed.
     */
    default void refresh() {
    }

    /** The panel's main component, or null. */
    default Component getComponent() throws DocumentListException {
        return createPanel();
    }

    /** Same as getComponent, as the document lists name it. */
    default Component createPanel() throws DocumentListException {
        return getDefaultComponent();
    }

    /** Same as getComponent, as the web browser window names it. */
    default Component getDefaultComponent() throws DocumentListException {
        return mainComponent();
    }

    /** Same as getComponent, as the document texts' editor names it. */
    default Component mainComponent() {
        return b();
    }

    /** Same as getComponent, as the ProfitCard panel names it. */
    default Component b() {
        return getLeftComponent();
    }

    /** Same as getComponent, as the kitchen servers' and the list editor's panels name it. */
    default Component getLeftComponent() {
        return getLocationComponent();
    }

    /** Same as getComponent, as the search page names it. */
    default Component getLocationComponent() {
        return null;
    }

    /** The panel's content, as the delivery quantity entry names its main component. */
    default Component getContent() throws DocumentListException {
        return getComponent();
    }

    /** The component that gets the focus first, or null. */
    default Component getFocusComponent() throws DocumentListException {
        return getContentComponent();
    }

    /** Same as getFocusComponent, as the cash-out and product panels name it. */
    default Component getContentComponent() {
        return getFocusOwner();
    }

    /** Same as getFocusComponent, as the record list names it. */
    default Component getFocusOwner() {
        return f();
    }

    /** Same as getFocusComponent, as the ProfitCard panel names it. */
    default Component f() {
        return getParentComponent();
    }

    /** Same as getFocusComponent, as the image manager names it. */
    default Component getParentComponent() {
        return getFooter();
    }

    /** Same as getFocusComponent, as the kitchen servers' and the list editor's panels name it. */
    default Component getFooter() {
        return getOwner();
    }

    /** Same as getFocusComponent, as the document lists name it. */
    default Component getOwner() {
        return getInitialFocus();
    }

    /** Same as getFocusComponent, as the quick sale panel, the discount mode and the stock editors name it. */
    default Component getInitialFocus() {
        return null;
    }

    /** The window's place on the screen, or null to center it. */
    default Point getLocation() throws DocumentListException {
        return computePosition();
    }

    /** Same as getLocation, as the delivery quantity entry names it. */
    default Point computePosition() {
        return a();
    }

    /** Same as getLocation, as the ProfitCard panel names it. */
    default Point a() {
        return storedLocation();
    }

    /** Same as getLocation, as the document texts' editor names it. */
    default Point storedLocation() {
        return getPanelLocation();
    }

    /** Same as getLocation, as the search page names it. */
    default Point getPanelLocation() {
        return null;
    }

    /** The window's size, or null to pack it. */
    default Dimension getPreferredSize() throws DocumentListException {
        return getPreferredSize2();
    }

    /** Same as getPreferredSize, as the cash-out panel names it. */
    default Dimension getPreferredSize2() {
        return getSize();
    }

    /** Same as getPreferredSize, as the program information names it. */
    default Dimension getSize() {
        return h();
    }

    /** Same as getPreferredSize, as the ProfitCard panel names it. */
    default Dimension h() {
        return preferredSize();
    }

    /** Same as getPreferredSize, as the document texts' editor names it. */
    default Dimension preferredSize() {
        return getPanelSize();
    }

    /** Same as getPreferredSize, as the search page names it. */
    default Dimension getPanelSize() {
        return null;
    }

    /** Whether the window may be resized; by default, as it has a frame of its own. */
    default boolean isResizable() {
        return c();
    }

    /** Same as isResizable, as the ProfitCard panel names it. */
    default boolean c() {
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

    /** Whether the window keeps the others from input while it is open; by default it does. */
    default boolean isModal() {
        return d();
    }

    /** Same as isModal, as the ProfitCard panel names it. */
    default boolean d() {
        return true;
    }

    /** Whether the panel's window takes the focus. */
    default boolean isFocusable() {
        return true;
    }

    /** Whether the window's own close button closes the panel. */
    default boolean isClosable() {
        return isValid();
    }

    /**
     * Same as isClosable, as the cash-out panel names it. A panel that is a component has its own
     * isValid (its layout's), so it answers isClosable itself, as the stock editors do.
     */
    default boolean isValid() {
        return isCloseable();
    }

    /** Same as isClosable, by the name some panels give it. */
    default boolean isCloseable() {
        return canClose();
    }

    /** Same as isClosable, as the invoice editors and the coupon panel name it. */
    default boolean canClose() {
        return e();
    }

    /** Same as isClosable, as the ProfitCard panel names it. */
    default boolean e() {
        return isCancelable();
    }

    /** Same as isClosable, as the loyalty summary and the partial clearing panel name it. */
    default boolean isCancelable() {
        return true;
    }

    // The hooks below are overridden by some panels under the names their own hosts gave them;
    // no host here calls them.

    default void hideDialog() {
    }

    default void onDispose() {
    }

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

    default Component getHeaderComponent() {
        return null;
    }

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
