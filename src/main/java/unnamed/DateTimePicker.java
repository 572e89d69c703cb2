/*
 * Swing date/time field made of a JSpinner over a SpinnerDateModel and a button that opens a
 * calendar selector. The DisplayMode sets the editor pattern. In Date mode, smart editing installs
 * a caret and key, mouse and focus helpers that treat "yyyy-MM-dd" as three segments at 0..4, 5..7
 * and 8..10. Spinner changes and setDate both pass through notifyListeners, which calls each
 * DateChangeListener unless the picker is silent. The updating and adjusting flags are shared with
 * those helpers to stop caret callbacks from re-entering the segment logic.
 */
package unnamed;

import java.awt.Color;
import java.awt.Font;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerDateModel;
import javax.swing.SpringLayout;
import javax.swing.border.BevelBorder;

/**
 * 
 * DateTimePicker Component
 */
public class DateTimePicker extends JPanel
{

    /**
     * Package-visible because the caret, key and mouse helpers call commitEdit on it directly.
     * initComponents creates it, so it is non-null after construction.
     */
    JSpinner spinner = null;
    /**
     * Custom is reached only through setFormat, and setType's switch has no Custom case.
     */
    private DisplayMode type = DisplayMode.DateTime;
    private JButton calendarButton = null;
    private ToolbarButton iconButton = null;
    private String format = null;
    /**
     * When this is null, layoutPicker does nothing and CalendarButtonListener uses a standalone
     * dialog; getIconButton needs it to be set.
     */
    AppContext owner = null;
    /**
     * A copy of the enabled state that CalendarButtonAction reads, because setEnabled does not
     * touch the icon button.
     */
    boolean enabled = true;
    private List<DateChangeListener> listeners = new ArrayList<DateChangeListener>();
    boolean smartEditing = true;
    /**
     * When set, both button handlers reuse this selector instead of creating a new
     * DateSelectionDialog.
     */
    DateSelector popup = null;

    public DateTimePicker()
    {
        initComponents();
        setType(DisplayMode.DateTime);
    }

    public DateTimePicker(DisplayMode type)
    {
        // this() has already applied DateTime, so the spinner editor is built a second time here.
        this();
        setType(type);
    }

    public DateTimePicker(DisplayMode type, AppContext app)
    {
        this();
        setType(type);
        // owner is assigned after this(), so initComponents laid the picker out without it, and
        // layoutPicker now replaces that layout.
        owner = app;
        layoutPicker();
    }

    /** The picker of a panel shown over the window, owned by the application. */
    public DateTimePicker(DisplayMode type, UiContext window)
    {
        this(type, AppContext.getInstance());
    }

    /** The picker of an editor's window, owned by the application. */
    public DateTimePicker(DocumentEvent window)
    {
        this(AppContext.getInstance());
    }

    public DateTimePicker(AppContext app)
    {
        this();
        owner = app;
        layoutPicker();
    }

    public void setMode(DisplayMode type)
    {
        setType(type);
    }

    public void setDisplayMode(DisplayMode type)
    {
        setType(type);
    }

    /**
     * Each call installs a new DateEditor, and that editor brings a new text field; the model, and
     * with it the current date, stays the same. Time hides the calendar button and the other modes
     * show it.
     */
    public void setType(DisplayMode type)
    {
        this.type = type;
        switch (this.type)
        {
        case PreciseDateTime:
            getCalendarButton().setVisible(true);
            format = null;
            getSpinner().setEditor(new JSpinner.DateEditor(getSpinner(), "yyyy-MM-dd HH:mm:ss"));
            break;
        case DateTime:
            getCalendarButton().setVisible(true);
            format = null;
            getSpinner().setEditor(new JSpinner.DateEditor(getSpinner(), "yyyy-MM-dd HH:mm"));
            break;
        case Date:
            getCalendarButton().setVisible(true);
            format = null;
            getSpinner().setEditor(new JSpinner.DateEditor(getSpinner(), "yyyy-MM-dd"));
            // The new editor's text field has no smart caret or listeners yet, so they are
            // installed again here; setSmartEditing detects this from the caret type.
            if(smartEditing == true)
                setSmartEditing(true);
            break;
        case Time:
            format = null;
            getCalendarButton().setVisible(false);
            getSpinner().setEditor(new JSpinner.DateEditor(getSpinner(), "HH:mm"));
            break;
        }
    }

