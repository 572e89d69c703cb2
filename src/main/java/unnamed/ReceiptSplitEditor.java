/*
 * Drives the splitting of one receipt into two editable sides: the base side, obtained from the
 * original editor's copyEditor, and a split side created from the current settings. Lines move
 * between the sides through moveLine and are matched by the line ids assigned at construction. The
 * session ends once, through accept, which saves the base side under a new number, or through
 * cancel, which closes both sides. While the session is open, the lock screen is locked and the
 * toolbar enabled; a successful accept or a cancel reverses both.
 */
package unnamed;

import java.util.UUID;
import java.util.logging.Level;

import pl.com.galnolix.pcpos7.application.main.AppContext;

/**
 *
 *Klasa zawierajaca podstawowe metody do wykonywania operacji na rozbijanym rachunku. Do komunikacji z GUI.<br>
 * Odpowiada za utworzenie edytorow rachunku dla rozbijanego rachunku i rozbijanych danych.
 */
class ReceiptSplitEditor implements SplitEditor {

    /**
     * rachunek podstawowy do rozbijania
     */
    private ReceiptEditor baseEditor;
    /**
     * rachunek do rozbicia
     */
    private ReceiptEditor splitEditor;
    /**
     * czy zostal zamkniety
     */
    private boolean closed;

    /**
     * Flags object returned by getState; it is built at the end of the constructor.
     */
    private SplitEditorFlags state;

    final ReceiptEditor editor;

    /**
     * tworzy nowy obiekt dla danych rachunku podstawowego i danych rachunku do rozbycia,tworzy edytory dla podstawowego i rozbijanego rachunku
     * @param rcpt rachunek do rozbijania
     */
    ReceiptSplitEditor(ReceiptEditor rcpt) {
        editor = rcpt;
        baseEditor = rcpt.copyEditor();
        splitEditor = createSplitEditor();

				// Each base line gets its position as its line id (0, 1, 2 and so on), which
				// moveLine later uses to find the same line on the other side; a failure is logged
				// and leaves the remaining lines unnumbered.
				try {
						for( int i = 0; i < baseEditor.getItems().size(); i++ ) {
								ReceiptLine line = baseEditor.getItems().itemAt(i);
								line.setLineId( i );
								line.refresh();
						}
				}
				catch(Exception e) {
						AppContext2.getLogger().log( Level.SEVERE, Messages2.getInstance().getString("TReceiptSplitEditor.Blad_podczas_nadawania_pozycjom_rachunku_numeru_CustomId"), e );
				}

        AppContext2.getInstance().getLockScreen().setLocked(true);
        AppContext2.getInstance().getToolbar().setEnabled(true);
        closed = false;
        
        state = new SplitEditorState( this );
    }

	/**
	 * Linear search for the first line whose id equals id; lines whose id can't be read count as
	 * -1, and -1 is returned when nothing matches.
	 */
	private int findMatchingIndex( ReceiptData2 document, int id ) {
		int index = -1;
		for( int i = 0; i < document.getItems().size(); i++ ) {
			int itemId;
			
			try {
				itemId = document.getItems().itemAt(i).getId();
			}
			catch(Exception e) {
				itemId = -1;
			}
			if( itemId == id ) {
				index = i;
				break;
			}
		}
		return index;
	}
	
	/**
	 * Returns -1 when reading the id of the line at index throws.
	 */
	private int getLineId( ReceiptData2 document, int index ) {
		int id = -1;
		try {
			id = document.getItems().itemAt(index).getId();
		}
		catch(Exception e) {
		}
		return id;
	}

	/**
	 * Returns the target line to its state before the move: restores previousValue, or removes
	 * the line when it was created by the move (previousValue is null).
	 */
	private void restoreTargetLine( ReceiptEditor target, ReceiptLine line, Amount previousValue ) {
		try {
			if( previousValue != null ) {
				line.setValue(previousValue);
				line.refresh();
			}
			else {
				// The line is found by identity, not by id, and only the first match is acted on.
				for( int i = 0; i < target.getItems().size(); i++ ) {
					if( target.getItems().itemAt(i) == line ) {
						target.getItems().getItemLinesAndStorno(i);
						break;
					}
				}
			}
		}
		catch(Exception e) {
			AppContext2.getLogger().log( Level.SEVERE, Messages2.getInstance().getString("TReceiptSplitEditor.Blad_podczas_przenoszenia_pozycji_rachunku_o_indeksie"), e );
		}
	}

