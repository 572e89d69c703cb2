/*
 * Appends one image name to the list model; the loader queues it through
 * SwingUtilities.invokeLater so the model changes on the event thread.
 */
package unnamed;

import javax.swing.DefaultListModel;

// dodanie do listy nowego elementu
class AddListItemTask implements Runnable {

    final String name;
    final ImageLoadTask2 loader;

    AddListItemTask(ImageLoadTask2 loader, String name) {
        this.loader = loader;
        this.name = name;
    }

    @Override
    public void run() {
        ((DefaultListModel) this.loader.owner.imageList.getModel()).addElement(this.name);
    }

}
