/*
 * Keeps pending Runnables in a list. Adding and removing are synchronized on the queue, so threads
 * can register and deregister tasks concurrently.
 */
package unnamed;

import java.util.ArrayList;

class TaskQueue {


    synchronized void addTask(Runnable run) {
        tasks.add(run);
    }

    synchronized void removeTask(Runnable run) {
        // Removes the first equal entry; a task that is not present leaves the list unchanged.
        tasks.remove(run);
    }
    TaskQueue(DeliveryVisualEditor owner) {
        this.owner = owner;
        this.tasks = new ArrayList<Runnable>();
    }

    private ArrayList<Runnable> tasks;
    private final DeliveryVisualEditor owner;
}
