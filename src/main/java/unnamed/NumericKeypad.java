/*
 * Builds a Swing panel of numeric key buttons laid out with GridBagLayout, with optional OK and
 * Cancel buttons placed in a row below the keys in horizontal mode or in side columns otherwise.
 * Each key button registers itself in digitButtons by getKeyIndex, so handleKeyPress can turn an
 * outside key into a doClick on that button. Clicks reach the active listener chosen by setTarget
 * and, for targets other than NumberField, become synthetic key events sent through dispatchKey.
 * The constructors must set font, icons, size, flags and default listener before buildLayout,
 * because the button classes read those fields while being built.
 */
package unnamed;

import java.awt.Component;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.KeyEvent;

import javax.swing.JFormattedTextField;
import javax.swing.JPanel;
import javax.swing.text.JTextComponent;

/**
 * Klawiatura numeryczna z opcjonalnymi przyciskami OK i Anuluj.
 */
class NumericKeypad implements Keypad {
  /**
   * Read by each KeyButton while it is built, so it must be set before buildLayout.
   */
  boolean borderPainted = true;


  private JPanel panel = null;

    @Override
    public Component getComponent () { return this.panel; }




  IconSource2 iconSource = null;

  /**
   * The component that key presses are sent to; it is set only through setTarget, which also picks
   * the listener.
   */
  Component target = null;

  /**
   * The listener that button actions call: a KeypadListenerImpl for a NumberField target,
   * otherwise defaultListener.
   */
  KeypadListener listener = null;

  /**
     Listener obsługujący zachowanie domyślne obiektu
  */
  KeypadListener defaultListener = null;

  private boolean hasOkButton = true;
  private boolean hasCancelButton = true;
  boolean horizontal = false;

    /**
     * Filled by the KeyButton constructors at the slots getKeyIndex gives: 0 to 9 for digits, 10
     * for DOUBLEZERO, 11 for CLEAR and 12 for DECIMALPOINT.
     */
    KeyButton digitButtons[] = new KeyButton[13];

  private OkButton okButton  = null;

  private CancelButton cancelButton = null;

  int buttonSize = 100;
  /**
   * Snapshot of the JTextComponent target's editable and focusable state, taken in setTarget and
   * restored after each dispatched event.
   */
  private boolean wasEditable  = true;
  private boolean wasFocusable  = true;

