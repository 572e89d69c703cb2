package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Clear of the search page: no text, no columns. */
class ClearSearchListener implements ActionListener {

    final SearchPage page;

    ClearSearchListener(SearchPage page) {
        this.page = page;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        page.searchText = "";
        page.selectedKeys = new String[0];
        page.refreshFields();
    }
}
