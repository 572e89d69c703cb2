package unnamed;

import java.util.logging.Level;

/**
 * Reads product group rows and their child ids. After that it links each child to its parent and
 * sends the paramGroups indexes to every stock listener.
 */
class ProductGroupLoader implements Runnable {
	private ResultCursor cursor;
	// number of rows read before a short pause
	final private int batchSize;
	final ProductBuffer owner;
	
	public ProductGroupLoader( ProductBuffer owner, ResultCursor cursor) {
		this.owner = owner;
		batchSize = 100;
		this.cursor = cursor;
	}

	@Override
	public void run() {
		int index = -1;
		int ordinal = 0;
		boolean isDirty = false;

		try {
			// read the result rows into the product group lists
			while ( cursor.hasNext()) {
				isDirty = true;
				// Sleeps 1 ms after every 100 rows. For example, 250 rows cause two pauses.
				if ( ordinal >= batchSize ) {
					ordinal = 0;
					Thread.sleep( 1);
				}
				++ordinal;

				DataRecord row = cursor.current();
					// Rows with IsDeleted only mark a known group inactive. Unknown ids are ignored
					// and no children are read.
					if ( row.hasValue( "IsDeleted")) {
						ItemKey id = row.getKey( "ProductGroupId");
						index = owner.findGroupIndex( id);
						if ( index >= 0 ) {
							owner.setGroupActive( index, false);
						}
						continue;
					}
					ProductGroupRecord prodGroup = RecordMapper.mapProductGroup( row);
					index = owner.findGroupIndex( prodGroup.getKey());
					
					// With no ProductGroupTree in the row, this empty list leaves the group with
					// zero children.
					DbList list = new TypedList(DbType.STRUCT);
					if ( row.hasList( "ProductGroupTree")) {
						list = row.getList( "ProductGroupTree");
					} // of if

					ProductGroupEntry entry = 
							new ProductGroupEntry( owner, prodGroup);

					// convert the list of children to ids
					entry.childIds = new ItemKey[list.size()];
					for ( int k = 0; k < list.size(); k++) {
						// Every element must be a DataRecord holding ChildGroupId, or the cast or
						// lookup throws.
						DataRecord record = (DataRecord)list.get(k);
						entry.childIds[k] = record.getKey( "ChildGroupId");
					} // of for loop

					// add the group into the sortable lists
					if ( index == -1 ) {
						// A new key is appended to productGroups, paramGroups and groupIndex
						// together. All three must grow in step for the stored index to stay
						// valid.
						int newIndex = owner.productGroups.size();
						owner.productGroups.add( newIndex, entry);
						owner.paramGroups.add( 
								new IndexEntry( owner,  newIndex));
						owner.groupIndex.put( entry.productGroup.getKey().key(), 
								new Integer( newIndex));
					} else {
						// A known key replaces its entry in place. The new entry has no parentId
						// until the pass below sets it.
						owner.productGroups.set( index, entry);
					}
			} // of while loop
			// Parents are set only after all rows are read, so children loaded after their parent
			// are still found. Child ids with no entry are skipped. A child listed under two
			// groups keeps the later group's key.
			if ( isDirty ) {
				// update the parent information
				ProductGroupEntry newEntry = null;
				for ( int index3 = 0; index3 < owner.productGroups.size(); index3++) {
					newEntry = owner.productGroups.get( index3);
					for ( int k = 0; k < newEntry.childIds.length; k++) {
						index = owner.findGroupIndex( newEntry.childIds[ k]);
						if ( index != -1 ) {
							owner.productGroups.get( index).parentId
									= newEntry.productGroup.getKey();
						} // of if
					} // of for loop
				} // of for loop
			} // of if
		} catch(ProductException e1) {
			 owner.logger.log( Level.INFO, owner.logPrefix() + 
					"Nieudana próba utworzenia obiektu TProductGroup", e1);
		} catch ( InterruptedException e) {
			 owner.logger.log( Level.INFO, owner.prefix, e);
			 Thread.currentThread().interrupt();
		} catch ( DataException2 e) {
			 owner.logger.log( Level.INFO, owner.logPrefix() + 
					"Nieoczekiwany brak asortymentu podczas przeglądania zbioru wynikowego", e);
		} catch ( Exception e1 ) {
			 owner.logger.log( Level.INFO, owner.logPrefix() + "Nieudany odczyt asortymentu", e1);
		} catch (Throwable e) {
			 owner.logger.log( Level.INFO, owner.logPrefix() + "Nieudany odczyt asortymentu", e);
		} finally {
			cursor.close(); // close the cursor in any case
		}
		
		// Runs even after a failed read. Each listener gets its own fresh array, and with no
		// listeners none is built.
		for( int i = 0; i < owner.stockListeners.getListeners().size(); i++) {
			long[] list = new long[owner.paramGroups.size()];
			for(int k = 0; k < owner.paramGroups.size(); k++) {
				list[k] = owner.paramGroups.get(k).index;
			} // of for loop
			owner.stockListeners.getListeners().get( i).onIdsLoaded( list);
		} // of for loop
	}
}
