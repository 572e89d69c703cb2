package unnamed;

import pl.com.galnolix.pcpos7.application.main.Icons;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SpringLayout;

import pl.com.galnolix.pcpos7.application.main.ActionKeys;
import pl.com.galnolix.pcpos7.application.main.MainConstants;

/**
 * Prosty szablon edytora list
 */
public class ListEditorPanel implements ConfigPanel {
    /** Kontekst przycisków */
    private ButtonAction context;
    /** Przycisk zamknij okno */
    private ToolbarButton close;
    /** Przycisk zapisz zmiany na liście */
    private ToolbarButton save;
    private AppContext application = null;
    /** Okno z edytorem */
    PanelHost screen = null;
    /** Dodawany tekst */
    String text;

    ListEditorPanel(AppContext application) {
        this.application = application;
    }

    @Override
    public void closeContext() {
        application.getContextManager().clearContext();
    }

    /**
     * Lewy panel okna konfiguracji
     * @return <b>null</b>
     */
    @Override
    public Component getLeftComponent() {
        return null;
    }

    /**
     * Pozycja okna
     * @return <b>null</b>
     */
    @Override
    public Point getLocation() {
        return null;
    }

    /**
     * Czy panel może zmieniać swój rozmiar
     * @return <b>false</b> w tym przypadku
     */
    @Override
    public boolean isResizable() {
        return false;
    }

    /**
     * Czy panel ma być wyświetlany w całości
     * @return <b>false</b> w tym przypadku
     */
    @Override
    public boolean isPersistent() {
        return false;
    }

    /**
     * Rozmiar okna w pikselach
     * @return Rozmiar w pikselach <code>Dimension(rozmiar X, rozmiar Y)</code>
     */
    @Override
    public Dimension getPreferredSize() {
        return new Dimension(350, 200);
    }

    /**
     * Nie wykonuje żadnej akcji
     * @param isActive Stan okna
     */
    @Override
    public void setActive(boolean isActive) {
    }

    /**
     * Ustawia kontekst przycisków tego okna
     */
    @Override
    public void openContext() {
        // context exists only after buildScreen.
        if (context != null) {
            application.getContextManager().setContext(context);
        }
    }

    /**
     * To okno nie jest fullscreen
     * @return wartość <b>false</b>
     */
    @Override
    public boolean isFullScreen() {
        return false;
    }

    /**
     * To okno nie ma stopki
     * @return <b>null</b>
     */
    @Override
    public Component getFooter() {
        return null;
    }

    /**
     * Zamyka okno edytora listy
     * @param fromGUI Nieużywany
     */
    @Override
    public void closeScreen(boolean fromGUI) {
        if (screen != null) {
            screen.close();
        }
        // Cleared even without a host, so repeated calls do not close the window twice.
        screen = null;
        closeContext();
    }

    /**
     * Buduje zbiorczy panel górny, centralny i dolny
     */
    @Override
    public void buildScreen(PanelHost host) {
        screen = host;
        // A new context for each build. Both buttons bind their shortcuts into it, so it must be
        // created before them.
        context = new ButtonAction();
        JPanel labelPanel = new JPanel(new SpringLayout());
        JLabel headerLabel = new JLabel(MessagesBundle.getInstance().getString("TVEListEditor.Edycja_listy"));
        headerLabel.setFont(new Font(headerLabel.getFont().getName(), Font.BOLD, 16));
        labelPanel.add(headerLabel);
        SpringLayoutUtils.makeCompactGrid(labelPanel, 1, 1, 10, 10, 10, 10);
        JPanel contentPanel = new JPanel(new SpringLayout());
        JLabel comment = new JLabel(MessagesBundle.getInstance().getString("TVEListEditor.Podaj_element"));
        JTextField input = new JTextField(20);
        close = application.createButton(ActionKeys.CLOSE, IconPosition.ICON_ON_LEFT);
        close.bindShortcut(MainConstants.CLOSE.getKey(), context, MainConstants.CLOSE.getDescription());
        close.setText(MessagesBundle.getInstance().getString("TVEListEditor.Zamknij"));
        close.addActionListener(new ListEditorCloseListener(this));
        save = application.createButton(Icons.SAVE, IconPosition.ICON_ON_LEFT);
        // Save is bound to the accept shortcut.
        save.bindShortcut(MainConstants.ACCEPT.getKey(), context, MainConstants.ACCEPT.getDescription());
        save.setText(MessagesBundle.getInstance().getString("TVEListEditor.Zapisz"));
        // The save listener reads this field when clicked and stores its trimmed content as text.
        save.addActionListener(new ListEditorSaveListener(this, input));
        contentPanel.add(comment);
        contentPanel.add(input);
        SpringLayoutUtils.makeCompactGrid(contentPanel, 1, 2, 1, 1, 1, 1);
        JPanel panel = new JPanel(new BorderLayout());
        panel.add(labelPanel, BorderLayout.NORTH);
        panel.add(contentPanel, BorderLayout.CENTER);
        JPanel controlPanel = new JPanel();
        controlPanel.add(save);
        controlPanel.add(close);
        panel.add(controlPanel, BorderLayout.SOUTH);
        screen.getContentPane().add(panel);
    }

    /**
     * Returns null until the save button has been used. Closing without saving leaves the previous
     * value.
     */
    public String getText() {
        return text;
    }

    void setText(String text) {
        this.text = text;
    }
}
