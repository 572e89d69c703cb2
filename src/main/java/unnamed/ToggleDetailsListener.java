/*
 * Handles one rule panel's details button. It rebuilds the panel's items area for the opposite
 * state and switches the button icon to match. It then queues a RevalidateRunnable, so layout and
 * refresh run after this event finishes.
 */
package unnamed;

import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;

import pl.com.galnolix.pcpos7.application.main.ActionKeys;

class ToggleDetailsListener implements ActionListener {

    final ToolbarButton toggleButton;
    final JPanel collapsedPanel;
    final JPanel expandedPanel;
    final SummaryRefresher refresher;
    final RuleSummaryPanel ruleSummary;

    ToggleDetailsListener(RuleSummaryPanel ruleSummary, ToolbarButton toggleButton, JPanel collapsedPanel, JPanel expandedPanel, SummaryRefresher refresher) {
        this.ruleSummary = ruleSummary;
        this.toggleButton = toggleButton;
        this.collapsedPanel = collapsedPanel;
        this.expandedPanel = expandedPanel;
        this.refresher = refresher;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Collapsing keeps only the header row. Expanding re-adds the header and then the table
        // wrapper, so the header stays on top in both states.
        if (ruleSummary.expanded) {
            toggleButton.setIcon(ActionKeys.SHOW_DETAILS.getIcon(70, false));
            ruleSummary.itemsPanel.removeAll();
            ruleSummary.itemsPanel.add(collapsedPanel);
            SpringLayoutUtils.makeCompactGrid(ruleSummary.itemsPanel, ruleSummary.itemsPanel.getComponentCount(), 1, 0, 0, 0, 0);
            ruleSummary.expanded = false;
        } else {
            toggleButton.setIcon(ActionKeys.HIDE_DETAILS.getIcon(70, false));
            ruleSummary.itemsPanel.removeAll();
            ruleSummary.itemsPanel.add(collapsedPanel);
            ruleSummary.itemsPanel.add(expandedPanel);
            SpringLayoutUtils.makeCompactGrid(ruleSummary.itemsPanel, ruleSummary.itemsPanel.getComponentCount(), 1, 0, 0, 0, 0);
            ruleSummary.expanded = true;
        }

        // Deferred so the revalidation and refresh run after the components have been swapped.
        EventQueue.invokeLater(new RevalidateRunnable(this));
    }

}