    /**
     * Przenosi pozycje z jednego rachunku (okreslonym kierunkiem) na podany rachunek  
     * @param direction kierunek przenoszenia
     * @param index indeks pozycji do przeniesienia
     * @param value wartosc pozycji do przeniesienia
     */
    public void moveLine(SplitDirection direction, int index, Amount value, LotSelector lotSelector ) {
        // changedEditor, changedLine and previousValue record what was done to the target side so
        // the catch block can undo it; previousValue stays null when a new target line is created.
        ReceiptEditor changedEditor = null;
        ReceiptLine changedLine = null;
        Amount previousValue = null;
        try {
            ReceiptEditor fromEditor;
            ReceiptEditor toEditor;

						int id;
						int foundIndex;

            // Every direction other than fromBaseToSplitting moves from the split side to the base
            // side. The target line is looked up by the source line's id, so a line moved twice
            // lands on the same target line.
            switch (direction) {
                case fromBaseToSplitting: {
                    fromEditor = baseEditor;
                    toEditor = splitEditor;

										id = getLineId( fromEditor, index );
										foundIndex = findMatchingIndex( toEditor, id );
                    break;
                }
                default: {
                    fromEditor = splitEditor;
                    toEditor = baseEditor;

										id = getLineId( fromEditor, index );
										foundIndex = findMatchingIndex( toEditor, id );
                    break;
                }
            }

            ReceiptLine line = null;
            ReceiptLine sourceLine = null;
            //pobierz pozycje
            try {
                // An unreadable source index ends the move with nothing changed.
                sourceLine = fromEditor.getItems().itemAt(index);
            } catch (Exception e) {
                return;
            }
            //jesli nie ma stworz nowa
            if( foundIndex != -1 ) {
									// For an existing target line, value is added to its
									// calculated price, so 2 already on the target plus 1 moved
									// gives 3, and the old 2 is kept for rollback.
									line = toEditor.getItems().itemAt( foundIndex );
									previousValue = Amounts.of(line.getPriceCalc());
									changedEditor = toEditor;
									changedLine = line;
									line.setValue(line.getPriceCalc().add(value));
									line.refresh();
						}
						else {
								// A new target line takes the source item's type code and the lot
								// selection, whose entries are first tagged with the new line's
								// UUID.
								line = toEditor.getItems().newItem(true);
								changedEditor = toEditor;
								changedLine = line;
								int code = sourceLine.getItem().getTypeCode();
								TypedList data = (TypedList) lotSelector.getValues();
								if (data != null) {
										for (int ix=0; ix<data.size(); ix++) {
												StructValue value2 = (StructValue)data.get(ix);
												value2.setString("SkladnikZestawuProduktUUID", line.getUuid().toString());
										}
								}
								line.getItem().configure(code, lotSelector);
										
                // Split ids are handled only when moving to the split side and the base editor's
                // split items are not empty; the source's existing split id is reused, or else a
                // fresh UUID is given to both lines.
                if( direction == SplitDirection.fromBaseToSplitting ) {
                    if( !baseEditor.getSplitItems().isEmpty() ) {
                        if( sourceLine.getSplitId() != null && !sourceLine.getSplitId().isEmpty() )
                            line.setSplitId(sourceLine.getSplitId());
                        else {
														String splitId = UUID.randomUUID().toString();
                            sourceLine.setSplitId(splitId);
                            // A flagged source line with no split group is put in the ReceiptSplit
                            // group when the whole line is moved, that is, when its price minus
                            // value is zero.
                            if (sourceLine.isFlagged() && 
																sourceLine.getSplitGroup() == null && 
																sourceLine.getPriceCalc().subtract(value).isZero() )
                                {
                                    sourceLine.setSplitGroup(DiscountGroup.ReceiptSplit);
                                }

                        // For a set product, each source component and the component at the same
                        // position on the new line share a fresh UUID; the new line must have at
                        // least as many components as the source.
                        if( sourceLine.getItem().getGroup().getProductType() == ProductType.GASTROSET ) {
														ReceiptItem[] sourceComponents = sourceLine.getComponents();
														ReceiptItem[] targetComponents = line.getComponents();
												
														for( int i = 0; i < sourceComponents.length; ++i ) {
																String uuid = UUID.randomUUID().toString();
																sourceComponents[i].setSplitId(uuid);
																targetComponents[i].setSplitId(uuid);
														}
                        }

												sourceLine.refresh();

                        line.setSplitId( splitId );
                        }
                    }
                }
                // New lines copy the flag, the line id used by later lookups, the discount amount
                // and rate, and the comments from the source line.
                line.setFlagged(sourceLine.isFlagged());
								
                line.setLineId(id);

                DiscountInfo discount = sourceLine.getDiscount();
                line.setDiscount(
                        discount.getAmount(),
                        Amounts.of( discount.getRate() ),
                        false,
                        ReasonCode.NOT_DEFINED
                        );
                line.setComments(sourceLine.getComments());
               
                line.refresh();
            }

						// On the source side, a remainder stays on the line, so a price of 3 minus
						// 1 moved leaves 2; a zero remainder removes the source line through
						// getItemLinesAndStorno. changedLine is cleared in both branches, so a
						// failure after that point no longer undoes the target change.
						Amount result = sourceLine.getPriceCalc().subtract( value );
            if (!result.isZero()) {
                sourceLine.setValue(Amounts.of(result));
                changedLine = null;
                sourceLine.refresh();
            } else {
                fromEditor.getItems().getItemLinesAndStorno(index);
                changedLine = null;
            }
        } catch (Exception ex) {
					// The error is logged with the index, and the target change is rolled back
					// only if the failure came before the source line was updated.
					AppContext2.getLogger().log( Level.SEVERE, Messages2.getInstance().getString("TReceiptSplitEditor.Blad_podczas_przenoszenia_pozycji_rachunku_o_indeksie") + " = " + index, ex );
					ex.printStackTrace();
					if( changedLine != null ) {
						restoreTargetLine( changedEditor, changedLine, previousValue );
					}
        }
    }
    
