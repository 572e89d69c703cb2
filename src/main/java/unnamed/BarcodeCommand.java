/*
 * Holds the settings of one barcode or graphic command and turns them into command text in
 * toString. A LINE command becomes parts A, B, C and D joined by 0x1e, with its texts recoded from
 * UTF8 to the chosen charset. C128, QR_CODE and GRAPHIC_NO each become one prefix letter followed
 * by content.
 */
package unnamed;

public class BarcodeCommand {

    private Charset charset = Charset.LATINII;          // zestaw znaków

    private BarcodeType type = BarcodeType.LINE;        // typ komendy

    //dla C128, QR_CODE, GRAPHIC_NO
    private String content;

    //dla LINE
    private String valueA = "A";
    private String valueB = "A";
    private String textA = "";
    private String textB = "";
    private int height = 0;
    private int module = 1;

    protected BarcodeCommand() {
    }

    public void setCharset(Charset charset) {
        this.charset = charset;
    }

    public void setType(BarcodeType type) {
        this.type = type;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setValueA(String valueA) {
        this.valueA = valueA;
    }

    public void setValueB(String valueB) {
        this.valueB = valueB;
    }

    public void setTextA(String textA) {
        this.textA = textA;
    }

    public void setTextB(String textB) {
        this.textB = textB;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    @Override
    public String toString() {
        String result = new String();

        if (type == BarcodeType.LINE) {
            // The A part is always written, even when textA is empty, so a LINE command is never
            // empty.
            result += "A" + valueA + CharsetCode.recode(textA, Charset.UTF8, charset);

            if (textB.length() > 0) {
                // 0x1e separates the parts, e.g. with textB set the result is "A", valueA, recoded
                // textA, 0x1e, "B", valueB, recoded textB.
                result += (char) 0x1e;
                result += "B" + valueB + CharsetCode.recode(textB, Charset.UTF8, charset);
            }
            // Height is written only when there is no B text, so a non-zero height set together
            // with a non-empty textB is dropped.
            if (height != 0 && textB.length() == 0) {
                result += (char) 0x1e;
                result += "C" + height;
            }
            if (module != 1) {
                result += (char) 0x1e;
                result += "D" + module;
            }
        } else if (type == BarcodeType.C128) {
            // If content was never set, string concatenation gives the prefix letter followed by
            // "null".
            result += "E" + content;
        } else if (type == BarcodeType.QR_CODE) {
            result += "F" + content;
        } else if (type == BarcodeType.GRAPHIC_NO) {
            result += "G" + content;
        }

        // A null type matches no branch and gives an empty string.
        return result;
    }
}
