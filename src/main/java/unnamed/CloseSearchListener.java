package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Exit of the search page: the filter stays as it was. */
class CloseSearchListener implements ActionListener {

    final SearchPage page;

    CloseSearchListener(SearchPage page) {
        this.page = page;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        page.accepted = false;
        page.close(true);
    }
}
