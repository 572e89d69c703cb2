/*
 * Reacts to the report panel's selection action according to the selected tab, and refreshes the
 * report only after an accepted dialog or a reset. Tab 1 lets the user pick entries through a
 * selection dialog and stores the chosen ids in selectedIds; for the ALMOST_ALL and ALMOST_NONE
 * rule modes these are first expanded with their descendants in the configured item hierarchy. Tab
 * 2 lets the user pick products and replaces items. Any other tab restores the original table
 * models and clears the rule, selectedIds and items.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

import pl.com.galnolix.pcpos7.application.main.AppContext;
import pl.com.galnolix.pcpos7.application.main.DataServices;

class SelectionHandler implements ActionListener
{
	final ReportPanel owner;

	SelectionHandler(ReportPanel owner)
	{
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e)
	{
		ArrayList<ItemKey> products = new ArrayList<ItemKey>();
		// Set only on an accepted dialog or in the reset branch, so a cancelled dialog or a caught
		// error leaves the report as it was.
		boolean refreshNeeded=false;
		
		switch(owner.tabs.getSelectedIndex())
		{
			case 1:
				try {
					products.clear();

					// The options are built once and then reused. With a workstation they come
					// from the label builder with the scale settings; otherwise they hold all
					// products sorted by name.
					if(owner.options==null) {
						Workstation w=AppContext.getWorkstation();
						ProductList products0=ProductMapper.createProductList(DataServices.getProductStore(),null);
						if(w!=null) {
							LabelBuilder builder=LabelBuilders.create(AppContext.getWorkstation().getId(),999,LabelScaleType.LabelScale, products0);
							owner.options=builder.build(AppContext.getConfiguration().getScaleSettings());
						}
						else {
							owner.options=new SortedMapOptions(owner, products0);
						}
					}
					SelectionDialog dialog = ReportPanel.showSelectionDialog(owner, owner.options);
					owner.dialogs.showModal(dialog, true);
					if (dialog.isAccepted()) {
						// Starts from every key parsed as an integer; a key that is not a number
						// throws NumberFormatException, which the Throwable catch below prints.
						final HashMap<Integer, String> ids = new HashMap<Integer, String>();
						for (String index : owner.options.getKeys()) {
							ids.put(Integer.parseInt(index),index);
						}

						final SelectionRule rule=owner.options.getRule();

						// For keys 1, 2 and 3 with rule values {2}: ALMOST_ALL keeps 1 and 3,
						// ALMOST_NONE keeps only 2, NONE keeps nothing, and any other mode keeps
						// all three.
						switch(rule.getMode()) {
							case ALMOST_ALL:
								for(String value:rule.getValues()) {
									ids.remove(Integer.parseInt( value));
								}
								break;
							case ALMOST_NONE:
								ids.clear();
								for(String value:rule.getValues()) {
									ids.put(Integer.parseInt(value), value);
								}
								break;
							case NONE:
								ids.clear();
								break;
							default:
								break;
						}

						if(rule.getMode()==RuleMode.ALMOST_ALL || rule.getMode()==RuleMode.ALMOST_NONE) {
							// add the ids of all items below the selected ones
							HashSet<Integer> newIds=new HashSet<Integer>();
							KeyMatcher matcher= KeyFactory.getMatcher();
							for (Iterator<Map.Entry<Integer, String>> it = ids.entrySet().iterator(); it.hasNext(); )
							{
								Map.Entry<Integer, String> entry = it.next();
								// Descendants are gathered into a separate set because putting
								// into ids while iterating it would throw
								// ConcurrentModificationException.
								collectIds(newIds, matcher, matcher.getKey(entry.getKey()),0);
							}
							for (Integer id: newIds) {
								ids.put(id,String.valueOf(id));
							}
						}

						owner.selectedIds = ids;
						refreshNeeded=true;
					}
				} catch (Throwable fne) {
					fne.printStackTrace();
				}
				break;
			case 2:
				if(owner.options!=null && owner.options.getRule()!=null) {
					owner.options.getRule().reset();
				}
				final TaxService taxService0 = DataServices.getTaxService();
				try {
					for (Iterator<ItemKey> iter = owner.items.values().iterator(); iter.hasNext(); )
					{
						ItemKey item = iter.next();
						// The dialog receives the current items as its starting list. After
						// confirmation, items is rebuilt from that same list keyed by id, and a
						// later duplicate id replaces an earlier one.
						products.add(item);
					}
					final ProductSource source= ProductMapper.createProductSource(DataServices.open(AppContext.getConfiguration().getDatabase()),
						DataServices.getCatalog(), DataServices.getPriceList(), AppContext.getCashRegister(),
						taxService0,
						DataServices.open(AppContext.getConfiguration().getPriceDatabase()),
						DataServices.open(AppContext.getConfiguration().getStockDatabase()),
						DataServices.getProductStore(), AppContext.getCurrentUser());

					final ProductDialog dialog2 = Settings.getInstance().createProductDialog(owner.dialogs, source,
						Settings.getInstance().getProductFilter()
                      , AppContext.getMainWindow(), new PriceCheckTheme(),
						AppContext.getSession().getOperator(), AppContext.getLocale(), products, false, true);
					owner.dialogs.showModal(dialog2, true);
					if (dialog2.isConfirmed())
					{
						owner.items = new HashMap<Integer, ItemKey>();
						for (int i = 0; i < products.size(); i++)
						{
							owner.items.put(products.get(i).getId(), products.get(i));
						}
						refreshNeeded=true;
					}
				} catch(ProductException pe) {
					pe.printStackTrace();
				}
				break;
			default:
				// Restores the unfiltered models; items must not be null here, since it is cleared
				// without a check.
				owner.tables.getMainTable().setModel(owner.originalModel);
				owner.tables.getSummaryTable().setModel(owner.sortedModel);

				if(owner.options!=null && owner.options.getRule()!=null) {
					owner.options.getRule().reset();
				}
				if(owner.selectedIds!=null) {
					owner.selectedIds.clear();
				}
				owner.items.clear();
				refreshNeeded=true;
		}

		if(refreshNeeded) {
			owner.refreshReport();
		}
	}


	/**
	 * Adds the ids of all descendants of the given key to newIds, depth first. The first call runs
	 * at depth 0 and a call entered with depth 10 returns at once, so children are gathered down
	 * to ten levels below the starting key.
	 */
	private void collectIds(HashSet<Integer> newIds, KeyMatcher matcher, ItemKey itemKeyLevel0, int depth) {
		if(depth>9) {
			return;
		}
		depth++;

		for(ItemKey itemKeyLevel1: AppContext.getConfiguration().getItemHierarchy().getChildren(itemKeyLevel0)) {
			newIds.add(matcher.getId(itemKeyLevel1));
			collectIds(newIds,matcher, itemKeyLevel1,depth);
		}
	}
}