    Font font = null;
  /**
   * Lays out the grid: CLEAR, 7, 8, 9 in row 0 from column 1; 4 to 6 and 1 to 3 in rows 1 and 2 at
   * columns 2 to 4; then 00, a two-column 0 and the decimal point in row 3. One GridBagConstraints
   * object is reused, so each setting changed for one button must be reset before the next.
   */
  private void buildLayout()
    throws KeypadException
  {
    int left  = 0;
    int top  = 0;
    int bottom  = top;
    int right  = 0;
    java.util.List borderFields = null;
    panel.setLayout(new GridBagLayout());
    GridBagConstraints gbc = new GridBagConstraints();
    gbc.fill = GridBagConstraints.NONE;
    gbc.weightx = 0;
    // Horizontal places Cancel in row 4 across columns 1 and 2; otherwise it sits in column 0
    // spanning rows 2 and 3.
    if (this.horizontal)
    {
      gbc.gridx = 1;
      gbc.gridy = 4;
      gbc.gridheight = 1;
      gbc.gridwidth = 2;
    }
    else
    {
      gbc.gridx = 0;
      gbc.gridy = 2;
      gbc.gridheight = 2;
      gbc.gridwidth = 1;
    }
    gbc.fill = GridBagConstraints.VERTICAL;
    gbc.insets = new Insets(top, left, bottom, right);
    gbc.anchor = GridBagConstraints.LINE_START;
    // With no Cancel button, cancelButton stays null, which handleKeyPress and setEnabled3 check.
    if (this.hasCancelButton) {
       this.cancelButton = new CancelButton(this);
       panel.add(this.cancelButton.getButton(), gbc);
    }

    // The span and fill used for Cancel are reset here so the key buttons take one cell each.
    gbc.fill = GridBagConstraints.NONE;
    gbc.gridheight = 1;
    gbc.gridwidth = 1;

    KeyButton kc = new KeyButton (this, KeypadKey.CLEAR);

    gbc.weightx = 0;
    gbc.gridx = 1;
    gbc.gridy = 0;
    gbc.insets = new Insets(top, left, bottom, right);
    gbc.anchor = GridBagConstraints.LINE_START;
    panel.add(kc.getButton(), gbc);

    KeyButton k7 = new KeyButton (this, KeypadKey.SEVEN);

    gbc.weightx = 0;
    gbc.gridx = 2;
    gbc.gridy = 0;
    gbc.insets = new Insets(top, left, bottom, right);
    gbc.anchor = GridBagConstraints.LINE_START;
    panel.add(k7.getButton(), gbc);

    KeyButton k8 = new KeyButton (this, KeypadKey.EIGHT);

    gbc.weightx = 0;
    gbc.gridx = 3;
    gbc.gridy = 0;
    gbc.insets = new Insets(top, left, bottom, right);
    gbc.anchor = GridBagConstraints.LINE_START;
    panel.add(k8.getButton(), gbc);

    KeyButton k9 = new KeyButton (this, KeypadKey.NINE);

    gbc.weightx = 0;
    gbc.gridx = 4;
    gbc.gridy = 0;
    gbc.insets = new Insets(top, left, bottom, right);
    gbc.anchor = GridBagConstraints.LINE_START;
    panel.add(k9.getButton(), gbc);

    KeyButton k4 = new KeyButton (this, KeypadKey.FOUR);

    gbc.weightx = 0;
    gbc.gridx = 2;
    gbc.gridy = 1;
    gbc.insets = new Insets(top, left, bottom, right);
    gbc.anchor = GridBagConstraints.LINE_START;
    panel.add(k4.getButton(), gbc);

    KeyButton k5 = new KeyButton (this, KeypadKey.FIVE);

    gbc.weightx = 0;
    gbc.gridx = 3;
    gbc.gridy = 1;
    gbc.insets = new Insets(top, left, bottom, right);
    gbc.anchor = GridBagConstraints.LINE_START;
    panel.add(k5.getButton(), gbc);

    KeyButton k6 = new KeyButton (this, KeypadKey.SIX);

    gbc.weightx = 0;
    gbc.gridx = 4;
    gbc.gridy = 1;
    gbc.insets = new Insets(top, left, bottom, right);
    gbc.anchor = GridBagConstraints.LINE_START;
    panel.add(k6.getButton(), gbc);

    KeyButton k1 = new KeyButton (this, KeypadKey.ONE);

    gbc.weightx = 0;
    gbc.gridx = 2;
    gbc.gridy = 2;
    gbc.insets = new Insets(top, left, bottom, right);
    gbc.anchor = GridBagConstraints.LINE_START;
    panel.add(k1.getButton(), gbc);

    KeyButton k2 = new KeyButton (this, KeypadKey.TWO);

    gbc.weightx = 0;
    gbc.gridx = 3;
    gbc.gridy = 2;
    gbc.insets = new Insets(top, left, bottom, right);
    gbc.anchor = GridBagConstraints.LINE_START;
    panel.add(k2.getButton(), gbc);

    KeyButton k3 = new KeyButton (this, KeypadKey.THREE);

    gbc.weightx = 0;
    gbc.gridx = 4;
    gbc.gridy = 2;
    gbc.insets = new Insets(top, left, bottom, right);
    gbc.anchor = GridBagConstraints.LINE_START;
    panel.add(k3.getButton(), gbc);

    KeyButton kdz = new KeyButton (this, KeypadKey.DOUBLEZERO);

    gbc.weightx = 0;
    gbc.gridx = 1;
    gbc.gridy = 3;
    gbc.insets = new Insets(top, left, bottom, right);
    gbc.anchor = GridBagConstraints.LINE_START;
    panel.add(kdz.getButton(), gbc);

    KeyButton k0 = new KeyButton (this, KeypadKey.ZERO);

    gbc.weightx = 0;
    gbc.gridx = 2;
    gbc.gridy = 3;
    // Zero alone fills horizontally across two columns, 2 and 3, so the decimal point goes in
    // column 4.
    gbc.fill = GridBagConstraints.HORIZONTAL;
    gbc.gridwidth = 2;
    gbc.insets = new Insets(top, left, bottom, right);
    gbc.anchor = GridBagConstraints.LINE_START;
    panel.add(k0.getButton(), gbc);

    // The span is reset so the decimal point and later buttons do not inherit the zero's two
    // columns.
    gbc.fill = GridBagConstraints.NONE;
    gbc.gridwidth = 1;
    KeyButton kdp = new KeyButton (this, KeypadKey.DECIMALPOINT);

    gbc.weightx = 0;
    gbc.gridx = 4;
    gbc.gridy = 3;
    gbc.insets = new Insets(top, left, bottom, right);
    gbc.anchor = GridBagConstraints.LINE_START;
    panel.add(kdp.getButton(), gbc);

    // OK mirrors Cancel: row 4 across columns 3 and 4 in horizontal mode, otherwise column 5
    // spanning rows 2 and 3.
    gbc.weightx = 0;
    if (this.horizontal)
    {
      gbc.gridx = 3;
      gbc.gridy = 4;
      gbc.gridheight = 1;
      gbc.gridwidth = 2;
    }
    else
    {
      gbc.gridx = 5;
      gbc.gridy = 2;
      gbc.gridheight = 2;
      gbc.gridwidth = 1;
    }
    gbc.fill = GridBagConstraints.VERTICAL;
    gbc.insets = new Insets(top, left, bottom, right);
    gbc.anchor = GridBagConstraints.LAST_LINE_END;
    if (this.hasOkButton) {
       this.okButton = new OkButton(this);
       panel.add(this.okButton.getButton(), gbc);
    }

    gbc.fill = GridBagConstraints.NONE;
    gbc.gridheight = 1;
  }

