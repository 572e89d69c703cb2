/*
 * Gives a limit that prefers the editor's fixedLimit, then a fallback provider, then a built-in
 * default.
 */
package unnamed;

class FallbackLimit implements LimitProvider {

    LimitProvider fallback = null;
    final ReceiptEditor editor;

    FallbackLimit(ReceiptEditor editor, LimitProvider fallback) {
        this.editor = editor;
        this.fallback = fallback;

    }

    /**
     * A set fixedLimit wins over the fallback; with neither a fixed limit nor a fallback, the
     * limit is 1.
     */
    public int getLimit(CalendarDate date) {
        if (editor.fixedLimit!=null)
            return editor.fixedLimit;
        else {
            if (fallback != null) {
                return fallback.getLimit(date);
            } else {
                return 1;
            }
        }
    }

    /**
     * Returns true whenever fixedLimit is set or no fallback exists; the fallback decides only
     * when there is no fixed limit and a fallback is present.
     */
    public boolean isUnlimited() {
        if (editor.fixedLimit!=null)
            return true;
        else {
            if (fallback != null) {
                return fallback.isUnlimited();
            } else {
                return true;
            }
        }
    }

}
