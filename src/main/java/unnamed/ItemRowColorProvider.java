/*
 * Colours each line of the correction table by comparing two per-line amounts from the document's
 * data source. A line is light red when the first is larger, light green when it is smaller, and
 * white when they are equal or cannot be read.
 */
package unnamed;

import java.awt.Color;

class ItemRowColorProvider implements CellEditor {

        ItemRowColorProvider(InternalDeliveryCorrectionPanel it) {
            this.editor = it;
        }

        @Override
        public Color getColor(int row, int col) {
            // The view row is mapped to a data-source line, and the column never affects the
            // colour.
            Integer lineIndex = editor.document.getDataSource().getRowIndex(row);
            // Lines at or beyond the data source size fall through to white.
            if (editor.document.getDataSource().size() > lineIndex) {
                try {
                    Amount firstValue = editor.document.getDataSource().getFirstValue(lineIndex);
                    Amount secondValue = editor.document.getDataSource().getSecondValue(lineIndex);
                    if (firstValue.compareTo(secondValue) > 0) {
                        return new Color(250, 155, 155);
                    } else if (firstValue.compareTo(secondValue) < 0) {
                        return new Color(202, 245, 171);
                    }
                } catch (DocumentException exp) {
                    // A read failure is printed and the line falls back to white.
                    exp.printStackTrace();
                }
            }
            return Color.white;
        }
        @Override public Color colorAt(int row, int col) { return getColor(row, col); }

        final InternalDeliveryCorrectionPanel editor;
    }