  /**
   * The fields are assigned in the order buildLayout and setTarget need; borderPainted keeps its
   * initial true here.
   */
  NumericKeypad(KeypadListener defaultListener, Component target, boolean hasOkButton, boolean hasCancelButton, boolean horizontal, int buttonSize, IconSource2 iconSource, Font font)
    throws KeypadException
  {
    this.font = font;
    this.iconSource = iconSource;
    this.buttonSize = buttonSize;
    // defaultListener is set before setTarget because setTarget may copy it into listener.
    this.defaultListener = defaultListener;
    // setTarget runs before hasOkButton and the other flags are set, but it reads none of them.
    setTarget(target);
    this.hasCancelButton = hasCancelButton;
    this.hasOkButton = hasOkButton;
    this.horizontal = horizontal;
    panel = new JPanel();
    // buildLayout runs last, once every field the button classes read is in place.
    this.buildLayout();
  }

   /**
    * Konstruktor z parametrem borderPainted
    */
  NumericKeypad(KeypadListener defaultListener, Component target, boolean hasOkButton, boolean hasCancelButton, boolean horizontal, int buttonSize, IconSource2 iconSource, Font font, boolean borderPainted)
    throws KeypadException
  {
    this.font = font;
    // borderPainted is assigned before buildLayout so that each KeyButton reads the value passed
    // here.
    this.borderPainted = borderPainted;
    this.iconSource = iconSource;
    this.buttonSize = buttonSize;
    this.defaultListener = defaultListener;
    setTarget(target);
    this.hasCancelButton = hasCancelButton;
    this.hasOkButton = hasOkButton;
    this.horizontal = horizontal;
    panel = new JPanel();
    this.buildLayout();
  }

  /**
  Funkcja zwracająca etykietę tekstową klawisza.
  @param key Kod klawisza
  @return Etykieta klawisza
  */
  String getKeyLabel(KeypadKey key) {
    // These labels are what listeners receive in onKey; KeypadListenerImpl compares them with "C"
    // and ".".
    switch (key) {
      case CLEAR:
        return "C";
      case ZERO:
        return "0";
      case ONE:
        return "1";
      case TWO:
        return "2";
      case THREE:
        return "3";
      case FOUR:
        return "4";
      case FIVE:
        return "5";
      case SIX:
        return "6";
      case SEVEN:
        return "7";
      case EIGHT:
        return "8";
      case NINE:
        return "9";
      case DOUBLEZERO:
        return "00";
      case DECIMALPOINT:
        return ".";
      default:
        return "";
    }
  }


