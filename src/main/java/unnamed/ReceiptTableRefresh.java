/*
 * Brings the receipt table and the panels around it up to date with the current receipt. After a
 * flagged column change, it first rebuilds the table columns from the model, then installs a
 * renderer, row colour provider, resizability and stored width on each column. It then repaints
 * the table, sets the total label and fills the info panel according to the receipt type. Finally
 * it recolours the header, counter, info label and footer with the panel's background colour and
 * updates the counter. Nothing happens while there is no receipt.
 */
package unnamed;

class ReceiptTableRefresh implements Runnable {

    ReceiptTableRefresh(ProductListModel panel) {
        this.panel = panel;
    }

    public void run() {

        if (panel.receipt == null) {
            return;
        }

        if (panel.columnsChanged) {

            // The flag is cleared first, so later runs skip the rebuild unless the panel sets it
            // again.
            panel.columnsChanged = false;

            // Utworz kolumny tabeli
            panel.tableView.getTable().createDefaultColumnsFromModel();

            // Ustaw renderer komorek
            for (int i = 0; i < panel.receiptModel.columns.getColumns().length; i++) {
                // Model columns and table columns are matched by index right after
                // createDefaultColumnsFromModel rebuilt them, so both lists must have the same
                // length.
                CellRenderer renderer = new CellRenderer(panel.receiptModel.columns.getColumn(i));
                renderer.setColorProvider(new RowColorProvider(panel));
                panel.tableView.getTable().getColumnModel().getColumn(i).setCellRenderer(renderer);
                panel.tableView.getTable().getColumnModel().getColumn(i).setResizable(true);
                // The preferred width comes from the widths stored in the column model, which the
                // resize listener keeps current.
                panel.tableView.getTable().getColumnModel().getColumn(i).setPreferredWidth(panel.receiptModel.columns.getWidth(i));
            }

        }
        // Aktualizuj model widoku
        panel.tableView.getTable().revalidate();

        panel.tableView.getTable().repaint();

        // Aktualizuj kwote
        if (panel.receipt.getType() == PresentType.PrzyjecieOpakowan
                || panel.receipt.getType() == PresentType.WydaniePrezentu) {

            // Package-return and gift receipts show the package value without decimals; all other
            // types show the total with two decimals.
            panel.totalLabel.setText(panel.receipt.getPackageValue().format(0));

        } else {
            panel.totalLabel.setText(panel.receipt.getTotal().format("0.00"));
        }

        // Aktualizuj informacje o paragonie
        if (panel.infoHidden) {
            // With info hidden, the panel is blanked regardless of receipt type.
            panel.infoPanel.setText("");

        } else {

            // Receipt types not listed below leave the info panel text unchanged.
            switch (panel.receipt.getType()) {
                case SprzedazDet:
                case FakturaVATOnline:
                case WZOnline:
                case WZParOnline:
                case RWOnline: {
                    String info = NonFoodMessages.getInstance().getString("TVEReceipt.Wartosc") + panel.receipt.getTotal().format("0.00");

                    // The first summary line is added as a second HTML line only when summaries
                    // are enabled and exist. Example: the text "X12.50" becomes "<html>X12.50<br>"
                    // followed by that summary line's text.
                    if (panel.showSummary && !panel.receipt.getSummaryList().isEmpty()) {
                        SummaryLine digest = panel.receipt.getSummaryList().getFirst();
                        info = "<html>" + info + "<br>" + digest.getText();
                    }

                    panel.infoPanel.setText(info);
                }
                break;

                case PrzyjecieOpakowan:
                    panel.infoPanel.setText(NonFoodMessages.getInstance().getString("TVEReceipt.Przyjecie_opakowan"));
                    break;
                case WydaniePrezentu:
                    panel.infoPanel.setText(NonFoodMessages.getInstance().getString("TVEReceipt.Wydanie_prezentu"));

                    break;
                case NotaObciazeniowa:
                    // For NotaObciazeniowa, the message text is followed directly by the
                    // two-decimal total.
                    panel.infoPanel.setText(NonFoodMessages.getInstance().getString("TVEReceipt.Sprzedaz_winietek") + panel.receipt.getTotal().format("0.00"));

                    break;
                // Built the same way as the sales types above.
                case WydaniePrezentuFiskalnego: {
                    String info = NonFoodMessages.getInstance().getString("TVEReceipt.Wartosc") + panel.receipt.getTotal().format("0.00");

                    if (panel.showSummary && !panel.receipt.getSummaryList().isEmpty()) {
                        SummaryLine digest = panel.receipt.getSummaryList().getFirst();
                        info = "<html>" + info + "<br>" + digest.getText();
                    }

                    panel.infoPanel.setText(info);
                }
                break;
            }
        }

        panel.infoPanel.refresh();

        // The header and counter panels are expected to exist by this point, while the info label
        // and footer are optional.
        panel.headerPanel.setColor(panel.getBackgroundColor());
        panel.counterPanel.setBackground(panel.getBackgroundColor());
        panel.headerPanel.update();
        if (panel.infoLabel
                != null) {
            panel.infoLabel.setBackground(panel.getBackgroundColor());
        }
        if (panel.footerPanel
                != null) {
            panel.footerPanel.setBackground(panel.getBackgroundColor());
        }
        //
        // Aktualizacja licznika
        //
        panel.updateCounter();

    }

    final ProductListModel panel;
}