    /**
     * Both getters return the side editors themselves; after cancel they return null.
     */
    public ReceiptData2 getBaseSide() {
			return baseEditor;
    }
    
    public ReceiptData2 getSplitSide() {
			return splitEditor;
    }
    /**
     * metoda sprawdzajaca czy oba rachunki (podstawowy i rozbijany) sa w poprawnym stanie
     * @return zwraca true jezeli oba rachunki sa poprawne, w przeciwnym razie false
     */
    public boolean isValid() {
        // Both checks run before they are combined, so isValidState is called on each side even
        // when the base side is invalid.
        boolean isBaseValid = baseEditor.isValidState();
        boolean isSplitValid = splitEditor.isValidState();
        return isBaseValid && isSplitValid;
    }
    
    /**
     * metoda akceptacji rozbicia rachunku
     */
    public void accept() throws Exception {
        // closed makes accept and cancel one-shot; after a cancel or a saved accept both do
        // nothing. If the save fails, the error is logged and thrown, and the split stays open
        // with the screen locked, so it can be accepted again or cancelled.
        if (!closed ) {
            // The number comes from the original editor and is set on the base side before the
            // receipt service saves the base side under that number.
            closed = true;
            int number=editor.getNextNumber();
            baseEditor.setNumber(number);
            try {
								AppContext.getInstance().getReceiptService().save(number, baseEditor);
            } catch (Exception err) {
                err.printStackTrace();
						AppContext2.getLogger().log( Level.SEVERE, Messages2.getInstance().getString("TReceiptSplitEditor.Blad_podczas_akceptacji_rozbicia_rachunku"), err );
                closed = false;
                throw err;
            }
            AppContext2.getInstance().getLockScreen().setLocked(false);
            AppContext2.getInstance().getToolbar().setEnabled(false);
        }
    }
    
    /**
     * metoda anulowania rozbicia rachunku
     */
    public void cancel() {
        // Cancel saves nothing; both side editors are closed and their references cleared.
        if (!closed) {
            closed = true;
            baseEditor.close();
            baseEditor = null;
            splitEditor.close();
            splitEditor = null;
            AppContext2.getInstance().getLockScreen().setLocked(false);
            AppContext2.getInstance().getToolbar().setEnabled(false);
        }
    }
    