    public DisplayMode getType()
    {
        return type;
    }

    /**
     * Rebuilds the panel as a single SpringLayout row of spinner and icon button, without the
     * calendar button. It returns early without an owner, because the icon button is made by
     * owner.createButton.
     */
    public void layoutPicker()
    {
        if (owner == null)
            return;
        setLayout(new SpringLayout());
        removeAll();
        setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
        getSpinner().setBorder(BorderFactory.createEmptyBorder());
        add(getSpinner());
        add(getIconButton());
        SpringLayoutUtils.arrange(this, 1, getComponentCount(), 0, 0, 0, 0);
    }

    /**
     * Same row layout as layoutPicker, but with the calendar button and a grey line border on the
     * spinner; it needs no owner.
     */
    public void layoutAlternate()
    {
        setLayout(new SpringLayout());
        removeAll();
        getSpinner().setBorder(BorderFactory.createLineBorder(new Color(128, 128, 128), 1));
        add(getSpinner());
        add(getCalendarButton());
        SpringLayoutUtils.arrange(this, 1, getComponentCount(), 0, 0, 5, 0);
    }

    /**
     * Commits first so that typed but uncommitted text is parsed into the model. On a
     * ParseException the trace is printed and the last valid model value is returned.
     */
    public CalendarDate getDate()
    {
        try
        {
            spinner.commitEdit();
        }
        catch (ParseException e)
        {
            e.printStackTrace();
        }
        return CalendarDates.of((Date)spinner.getValue());
    }

    public CalendarDate getValue()
    {
        return getDate();
    }

    /**
     * The pattern is one that JSpinner.DateEditor accepts. Switching to Custom turns off the
     * Date-only segment helpers and leaves the calendar button's visibility as it was.
     */
    public void setFormat(String format)
    {
        this.format = format;
        type = DisplayMode.Custom;
        getSpinner().setEditor(new JSpinner.DateEditor(getSpinner(), this.format));
    }

    /**
     * A null date is ignored, so neither the spinner nor any listener is touched.
     */
    public void setDate(CalendarDate date)
    {
        if (date != null)
        {
            // Dates outside 1990..2200 fall back to the current date.
            try
            {
                // Example: 2250-03-01 or 1985-06-01 becomes today, while exactly 2200-01-01
                // compares as 0 and is kept. If building a bound throws DescriptorParseException,
                // the date is kept unchecked.
                if (date.compareTo(CalendarDates.of(2200, 1, 1)) > 0)
                    date = CalendarDates.now();
                else
                {
                    if (date.compareTo(CalendarDates.of(1990, 1, 1)) < 0)
                        date = CalendarDates.now();
                }
            }
            catch (DescriptorParseException ex)
            {   }
            // When the value differs from the current one, the spinner also fires its change
            // listener, which calls notifyListeners, so listeners can hear about the same date
            // twice.
            getSpinner().setValue(date.toDate());
            notifyListeners(date);
        }
    }

    void notifyListeners(CalendarDate date)
    {
        if (silent)
            return;
        // Listeners are called in the order they were added, on the caller's thread.
        for (DateChangeListener listener : listeners)
        {
            listener.onDateChanged(date);
        }
    }

    private boolean silent = false;

    /**
     * Only the callbacks are muted; the spinner value still changes while the picker is silent.
     */
    public void setSilent(boolean silent)
    {
        this.silent = silent;
    }

    /**
     * The starting layout, with the calendar button below the spinner, stays in use unless
     * layoutPicker or layoutAlternate rebuilds the panel.
     */
    private void initComponents()
    {

        setSize(new java.awt.Dimension(128, 33));
        setLayout(new java.awt.BorderLayout());
        add(getSpinner(), java.awt.BorderLayout.CENTER);
        add(getCalendarButton(), java.awt.BorderLayout.SOUTH);
    }

    public ToolbarButton getButton()
    {
        return getIconButton();
    }

