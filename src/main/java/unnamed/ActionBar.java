package unnamed;

import java.awt.FlowLayout;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.JPanel;
import javax.swing.JToolBar;

/**
 * The action bar of a document window: buttons in named sections, each with an action id. The
 * window registers the handler of each action id; a button or a key of the {@link ButtonBar}
 * runs it.
 */
public class ActionBar extends JToolBar {

    private final DocumentEvent window;
    private final Map<String, JPanel> sections = new LinkedHashMap<>();
    private final Map<String, ToolbarButton> buttons = new HashMap<>();
    private final Map<String, ActionHandler3> handlers = new HashMap<>();

    public ActionBar(DocumentEvent window) {
        this.window = window;
        setFloatable(false);
    }

    /** Adds an empty section; a section added again keeps its buttons. */
    public void addSection(String id, String title) {
        if (sections.containsKey(id))
            return;
        JPanel section = new JPanel(new FlowLayout(FlowLayout.LEFT, 2, 0));
        section.setName(title);
        sections.put(id, section);
        add(section);
    }

    public void addGroup(String id, String title) {
        addSection(id, title);
    }

    /**
     * Adds a button that runs the given action, in the given section, which is made when it is
     * not there yet.
     */
    public void addButton(String text, IconSource icon, String actionId, String tooltip, String sectionId) {
        addSection(sectionId, sectionId);
        ToolbarButton button = new ToolbarButton(text, icon == null ? null : icon.getIcon(-1, false));
        button.setToolTipText(tooltip);
        button.setFocusable(false);
        button.addActionListener(e -> perform(actionId));
        buttons.put(actionId, button);
        sections.get(sectionId).add(button);
        revalidate();
    }

    public void addMenuItem(String text, IconSource icon, String actionId, String tooltip, String sectionId) {
        addButton(text, icon, actionId, tooltip, sectionId);
    }

    /** Takes the sections with their buttons off the bar; the registered handlers stay. */
    public void clear() {
        removeAll();
        sections.clear();
        buttons.clear();
        revalidate();
        repaint();
    }

    public void addAction(String text, IconSource icon, String actionId, String tooltip, String sectionId) {
        addButton(text, icon, actionId, tooltip, sectionId);
    }

    public void register(String actionId, ActionHandler3 handler) {
        registerAction(actionId, handler);
    }

    public void addAction(String actionId, ActionHandler3 handler) {
        registerAction(actionId, handler);
    }

    public void registerAction(String actionId, ActionHandler3 handler) {
        handlers.put(actionId, handler);
    }

    public void setHandler(String actionId, ActionHandler3 handler) {
        registerAction(actionId, handler);
    }

    public void setAction(String actionId, ActionHandler3 handler) {
        registerAction(actionId, handler);
    }

    /** The button of the action, or null when the bar has none. */
    public ToolbarButton getButton(String actionId) {
        return buttons.get(actionId);
    }

    /** Runs the handler of the action; an action without a handler does nothing. */
    public void perform(String actionId) {
        ActionHandler3 handler = handlers.get(actionId);
        if (handler != null)
            handler.perform(window);
    }

    public void add(String text, IconSource icon, String actionId, String tooltip, String sectionId) {
        addButton(text, icon, actionId, tooltip, sectionId);
    }

    public void add(String actionId, ActionHandler3 handler) {
        registerAction(actionId, handler);
    }
}
