package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** OK of the search page: the text and columns entered become the filter. */
class AcceptSearchListener implements ActionListener {

    final SearchPage page;

    AcceptSearchListener(SearchPage page) {
        this.page = page;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        page.accepted = true;
        page.close(false);
    }
}