  /**
  Funkcja zwracająca umiejscowienie klawisza w tablicy digitButtons
  @param key Kod klawisza
  @return Umiejscowienie w tablicy
  */
  final int getKeyIndex (KeypadKey key)
     throws KeypadException
 {
    // The index selects a slot in digitButtons, so the values must stay within its 13 slots and be
    // distinct.
    switch (key)
    {
      case CLEAR           : return 11;
      case ZERO            : return 0;
      case ONE             : return 1;
      case TWO             : return 2;
      case THREE           : return 3;
      case FOUR            : return 4;
      case FIVE            : return 5;
      case SIX             : return 6;
      case SEVEN           : return 7;
      case EIGHT           : return 8;
      case NINE            : return 9;
      case DOUBLEZERO      : return 10;
      case DECIMALPOINT    : return 12;
      // Keys with no button slot, such as OK and CANCEL, throw; handleKeyPress catches this and
      // returns false.
      default              : {
           throw new KeypadException("");
      }
    }
 }


  /**
  Funkcja zwracająca identyfikator ikony dla jednego z klawiszy.
  @param key Kod klawisza
  @return Identyfikator ikony
  */
  final KeyImage getImageKey (KeypadKey key)
  {
    KeyImage ret;
    switch (key)
    {
      case CLEAR           : {
          ret = KeyImage.NUM_C;
          break;
      }
      case ZERO            : {
          ret = KeyImage.NUM_0;
          break;
      }
      case ONE             : {
          ret = KeyImage.NUM_1;
          break;
      }
      case TWO             : {
          ret = KeyImage.NUM_2;
          break;
      }
      case THREE           : {
          ret = KeyImage.NUM_3;
          break;
      }
      case FOUR            :
        {
          ret = KeyImage.NUM_4;
          break;
        }
      case FIVE            : {
          ret = KeyImage.NUM_5;
          break;
      }
      case SIX             : {
          ret = KeyImage.NUM_6;
          break;
      }
      case SEVEN           : {
          ret = KeyImage.NUM_7;
          break;
      }
      case EIGHT           : {
          ret = KeyImage.NUM_8;
          break;
      }
      case NINE            : {
          ret = KeyImage.NUM_9;
          break;
      }
      case DOUBLEZERO      : {
          ret = KeyImage.NUM_00;
          break;
      }
      case DECIMALPOINT    : {
          ret = KeyImage.NUM_COMMA;
          break;
      }
      // Keys with no image of their own fall back to the decimal point image.
      default              : {
          ret = KeyImage.NUM_COMMA;
          break;
      }
    }
    return ret;
  }

    /**
     * Wysyłanie naciśnięcia klawisza
     * @param to Target
     * @param keyEvent Event klawisza
     */
   void dispatchKey(
          Component to,
          SyntheticKeyEvent keyEvent)
   {
     // JFormattedTextField is tested first because it is also a JTextComponent and would otherwise
     // take the next branch; here backspace clears the whole text.
     if (to instanceof JFormattedTextField)   {
        if (keyEvent.getKeyCode() == KeyEvent.VK_BACK_SPACE)
           ((JFormattedTextField)to).setText("");
        else
          to.dispatchEvent(keyEvent);
     }
     else if (to instanceof JTextComponent)
     {
       // For other text components, backspace deletes the character before the caret; for example,
       // "123" with the caret at 2 becomes "13" with the caret at 1.
       if (keyEvent.getKeyCode() == KeyEvent.VK_BACK_SPACE)
       {
         int pos = ((JTextComponent)to).getCaretPosition();
         String s = ((JTextComponent)to).getText();
         // With empty text or the caret at position 0, nothing is deleted.
         if ((s.length() > 0) && (pos > 0)) {
            String tekst = s.substring(0, pos - 1);
            tekst = tekst + s.substring(pos);
            ((JTextComponent)to).setText(tekst);
            ((JTextComponent)to).setCaretPosition(pos - 1);
         }
       }
       else {
         // chwilowo odblokowanie komponentu, aby przyjął zdarzenie
         ((JTextComponent)to).setEditable(true);
         ((JTextComponent)to).setFocusable(true);
         // The event is sent while the component is temporarily editable and focusable, and the
         // state captured in setTarget is put back right after.
         to.dispatchEvent(keyEvent);
         ((JTextComponent)to).setEditable(wasEditable);
         ((JTextComponent)to).setFocusable(wasFocusable);

       }
     } else to.dispatchEvent(keyEvent);
   }


