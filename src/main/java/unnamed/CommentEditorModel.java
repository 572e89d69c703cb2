/*
 * Backs a comment-choice dialog for the owning editor. The list it offers is a placeholder entry
 * followed by the owner's comment list, so a chosen list index maps back into
 * owner.selectedComment shifted by one. Typed text bypasses the list and goes straight into
 * owner.commentChoice. Whether comments are available at all depends on a license check keyed on
 * the document's kind. Each short interface method, such as select, acceptInput or isAllowed, only
 * delegates to its descriptive counterpart.
 */
package unnamed;

import pl.com.galnolix.pcpos7.application.main.AppContext;

class CommentEditorModel implements RegisterChoiceModel {
    
    
    @Override
    public boolean selectComment(int num) {

        // List index 0 is the placeholder entry and clears the selection to -1; any other index n
        // selects comment n-1, e.g. index 3 selects commentList item 2. A negative num gives a
        // value below -1, which the check below treats as no selection.
        switch (num) {

            case 0: {
                owner.selectedComment = -1;
                break;
            }

            default:
                owner.selectedComment = num - 1;
                break;
        }

        // With a comment chosen, the choice model takes that item's text; otherwise the shown text
        // is cleared.
        if (owner.selectedComment > -1) {
            owner.commentChoice.selectIndex(owner.selectedComment);
        } else {
            owner.commentChoice.setText("");
        }

        // Always returns true, whatever index was passed.
        return true;

    }
    @Override public boolean select(int num) { return selectComment(num); }

    
    @Override
    public boolean addOrSelectComment(String txt, int ID) {
        // Non-empty text wins over ID and is stored as the comment even if it is not in the list.
        // Empty text falls back to selecting by ID, so ("", 0) clears the comment. txt must not be
        // null, because length() is called on it.
        if (txt.length() > 0) {

            owner.commentChoice.setText(txt);

        } else {
            
            selectComment(ID);

        }
        return true;
    }
    @Override public boolean acceptInput(String txt, int ID) { return addOrSelectComment(txt, ID); }

    
    @Override
    public String getListTitle() {

        return Translations.getBundle().getString("ADeliveryVisualEditor.Lista_komentarzy");
    }
    @Override public String getTitle() { return getListTitle(); }

    
    @Override
    public String[] getListItems() {

        // One extra slot holds the leading placeholder; with two comments the array is
        // [placeholder, c0, c1].
        String[] items = new String[owner.commentList.size() + 1];
        items[0] = Translations.getBundle().getString("ADeliveryVisualEditor.Nie_wybrany");

        if (owner.commentList.size() > 0) {

            for (int j = 1; j < (owner.commentList.size() + 1); j++) {

                items[j] = owner.commentList.get(j - 1);

            }

        }

        return items;
    }
    @Override public String[] getItems() { return getListItems(); }

    
    @Override
    public boolean isSupportedDocument() {

        // A VatInvoice document is checked against the FakturaVat license directly, without
        // looking at its type code.
        if (owner.document instanceof VatInvoice) {
            return AppContext.getLicense().isEnabled(DocumentKind.FakturaVat);
        } else {

            DocumentKind type = null;

            // Maps the numeric document type to the DocumentKind whose license gates comments.
            // Types 33 and 1003 share InternalOrder, and types 1004 and 1008 share
            // InternalDeliveryCorrection.
            switch (owner.document.getType()) {
                 case 31: {
                    type = DocumentKind.FakturaVat;
                    break;
                }

                case 33: 
                case 1003: {
                    type = DocumentKind.InternalOrder;
                    break;
                }
               
                case 1001: {
                    type = DocumentKind.ExternalDelivery;
                    break;
                }
                case 1002: {
                    type = DocumentKind.InternalDelivery;
                    break;
                }
                case 1004: {
                    type = DocumentKind.InternalDeliveryCorrection;
                    break;
                }
                case 1005: {
                    type = DocumentKind.Inventory;
                    break;
                }
                case 1006: {
                    type = DocumentKind.Complaint;
                    break;
                }
                case 1007: {
                    type = DocumentKind.Waste;
                    break;
                }
                case 1008: {
                    type = DocumentKind.InternalDeliveryCorrection;
                    break;
                }
                case 1009: {
                    type = DocumentKind.InternalIssue;
                    break;
                }

                case 1010: {
                    type = DocumentKind.GiveBackToProvider;
                    break;
                }
                
                case 1012: {
                    type = DocumentKind.ExternalOrder;
                    break;
                }
                case 1013: {
                    type = DocumentKind.ProductToProductShiftDiscount;
                    break;
                }
               
                case 1015: {
                    type = DocumentKind.ExternalIssue;
                    break;
                }
                case 10: {
                    type = DocumentKind.Formula;
                    break;
                }
            }

           

            // A type code with no case above, e.g. 1011 or 1014, leaves type null and makes
            // comments unavailable.
            if (type != null) {
                return AppContext.getLicense().isEnabled(type);
            } else {
                return false;
            }
        }
    }
    @Override public boolean isAllowed() { return isSupportedDocument(); }

    
    @Override
    public String getUserCommentTitle() {
        return Translations.getBundle().getString("ADeliveryVisualEditor.Komentarz_uzytkownika");
    }
    @Override public String getHint() { return getUserCommentTitle(); }

    
    @Override
    public String getUserComment() {

        return owner.commentChoice.getText();

    }
    @Override public String getText() { return getUserComment(); }

    
    @Override
    public Integer getDefaultIndex() {

        // Index 0 is the placeholder entry of getListItems, the same entry that selectComment(0)
        // treats as no comment.
        return new Integer(0);

    }
    

    CommentEditorModel(DeliveryVisualEditor owner) {
        this.owner = owner;
    }
    
    private final DeliveryVisualEditor owner;
    
}
