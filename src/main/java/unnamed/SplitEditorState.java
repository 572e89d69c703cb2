/*
 * Holds locked, printed and modified flags for a split editor; all three start false, and the
 * class offers only read access to them.
 */
package unnamed;

class SplitEditorState implements SplitEditorFlags {
		
		private boolean locked;
		private boolean printed;
		private boolean modified;
		final ReceiptSplitEditor editor;
		
		SplitEditorState( ReceiptSplitEditor editor ) {
				this.editor = editor;
				locked = false;
				printed = false;
				modified = false;
		}
		
		public boolean isLocked() {
				return locked;
		}
		public boolean isPrinted() {
				return printed;
		}
		public boolean isModified() {
				return modified;
		}
}
