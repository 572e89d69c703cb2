package unnamed;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SpringLayout;

import pl.com.galnolix.pcpos7.application.main.AppContext;

/**
 * A group of the loyalty page: either a plain panel that the page fills, or the settings of one
 * system's handler, a caption and a field each, with an extra component (a test button) under
 * them. Disabling the group disables everything in it.
 */
public class SettingsGroupPanel extends JPanel {

    private HandlerSettingsModel model = null;
    private final List<ParameterEditor> editors = new ArrayList<ParameterEditor>();

    public SettingsGroupPanel(LayoutManager layout) {
        super(layout);
    }

    public SettingsGroupPanel(HandlerSettingsModel model) {
        this(model, null);
    }

    public SettingsGroupPanel(HandlerSettingsModel model, Component extra) {
        super(new SpringLayout());
        this.model = model;
        for (LoyaltyParameter parameter : model.getParameters()) {
            ParameterEditor editor = new ParameterEditor(parameter);
            editors.add(editor);
            add(new JLabel(parameter.getCaption()));
            add(editor.field);
        }
        if (extra != null) {
            add(new JLabel(" "));
            add(extra);
        }
        if (getComponentCount() > 0) {
            SpringLayoutUtils.makeCompactGrid(this, getComponentCount() / 2, 2, 10, 10, 10, 10);
        }
    }

    public List<ParameterEditor> getEditors() {
        return editors;
    }

    public void setFieldSize(Dimension size) {
        for (ParameterEditor editor : editors) {
            editor.field.setPreferredSize(size);
        }
    }

    /** Shows the values of the configuration. */
    public void loadValues() {
        for (ParameterEditor editor : editors) {
            editor.getParameter().load(model.getSettings());
            editor.showValue();
        }
    }

    /** Writes the values typed in; one that cannot be written is logged and the rest go on. */
    public void saveValues() {
        for (ParameterEditor editor : editors) {
            try {
                editor.getParameter().save(model.getSettings());
            } catch (SettingsException e) {
                AppContext.getLogger().log(Level.WARNING, e.getMessage(), e);
            }
        }
    }

    /** Tests the connection of the system's service with the values typed in. */
    void checkConnection() throws ServiceException {
        for (ParameterEditor editor : editors) {
            editor.getParameter();
        }
        model.handler.checkConnection();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        setTreeEnabled(this, enabled);
    }

    private static void setTreeEnabled(Container container, boolean enabled) {
        for (Component component : container.getComponents()) {
            component.setEnabled(enabled);
            if (component instanceof Container) {
                setTreeEnabled((Container) component, enabled);
            }
        }
    }
}