  /**
  Przeniesienie zdarzenia klawisza na odpowiedni przycisk klawiatury.
  @param key Kod klawisza
  @return false, gdy klawisz nie jest obsługiwany
  */
  @Override
  public boolean handleKeyPress(KeypadKey key,KeyEvent event)
  {
      // Events that KeyEvents marks as ignored are reported as handled without clicking anything.
      if (KeyEvents.isIgnored(event))
          return true;
    // ret stays false if any exception is thrown below, for example when getKeyIndex rejects a
    // key.
    boolean ret = false;
    try
    {
      switch (key)
      {
        case CLEAR           :
        case ZERO            :
        case ONE             :
        case TWO             :
        case THREE           :
        case FOUR            :
        case FIVE            :
        case SIX             :
        case SEVEN           :
        case EIGHT           :
        case NINE            :
        case DOUBLEZERO      :
        case DECIMALPOINT    :
        {
          // doClick fires the same KeyAction as a mouse click, so keyboard and mouse input take
          // one path.
          digitButtons[getKeyIndex(key)].
                getButton().doClick();
          break;
        }
        case OK              :
        {
          // When the OK or Cancel button is absent, the key is still reported as handled.
          if (okButton != null)
          {
            okButton.
                  getButton().doClick();
          }
          break;
        }
        case CANCEL          :
        {
          if (cancelButton != null)
          {
            cancelButton.
                  getButton().doClick();
          }
          break;
        }
        // Keys outside this set return false at once.
        default              :
        {
          return false;
        }
      }
      // Reached only when the switch completed without an exception.
      ret = true;

    }
    catch (Exception e)
    {
    }
    return ret;
  }

  @Override
  public boolean acceptsKey(KeyEvent event)
  {
  boolean ret = true;
  // SyntheticKeyEvent is the type KeyAction dispatches, so rejecting it tells those events apart
  // from real keyboard input.
  if (event instanceof SyntheticKeyEvent)
    ret = false;
  return ret;
  }

  @Override
  public KeypadKey [] getKeys()
  {
    // The 13 keys with button slots, in the order callers receive them.
    KeypadKey[] keys = { KeypadKey.ZERO,
                        KeypadKey.DOUBLEZERO,
                        KeypadKey.ONE,
                        KeypadKey.TWO,
                        KeypadKey.THREE,
                        KeypadKey.FOUR,
                        KeypadKey.FIVE,
                        KeypadKey.SIX,
                        KeypadKey.SEVEN,
                        KeypadKey.EIGHT,
                        KeypadKey.NINE,
                        KeypadKey.DECIMALPOINT,
                        KeypadKey.CLEAR
                       };
    int i = keys.length;
    // The array grows by one for each optional button; with both present the length is 15, OK at
    // index 13 and CANCEL at 14.
    KeypadKey[] newkeys = new KeypadKey[i + ((this.hasOkButton) ? 1 : 0) + ((this.hasCancelButton) ? 1 : 0)];

    for (int a = 0; a < keys.length; a++)
      newkeys[a] = keys[a];
    // The i++ keeps OK ahead of CANCEL and places CANCEL at 13 when OK is absent.
    if (this.hasOkButton)
      newkeys[i++] = KeypadKey.OK;
    if (this.hasCancelButton)
      newkeys[i++] = KeypadKey.CANCEL;
    return newkeys;
  }


  /**
    Ustawianie targetu
    */
  @Override
  public void setTarget(final Component value)
   {
     target = value;
     // The state is captured only for text components; for any other target the previous values
     // remain.
     if (target instanceof JTextComponent) {
       wasFocusable = ((JTextComponent)this.target).isFocusable();
       wasEditable = ((JTextComponent)this.target).isEditable();
     }
     // A NumberField gets a KeypadListenerImpl, reused only while it targets the same component,
     // so its firstKey state resets when the target changes.
     if (target instanceof NumberField) {
         if (!(listener instanceof KeypadListenerImpl))
           listener = new KeypadListenerImpl(this,value);
         else {
           KeypadListenerImpl current = (KeypadListenerImpl)listener;
           if (current.component != value)
             listener = new KeypadListenerImpl(this,value);
         }
     } else listener = defaultListener;
   }

   @Override
   public void setEnabled3(final boolean enabled)
   {
        // Slots never filled stay null and are skipped.
        for (KeyButton keyButton : this.digitButtons) {
            if (keyButton != null) {
                keyButton.setEnabled(enabled);
            }
        }
        // Optional buttons are null when they were not built.
        if (this.okButton != null) {
           this.okButton.getButton().setEnabled(enabled);
        }
        if (cancelButton != null) {
          cancelButton.getButton().setEnabled(enabled);
        }
   }

}
