/*
 * Reads customer rows from a result cursor into the owning cache: it adds new clients, replaces
 * changed ones and hides deleted ones. Each row that is not deleted becomes a client record, its
 * address cards are appended to the shared card list and its plates go into the plate index. On
 * the first load, when the cache has no sorted key list yet, lookups are skipped and the keys are
 * sorted once at the end. Later loads binary-search the sorted keys and insert each new key at its
 * insertion point. After the cursor is closed, observers receive the changed client positions and
 * the listener is completed.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.logging.Level;

class ClientLoader implements Runnable
{
	private ResultCursor source;

	final CustomerCache owner;
	/**
	 * Number of rows processed between progress reports and one-millisecond pauses.
	 */
	private final int batchSize;

	public ClientLoader(CustomerCache customerCache, ResultCursor recordSource)
	{
		this.owner = customerCache;
		this.batchSize = 1000;
		this.source = recordSource;
	}

	@Override
	public void run()
	{
		Stopwatch timer = CalendarDates.createStopwatch();
		int foundIndex = -1;
		ArrayList<ChangeToken> changeTokens = new ArrayList();
		int recordsInBatch = 0;
		int totalRecords = 0;
		Boolean newKey = Boolean.valueOf(false);
		Object clientDescriptor = null;
		Object clientRecord = null;

		boolean firstLoad = false;
		if (this.owner.sortedClients == null) {
			firstLoad = true;
			this.owner.sortedClients = new ArrayList();
		}
		try
		{
			timer.start();
			while (this.source.next())
			{
				// Every 1000 rows the listener gets the running total and the thread sleeps
				// briefly; an interrupt during that sleep ends the load through the
				// InterruptedException handler.
				if (recordsInBatch >= this.batchSize) {
					recordsInBatch = 0;
					if (this.owner.listener != null) this.owner.listener.update(DialogEvent.COUNT, totalRecords);
					Thread.sleep(1L);
				}
				recordsInBatch++;
				totalRecords++;

				DataRecord clientDescriptor2 = this.source.current();
				if (clientDescriptor2.getBoolean("IsDeleted"))
				{
					ItemKey clientId = clientDescriptor2.getItemKey("CustomerId");

					// A deleted row only hides a client that is already known; ids that are not
					// found are ignored.
					int index = this.owner.findClientIndex(new ClientKey(this.owner, clientId, Integer.valueOf(0)));
					if (index >= 0) {
						this.owner.setHidden(index, true);

						changeTokens.add(ChangeTokens.forIndex(index));
					}
				}
				else
				{
					OfficeRecord clientRecord2 = RecordMapper.map(clientDescriptor2, this.owner.schema);

					int descriptorIndex = 0;
					// The value -1 sends every row of the first load down the new-client path.
					if (firstLoad) descriptorIndex = -1;
					else {
						descriptorIndex = this.owner.findClientIndex(new ClientKey(this.owner, clientRecord2.getId(), Integer.valueOf(0)));
					}

					// A negative result is an encoded insertion point; the new client goes to the
					// end of the client list, so existing positions stay valid.
					if (descriptorIndex < 0) {
						int newIndex = this.owner.clients.size();
						this.owner.clients.add(newIndex, new ClientRecord(this.owner, clientRecord2));

						changeTokens.add(ChangeTokens.forIndex(newIndex));

						int[] indices = new int[clientRecord2.getAddressCount()];
						for (int i = 0; i < clientRecord2.getAddressCount(); i++) {
							AddressEntry addr = clientRecord2.getAddress(i);
							this.owner.cards.add(new CardEntry(this.owner, addr.getCode(), newIndex, addr.getActiveUntil(), addr.getActiveFrom(), addr.getExpiry(), addr.isActive(), addr.getClientId(), addr.getDiscount()));
							indices[i] = (this.owner.cards.size() - 1);
						}
						this.owner.cardIndexByClient.put(new Integer(newIndex), indices);

						for (int i = 0; i < clientRecord2.getPlateCount(); i++) {
							String tmpPlate = clientRecord2.getPlate(i);
							this.owner.plateIndex.put(tmpPlate.trim().toUpperCase(), clientRecord2.getId());
						}

						// on the first load the keys are sorted once at the end, later they go to their insertion point
						if (firstLoad)
							this.owner.sortedClients.add(new ClientKey(this.owner, clientRecord2.getId().getKey(), Integer.valueOf(newIndex)));
						else
							this.owner.sortedClients.add(-descriptorIndex - 1, new ClientKey(this.owner, clientRecord2.getId().getKey(), Integer.valueOf(newIndex)));
					}
					else {
						ClientRecord clientRecord3 = this.owner.clients.get(descriptorIndex);

						// Before the record is replaced, its old plates are dropped from the plate
						// index, but only those still mapped to this client, so a plate now held
						// by another client keeps that mapping.
						for (int i = 0; i < clientRecord3.plates.size(); i++) {
							ItemKey clientId = this.owner.plateIndex.get(clientRecord3.plates.get(i).plate.trim().toUpperCase());
							try {
								if (clientId != null && clientId.compareKey(clientRecord3.id) == 0)
									this.owner.plateIndex.remove(clientRecord3.plates.get(i).plate.trim().toUpperCase());
							} catch (DataException2 e) {
								e.printStackTrace();
							}
						}
						this.owner.clients.set(descriptorIndex, new ClientRecord(this.owner, clientRecord2));

						changeTokens.add(ChangeTokens.forIndex(descriptorIndex));

						int[] indices = this.owner.cardIndexByClient.get(new Integer(descriptorIndex));
						if (indices != null) {
							// each removal shifts the following cards one position down
							int indexOffset = 0;
							int[] removedPositions = new int[indices.length];
							// Example: if the old positions are [2, 5] and both belong to this
							// client, the card at 2 is removed, then the one at 5 - 1 = 4, leaving
							// removedPositions [2, 5]; a stored position whose card has another
							// owner is left in place.
							for (int i = 0; i < indices.length; i++)
								if (this.owner.cards.get(indices[i] - indexOffset).clientIndex == descriptorIndex) {
									this.owner.cards.remove(indices[i] - indexOffset);
									removedPositions[indexOffset] = indices[i];
									indexOffset++;
								}
							// Stored positions of the other clients move down by the removals before them.
							for (Object other : this.owner.cardIndexByClient.values()) {
								int[] otherIndices = (int[])other;
								if (otherIndices == indices) continue;
								for (int k = 0; k < otherIndices.length; k++) {
									// Example: with removals at 2 and 5, another client's position
									// 7 drops by 2 to 5, and position 3 drops by 1 to 2.
									int shift = 0;
									for (int r = 0; r < indexOffset; r++)
										if (removedPositions[r] < otherIndices[k]) shift++;
									otherIndices[k] -= shift;
								}
							}
						}
						this.owner.cardIndexByClient.remove(new Integer(descriptorIndex));

						// The replacement cards are appended at the end of the card list, wherever
						// the old ones were.
						indices = new int[clientRecord2.getAddressCount()];
						for (int i = 0; i < clientRecord2.getAddressCount(); i++) {
							AddressEntry addr = clientRecord2.getAddress(i);
							this.owner.cards.add(new CardEntry(this.owner, addr.getCode(), descriptorIndex, addr.getActiveUntil(), addr.getActiveFrom(), addr.getExpiry(), addr.isActive(), addr.getClientId(), addr.getDiscount()));
							indices[i] = (this.owner.cards.size() - 1);
						}
						this.owner.cardIndexByClient.put(new Integer(descriptorIndex), indices);

						for (int i = 0; i < clientRecord2.getPlateCount(); i++) {
							String tmpPlate = clientRecord2.getPlate(i);
							this.owner.plateIndex.put(tmpPlate.trim().toUpperCase(), clientRecord2.getId());
						}
					}
				}

			}

			// Sorting happens only here on the first load; until this point the key list is in
			// arrival order and cannot be binary-searched.
			if (firstLoad) {
				Collections.sort(this.owner.sortedClients, new LoaderSortComparator(this));
			}
			timer.stop();

			// The timing is printed for every non-empty load but logged only for the first one.
			if (totalRecords > 0) {
				System.out.println("Wczytanie kontrahent\u00f3w: " + totalRecords + ", czas: " + timer.getElapsedMillis() + " ms");
				if (firstLoad) {
					this.owner.logger.log(Level.INFO, "Wczytanie kontrahent\u00f3w: " + totalRecords + ", czas: " + timer.getElapsedMillis() + " ms");
				}
			}
		}
		catch (InterruptedException e) {
			this.owner.logger.log(Level.INFO, "", e);
			// Restores the interrupt flag that the sleep cleared.
			Thread.currentThread().interrupt();
		} catch (DataException2 e) {
			e.printStackTrace();
			this.owner.logger.log(Level.INFO, "Nieoczekiwany brak klienta podczas przegl\u0105dania zbioru wynikowego", e);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The cursor is closed on every exit path, including failures.
			this.source.close();
		}
		// Observers are notified even after a failure, with the positions changed up to that
		// point; each observer gets its own id array, and no observer is called when nothing
		// changed.
		for (int i = 0; i < this.owner.observers.size(); i++) {
			long[] notificationIds = new long[changeTokens.size()];
			for (int j = 0; j < changeTokens.size(); j++)
				notificationIds[j] = changeTokens.get(j).getValue();
			if (changeTokens.size() > 0) {
				this.owner.observers.get(i).itemsChanged(notificationIds);
			}
		}
		// The listener is completed and the cache is marked loaded even when the load failed.
		if (this.owner.listener != null) this.owner.listener.complete();
		this.owner.loaded = true;
	}
}
