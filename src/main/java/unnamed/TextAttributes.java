/*
 * Reads text and label from the attributes list: code 70 sets text, code 71 sets label, and other
 * codes are ignored. A later entry with the same code overwrites an earlier one. limit takes the
 * rule's rank only when the rank is positive and stays null otherwise.
 */
package unnamed;

//-----------------------------------------------------------------------
public class TextAttributes extends BaseAttributes {

  private String text="";
  private String label="";
  private Integer limit=null;

  //-----------------
  public TextAttributes(PromotionRule ltyr) {
    super(ltyr);

    for (int i=0;i < attributes.size();i++) {
      switch (attributes.get(i).getCode()) {
        case 70:
          setText(attributes.get(i).getText());
          break;
        case 71:
          setLabel(attributes.get(i).getText());
          break;
      }
    }
    if (ltyr.getRank() > 0) {
      limit=ltyr.getRank();
    }
  }

  //-----------------
  private void setText(String text) {
    this.text=text;
  }

  //-----------------
  private void setLabel(String label) {
    this.label=label;
  }

  //-----------------
  public String getText() {
    return text;
  }

  //-----------------
  public String getLabel() {
    return label;
  }

}