    /**
     * Created once, so the icon is picked from the type in effect at the first call, and later
     * setType calls do not change it. owner must be set.
     */
    public ToolbarButton getIconButton()
    {
        if(iconButton == null) {
            if (CalendarIcons.calendarDate != null && type == DisplayMode.Date)
            {
                iconButton = owner.createButton(CalendarIcons.calendarDate,
                    IconPosition.ICON_ON_TOP,
                    80);
            }
            else if (CalendarIcons.calendarDateTime != null && type == DisplayMode.DateTime)
            {
                iconButton = owner.createButton(CalendarIcons.calendarDateTime,
                    IconPosition.ICON_ON_TOP,
                    80);
            }
            else if (CalendarIcons.calendarDateTime != null && type == DisplayMode.PreciseDateTime)
            {
                iconButton = owner.createButton(CalendarIcons.calendarDateTime,
                    IconPosition.ICON_ON_TOP,
                    80);
            }
            else
            {
                // Reached in Time and Custom modes, and also whenever the matching date icon is
                // null.
                iconButton = owner.createButton(CalendarIcons.calendar,
                    IconPosition.ICON_ON_TOP,
                    35);
            }
            iconButton.setBorder(BorderFactory.createEmptyBorder());
            iconButton.setBorderPainted(false);
            iconButton.setBackground(Color.WHITE);
            iconButton.addActionListener(new CalendarButtonAction(this));
        }
        return iconButton;
    }

    /**
     * The default SpinnerDateModel starts at the current time and has no bounds. The change
     * listener forwards every model change to notifyListeners.
     */
    public JSpinner getSpinner()
    {
        if(spinner == null) {
            spinner = new JSpinner();
            spinner.setModel(new SpinnerDateModel());
            spinner.addChangeListener(new SpinnerChangeListener(this));
        }
        return spinner;
    }

    public JButton getCalendarButton()
    {
        if(calendarButton == null)
        {
            // No text or icon is set here; callers or layouts supply the look.
            calendarButton = new JButton();
            calendarButton.addActionListener(new CalendarButtonListener(this));
        }
        return calendarButton;
    }

    /** The spinner's arrow that steps the date up. */
    public java.awt.Component getIncrementButton()
    {
        return getSpinnerArrow("Spinner.nextButton");
    }

    /** The spinner's arrow that steps the date down. */
    public java.awt.Component getDecrementButton()
    {
        return getSpinnerArrow("Spinner.previousButton");
    }

    /** The spinner's arrow of the name that the look and feel gives it; a look without one has a detached button. */
    private java.awt.Component getSpinnerArrow(String name)
    {
        // Only the spinner's direct children are searched; Swing's basic spinner UI gives its
        // arrow buttons these names.
        for (java.awt.Component component : getSpinner().getComponents())
        {
            if (name.equals(component.getName()))
            {
                return component;
            }
        }
        // A fresh button that is not attached to anything, so callers never get null, but changes
        // made to it show nowhere.
        return new JButton();
    }

    @Override
    public void setBackground(Color bg)
    {
        // The calendar button and the spinner are kept in step with the panel; the icon button is
        // not.
        super.setBackground(bg);
        getCalendarButton().setBackground(bg);
        getSpinner().setBackground(bg);
    }

    @Override
    public void setFont(Font font)
    {
        super.setFont(font);
        getCalendarButton().setFont(font);
        getSpinner().setFont(font);
    }

    @Override
    public void setForeground(Color fg)
    {
        super.setForeground(fg);
        getCalendarButton().setForeground(fg);
        getSpinner().setForeground(fg);
    }

    @Override
    public Color getBackground()
    {
        return super.getBackground();
    }

    @Override
    public Font getFont()
    {
        return super.getFont();
    }

    @Override
    public Color getForeground()
    {
        return super.getForeground();
    }

    @Override
    public void setEnabled(boolean enabled)
    {
        // Uses the field directly; the icon button stays enabled, and CalendarButtonAction checks
        // the enabled field instead.
        spinner.setEnabled(enabled);
        this.enabled = enabled;
        if (calendarButton != null)
            calendarButton.setEnabled(enabled);
    }

    public void addListener(DateChangeListener listener)
    {
        // Duplicates are not checked, so a listener added twice is called twice.
        listeners.add(listener);
    }

    /**
     * updating is set by DateFieldCaret while it handles a caret move, and adjusting is set by
     * selectDatePart while it changes the selection. Either one makes the caret skip its segment
     * logic, and DateFieldKeyListener clears both on each key press.
     */
    boolean updating = false;
    boolean adjusting = false;

