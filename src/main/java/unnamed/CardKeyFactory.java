package unnamed;

/** Makes the card key of a code typed or read by the card reader. */
public class CardKeyFactory {

    /**
     * The card of the code: the leading characters found among prefixes and the trailing ones
     * found among suffixes (the reader's track marks, such as "%;" and "?") are cut off.
     */
    public static CardKey create(String code, String prefixes, String suffixes) {
        int begin = 0;
        int end = code.length();
        while (begin < end && prefixes.indexOf(code.charAt(begin)) >= 0)
            begin++;
        while (end > begin && suffixes.indexOf(code.charAt(end - 1)) >= 0)
            end--;
        return new CardKey(code.substring(begin, end).trim());
    }
}
