/*
 * Action listener that, on each event, raises the owner's scale by 8 and applies the result
 * through setScale.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

@SuppressWarnings("synthetic-access")
class IncreaseBy8Listener implements ActionListener {

  final ProductListModel owner;

  IncreaseBy8Listener(ProductListModel owner) {
    this.owner = owner;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    owner.setScale(owner.scale + 8);
  }
}