    /**
     * Example: with the caret at 6 (the month), the text is padded and committed, and the day at
     * 8..10 is selected. From the day, it wraps back to the year.
     */
    public void nextPart()
    {
        int part = partAtCaret(getTextField2().getCaretPosition());
        padDateText();
        try {
            spinner.commitEdit();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        part++;
        if (part > 2)
        {
            part = 0;
        }
        selectDatePart(part);
    }

    /**
     * Mirror of nextPart; from the year it wraps to the day.
     */
    public void previousPart()
    {
        int part = partAtCaret(getTextField2().getCaretPosition());
        padDateText();
        try {
            spinner.commitEdit();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        part--;
        if (part < 0)
        {
            part = 2;
        }
        selectDatePart(part);
    }

    /**
     * Helpers are installed at most once per text field, guarded by the caret type. Turning this
     * off removes nothing; each helper checks the flag on every event instead.
     */
    public void setSmartEditing(boolean smartEditing)
    {
        this.smartEditing = smartEditing;
        if (smartEditing && !(getTextField2().getCaret() instanceof DateFieldCaret))
        {
            ((JSpinner.DefaultEditor)getSpinner().getEditor()).getTextField().setCaret(new DateFieldCaret(this));
            DateFieldKeyListener keyListener = new DateFieldKeyListener(this);
            getTextField2().addKeyListener(keyListener);
            getTextField2().addMouseListener(new DateFieldMouseListener(this));
            getTextField2().addFocusListener(new DateFieldFocusListener(this));
        }
    }

    /**
     * Expands a shortened year and pads month and day to two digits.
     */
    final void padDateText()
    {
        if (smartEditing && getType() == DisplayMode.Date)
        {
            String[] parts = getTextField2().getText().split("-");
            if (parts.length < 3)
                return;
            // The checks run in sequence: a one-digit year reaches four digits here, so the later
            // year checks no longer match.
            if(parts[0].length() == 1)
                parts[0] = "201" + parts[0];
            if(parts[0].length() == 2)
                parts[0] = "20" + parts[0];
            if(parts[0].length() == 3)
                parts[0] = "2" + parts[0];
            if (parts[1].length() == 1)
                parts[1] = "0" + parts[1];
            if (parts[2].length() == 1)
                parts[2] = "0" + parts[2];
            String joined = "";
            for (int i = 0; i < parts.length; i++)
            {
                joined = joined + parts[i] + "-";
            }
            // The separator added after the last part is cut off again; every part is kept,
            // including any past the third.
            String trimmed = joined.substring(0, joined.length() - 1);
            getTextField2().setText(trimmed);
        }
    }

    /**
     * adjusting stays set while the selection changes, so DateFieldCaret does not treat these
     * caret moves as user moves.
     */
    void selectDatePart(int part)
    {
        if (smartEditing && getType() == DisplayMode.Date)
        {
            adjusting = true;
            // The ranges fit the ten-character "yyyy-MM-dd" pattern. A part outside 0..2 selects
            // nothing.
            if (part == 0)
            {
                getTextField2().setSelectionStart(0);
                getTextField2().setSelectionEnd(4);
            }
            if (part == 1)
            {
                getTextField2().setSelectionStart(5);
                getTextField2().setSelectionEnd(7);
            }
            if (part == 2)
            {
                getTextField2().setSelectionStart(8);
                getTextField2().setSelectionEnd(10);
            }
            adjusting = false;
        }
    }

    /**
     * Example: positions 0..4 give 0 (4 is just after the year), 5..7 give 1, and 8..10 give 2; so
     * caret 7 is in the month.
     */
    int partAtCaret(int position)
    {
        if (smartEditing && getType() == DisplayMode.Date)
        {
            if (position < 5)
            {
                return 0;
            }
            if (position < 8)
            {
                return 1;
            }
            if (position < 11)
            {
                return 2;
            }
        }
        // Positions past 10, and any mode other than Date or smart editing, fall back to the year.
        return 0;
    }

    final JTextField getTextField2()
    {
        // The cast holds for the DateEditor instances that setType and setFormat install.
        return ((JSpinner.DefaultEditor)getSpinner().getEditor()).getTextField();
    }

}