    /**
     * tworzy edytor rachunku dla danych rozbijanego rachunku
     * @return nowy obiekt edytora lub null gdy ma problem
     */
    private ReceiptEditor createSplitEditor() {
        // Each option is read from Settings and passed by position to createReceiptEditor, so the
        // order must match that factory's parameters; kitchen printing is read only in fiscal
        // mode, and the open-cashbox flag is false when there is no cash desk.
        ReceiptEditor rcpt = null;
        boolean splitEnabled = Settings.get().isSplitEnabled();
        boolean fiscalCopyEnabled = Settings.get().isFiscalCopy();
        boolean cashRoundEnabled = Settings.get().isCashRound();
        boolean loyaltyEnabled = Settings.get().isLoyalty();
        boolean taxFreeEnabled = Settings.get().isTaxFree();
        boolean cardPayEnabled = Settings.get().isCardPay();
        boolean noSaleEnabled = Settings.get().isNoSale();
        boolean regretAllowed = Settings.get().isVoidAllowed();
        boolean discountAllowed = Settings.get().isDiscountAllowed();
        boolean couponAllowed = Settings.get().isCouponAllowed();
        Amount poMax = Settings.get().getMinValue();
        Amount poMin = Settings.get().getMaxValue();
        boolean setPolaczAlwaysEnabled = Settings.get().isStorno();
        boolean fiscalMode = Settings.get().isRwEnabled();
        boolean cancelAllowed = Settings.get().isCancelAllowed();
        boolean isOpenCashbox = AppContext.hasCashDesk() ? AppContext.getInstance().getCashDesk().isCashDeskActive() : false;
        boolean isPrintAfter = Settings.get().isPrintAfter();
        boolean isKitchenPrint = false;
        if (AppContext.isFiscalMode()) {
            isKitchenPrint = Settings.get().isKitchenPrint();
        }
        boolean isFasciaLocked = Settings.get().isLocked();
        PaymentConfig payConf = Settings.get().getPaymentConfig();
        int limit = Settings.get().getSomeLimit();

        try {
            // Limits for the new editor come from an ApplicationLimitProvider bound to this split
            // session.
            rcpt = (ReceiptEditor)AppContext2.createReceiptEditor(
                    splitEnabled,
                    cashRoundEnabled,
                    loyaltyEnabled,
                    false,
                    taxFreeEnabled,
                    cardPayEnabled,
                    noSaleEnabled,
                    new ApplicationLimitProvider(this),
                    regretAllowed,
                    discountAllowed,
                    couponAllowed,
                    poMax,
                    poMin,
                    setPolaczAlwaysEnabled,
                    fiscalCopyEnabled,
                    fiscalMode,
                    cancelAllowed,
                    isOpenCashbox,
                    isPrintAfter,
                    isKitchenPrint,
                    isFasciaLocked,
                    payConf,
                    limit,
                    false);
            // When the original editor has split items, the new editor takes its sale date (or the
            // receipt date if no sale date is set), its split date and its remark text; an
            // unreadable split date or remark is skipped.
            if (!editor.getSplitItems().isEmpty()) {
                rcpt.setSaleDate(editor.fiscalReceipt.getSaleDate() == null ? editor.fiscalReceipt.getDate() : editor.fiscalReceipt.getSaleDate());
                try {
                    rcpt.setSplitDate(editor.getSplitDate());
                } catch (CheckedFault e) {
                }
                String text = null;
                try {
                    text = editor.fiscalReceipt.getRemarkText();
                } catch (CheckedFault h) {
                }
                if (text != null) {
                    rcpt.setText(text);
                }
            }
        } catch (Exception e) {
            // Any creation failure is logged and null is returned, so the split side can be null
            // afterwards.
            e.printStackTrace();
						AppContext2.getLogger().log( Level.SEVERE, Messages2.getInstance().getString("TReceiptSplitEditor.Blad_podczas_proby_utworzenia_nowego_obiektu_TReceiptEditor"), e );
        }

        return rcpt;
    }

	public SplitEditorFlags getState() {
			return state;
	}
}
