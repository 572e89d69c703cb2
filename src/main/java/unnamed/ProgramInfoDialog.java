/*
 * Shows an about panel inside a PanelHost supplied by the caller, with the program version, an
 * optional database version, the JVM version, a logo, fixed contact lines and an OK button.
 * buildContent must run first: it stores the host, creates the ButtonAction that the OK key is
 * bound to, and builds the layout. closeWindow or releaseAndClose then close the host, hideDialog
 * resets the application key handler, and detachPanel unregisters the key action. The remaining
 * ConfigPanel getters return null or false, leaving size, location and focus to the host.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Point;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.SpringLayout;

import pl.com.galnolix.keyboard.KeyDefinition;

public class ProgramInfoDialog implements ConfigPanel
{
    /**
     * Supplies the styled OK button and the key handler; when it is null, hideDialog and
     * detachPanel skip the key handler.
     */
    private AppContext dialogOwner = null;
    /**
     * Created anew by each buildContent call; the OK key is bound to it, and detachPanel removes
     * it from the key handler.
     */
    private ButtonAction panelHolder;
    
    /**
     * Set by buildContent and cleared on close, so calling closeWindow after a close does nothing.
     */
    private PanelHost container = null;

    private ToolbarButton okButton = null;
    private KeyDefinition okKey=null;

    
    private String version="";
    private String databaseVersion="";
    private String javaVersion="";
    private String title="";
    /**
     * Stays empty in this class, so the text area row is left out of the layout.
     */
    private String infoText = "";
    private IconSource logoIcon=null;
    private IconSource buttonStyle =null;
    
    /**
     * 
     * @param dialogOwner kontekst aplikacji, na podstawie którego tworzone obiekty stylowe 
     * @param logoIcon ikona która pojawi się na oknie programu
     * @param buttonStyle ikona przycisku OK
     * @param okKey klawisz przycisku OK
     * @param version wersja programu
     * @param databaseVersion wersja bazy danych - jeśli null, nie pokazuje
     * @param javaVersion wersja JVMa
     * @param title tytuł
     */
    public ProgramInfoDialog(AppContext dialogOwner, IconSource logoIcon, IconSource buttonStyle, KeyDefinition okKey, String version,String databaseVersion,String javaVersion,String title) {
        this.dialogOwner = dialogOwner;
        this.okKey = okKey;
        this.logoIcon=logoIcon;
        this.buttonStyle=buttonStyle;
        this.version=version;
        this.databaseVersion=databaseVersion;
        this.javaVersion=javaVersion;
        this.title=title;
    }

    
    @Override
    public void closeWindow(boolean cancel) {
        if(container!=null){
            container.close();
            container=null;
        }
    }

    public void hideDialog() {
        if (dialogOwner!=null)
            dialogOwner.getKeyHandler().reset();
    }

    @Override
    public void buildContent(PanelHost container) {
        panelHolder=new ButtonAction();
        this.container = container;
        this.container.setTitle(Messages.getBundle().getString("TProgramInfo.Informacja_o_programie"));

        JPanel mainPanel = new JPanel(new BorderLayout());

        //info panel
        JPanel northPanel = new JPanel(new SpringLayout());

        northPanel.add(new JLabel(Messages.getBundle().getString("TProgramInfo.Wersja_programu")));
        northPanel.add(new JLabel(version));
        // A null databaseVersion drops both the label and the value, which is why the grid below
        // switches between three and two rows; the row count must equal the number of label pairs
        // added.
        if (databaseVersion!=null){
            northPanel.add(new JLabel(Messages.getBundle().getString("TProgramInfo.Wersja_bazy_danych")));

            northPanel.add(new JLabel(databaseVersion));
        }
        
        northPanel.add(new JLabel(Messages.getBundle().getString("TProgramInfo.Wersja_JVM")));
        northPanel.add(new JLabel(javaVersion));
        if (databaseVersion!=null)
            LayoutUtil.makeCompactGrid(northPanel, 3, 2, 5, 5, 5, 5);
        else
            LayoutUtil.makeCompactGrid(northPanel, 2, 2, 5, 5, 5, 5);
            
        JLabel icon = new JLabel();
        icon.setIcon(logoIcon.getIcon(100, false));

        //tutaj jest stworzoy spring layout
        JPanel contentPanel = new JPanel(new SpringLayout());
        contentPanel.add(northPanel);
        contentPanel.add(icon);
        LayoutUtil.makeCompactGrid(contentPanel, 1, 2, 5, 5, 5, 5);
        
        //center button panel 
        JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
        // The button is built once and reused if buildContent runs again; okKey must not be null
        // for the binding below.
        if (okButton==null && dialogOwner!=null){
            okButton=dialogOwner.createButton(buttonStyle, IconPosition.ICON_ON_LEFT);
        }
        // Binding the key to panelHolder lets detachPanel later drop it through the key handler's
        // remove.
        okButton.bindKey(okKey.getCode(), panelHolder, okKey.getName());
        okButton.setText(Messages.getBundle().getString("TProgramInfo.Ok"));
        okButton.addActionListener(new OkAction(this));
        
        buttonPanel.add(okButton);

        JTextArea textArea = new JTextArea(infoText);
        
        FlowLayout flowLayout = new FlowLayout(FlowLayout.CENTER);
        
        JPanel centerPanel = new JPanel(new SpringLayout());
        JLabel label = new JLabel("Example Software Ltd.");
        label.setLayout(flowLayout);
        
        centerPanel.add(label);
        
        centerPanel.add(new JLabel("00-000 Example City, Example Street 1"));
        centerPanel.add(new JLabel("tel./fax (000) 000-00-00"));
        
        centerPanel.add(new JLabel("www.vendor.example"));
        LayoutUtil.makeCompactGrid(centerPanel, 4, 1, 5, 5, 5, 5);
        
        
        JPanel addPanel = new JPanel(new SpringLayout());
        addPanel.add(contentPanel);
        
        addPanel.add(centerPanel);

        JPanel textAreaPanel = new JPanel(new BorderLayout());
        textAreaPanel.add(textArea);
        
        // Swing removes a component from its current parent before adding it, so centerPanel ends
        // up in addPanel once and the grid counts two children, or three with the text area.
        addPanel.add(centerPanel);
        
        
        if (infoText.length()!=0)
            addPanel.add(textAreaPanel);

        if (infoText.length()!=0)
            LayoutUtil.makeCompactGrid(addPanel, 3, 1, 5, 5, 5, 5);
        else
        LayoutUtil.makeCompactGrid(addPanel, 2, 1, 5, 5, 5, 5);

        
        //add title panel
        JPanel titlePanel = new JPanel();
        
        JLabel titleLabel = new JLabel(this.title);
        titleLabel.setFont(new Font("Arial", Font.BOLD, 30));
        titlePanel.add(titleLabel);

        
        mainPanel.add(titlePanel, BorderLayout.NORTH);
        mainPanel.add(addPanel, BorderLayout.CENTER);
        mainPanel.add(buttonPanel, BorderLayout.SOUTH);
        
        // Only the content pane receives the panel; sizing and showing are left to the host.
        this.container.getContentPane().add(mainPanel);
        
    }

    @Override
    public Component getComponent() {
        return null;
    }

    @Override
    public Point getLocation() {
        return null;
    }

    @Override
    public boolean isResizable() {
        return false;
    }

    public boolean isMovable() {
        return false;
    }

    @Override
    public Dimension getSize() {
        return null;
    }

    @Override
    public Component getFocusComponent() {
        return null;
    }

    public boolean isTransparent() {
        return false;
    }

    @Override
    public void onActivate(boolean activate) {
    }

    @Override
    public void detachPanel() {
        // Both checks let this run before buildContent or without an owner.
        if (panelHolder != null && dialogOwner != null){
            dialogOwner.getKeyHandler().remove(panelHolder);
        }
    }

    final void releaseAndClose() {
        // container must be non-null, so this must follow buildContent and run at most once per
        // build; hideDialog afterwards resets the key handler.
        container.close();
        container=null;
        hideDialog();
    }
}
