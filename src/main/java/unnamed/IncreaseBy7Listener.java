/*
 * Action listener that, on each event, raises the owner's scale by 7 and applies the result
 * through setScale.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

@SuppressWarnings("synthetic-access")
class IncreaseBy7Listener implements ActionListener {

  final ProductListModel owner;

  IncreaseBy7Listener(ProductListModel owner) {
    this.owner = owner;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    owner.setScale(owner.scale + 7);
  }
}
