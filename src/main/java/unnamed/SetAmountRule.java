/*
 * Applies a set-for-a-price promotion. isSetRule checks for a positive item count and price, and
 * applySetRule repeats applySetRuleStep on one snapshot of the rule until a pass reports
 * PRZELICZONO, splitting basket lines and registering them in the Input node when asked. The step
 * builds sets from the terms, limits their number by attribute 9, and separates sets that share
 * positions from sets that do not. Overlapping sets share one distribution of their pooled excess
 * over the set price, and each position's result is then divided among its sets; each separate set
 * gets its own distribution. Discounts are applied only after every budget check has passed and no
 * split is requested.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.UUID;

class SetAmountRule {
	/**
	 * A set rule needs both getItemCount() and getPromoPrice() to be non-null and to pass
	 * isPositive().
	 */
	public static boolean isSetRule(PromotionRule rule) {
		if (rule.getItemCount() == null || !rule.getItemCount().isPositive()) {
			return false;
		}

		if (rule.getPromoPrice() == null || !rule.getPromoPrice().isPositive()) {
			return false;
		}

		return true;
	}

	public static CalcResult applySetRule(PromotionRule rule,
			Basket basket,
			Input node,
			boolean useBudget,
			AppLogger logger) throws FiscalPrinterException {
		// The snapshot is taken once and reused for every rebuild of terms across passes.
		RuleSnapshot snapshot = RuleSnapshots.takeSnapshot(rule, true);
		// Taken again before each split, so only the lines appended by that split are registered.
		int size = basket.getLineCount();
		ArrayList<Term> terms;
		terms = CandidateFactory.buildTerms(basket,
				node,
				rule.usesItemCode(),
				snapshot);
		RecalcStatus countingStatus = null;
		boolean allowSplit = false;
		// Computed once for the whole call; after a fallback it stays false for all later passes.
		boolean allowRecalc = basket.canSplitLines() && useBudget;

		while (true) {
			// allowSplit is true only after a PRZELICZ_JESZCZE_RAZ pass while allowRecalc holds.
			allowSplit = allowRecalc && (countingStatus == RecalcStatus.PRZELICZ_JESZCZE_RAZ);
			// fall back to calculating without splits
			if (countingStatus == RecalcStatus.NIE_UDALO_ROZBIC_SIE_POZYCJI || ResultUtils.countTerms(terms) > 30) {
				allowSplit = false;
				allowRecalc = false;
				ResultUtils.logFailure(logger, rule, countingStatus, terms);
				terms = CandidateFactory.buildTerms(basket,
						node,
						rule.usesItemCode(),
						snapshot);
			}

			// The step's allowSplit parameter receives allowRecalc, and its allowPropagate
			// parameter receives allowSplit.
			CalcResult item = applySetRuleStep(rule, terms, snapshot, basket, node,
					allowRecalc, allowSplit);
			countingStatus = item.getStatus();

			// The loop exits only here; ROZBIJ and every other status start another pass.
			if (countingStatus == RecalcStatus.PRZELICZONO) {
				return item;
			} else if (countingStatus == RecalcStatus.ROZBIJ) {
				size = basket.getLineCount();
				// Applies every plan ResultUtils.collectSplits finds in the terms, then registers
				// the appended lines.
				for (SplitPlan ss : ResultUtils.collectSplits(terms).values()) {
					basket.applySplit(ss);
				}

				// register the lines added by the split
				for (int i = size; i < basket.getLineCount(); i++) {
					int qcv = node.addEntry();
					if (basket.isExcluded(i)) {
						node.setAmount(qcv, Amounts.ZERO);
					} else {
						node.setAmount(qcv, basket.getLineAmount(i));	}
				}
				// Rebuilt so the next pass sees the split lines.
				terms = CandidateFactory.buildTerms(basket, node, rule.usesItemCode(), snapshot);
			}
		}
	}

	/**
	 * Builds and prices the sets for one pass. It returns an empty result when there is nothing to
	 * discount, a split result or NIE_UDALO_ROZBIC_SIE_POZYCJI when a budget check finds an
	 * excess, ROZBIJ when allowPropagate is set, and otherwise the discount groups.
	 */
	@SuppressWarnings("unused")
	private static CalcResult applySetRuleStep(PromotionRule rule,
			ArrayList<Term> terms,
			RuleSnapshot snapshot,
			Basket basket,
			Input node,
			boolean allowSplit,
			boolean allowPropagate) throws FiscalPrinterException {

		// bound is the set size passed to the group builders; m is subtracted from each set's
		// total to give the amount to distribute.
		Amount bound = rule.getItemCount();
		Amount m = rule.getPromoPrice();
		// getSearchMode() 1 selects buildGroups and skips the minimum-entries check; any other
		// value uses collectGroups.
		boolean buyFixedQuantity = rule.getSearchMode() == 1;

		BucketTable table = new BucketTable();
		Amount siV = Amounts.ZERO;
		// Every term becomes a table entry, and siV totals the terms' increments.
		for (Term term : terms) {
			table.addEntry(term.id, term.name, term.limit, term.cap, term.value);
			siV = siV.add(term.increment);
		}

		// Example: increments summing to 50 against m 60 leave nothing above the set price, so no
		// sets are formed.
		if (siV.compareTo(m) <= 0) {
			return new CalcResult();
		}

		// Unless getSearchMode() is 1, there must be at least bound.intValue() entries in the table
		// to form a set.
		if (buyFixedQuantity == false && table.size() < bound.intValue()) {
			return new CalcResult();
		}

		table.sortBuckets();


		ArrayList<Group> zestawy = new ArrayList<>();

		if (buyFixedQuantity) {
			zestawy = table.buildGroups(bound.intValue());
		} else {
			zestawy = table.collectGroups(bound.intValue());
		}
		// No sets formed means no discount.
		if (zestawy.size() == 0) {
			return new CalcResult();
		}


		ArrayList<Group> groups = new ArrayList<>();



		RuleAttribute attr2 = rule.getAttribute(9);
		if (attr2 != null) {
			Amount maxRound = Amounts.parse(attr2.getText());
			// Example: maxRound 2 with five sets keeps the first two; 0 keeps none, and a negative
			// value never equals i, so all are kept.
			for (int i = 0; i < zestawy.size() && i != maxRound.intValue(); i++) {
				groups.add(zestawy.get(i));
			}
		} else {
			groups = zestawy;
		}


		// groups sharing positions with another group are handled together
		ArrayList<Group> advanced = new ArrayList<>();
		ArrayList<Group> simple = new ArrayList<>();

		// Every pair of sets is compared, so two sets that overlap only each other both go to
		// advanced.
		for (int i = 0; i < groups.size(); i++) {
			Group zestaw = groups.get(i);
			HashSet<Integer> wybranePozycje = zestaw.indexSet();
			boolean extended = false;
			for (int z = 0; z < groups.size(); z++) {
				if (i != z) {
					extended = groups.get(z).intersects(wybranePozycje);
					if (extended) {
						break;
					}
				}
			}

			if (extended) {
				advanced.add(zestaw);
			} else {
				simple.add(zestaw);
			}
		}

		// All overlapping groups are pooled into one allocation. setBound adds each group's
		// sum.subtract(m), and u collects the positions of all these groups. As a result,
		// pendingAdvanced holds at most one entry, and its group is null.
		Amount setBound = Amounts.ZERO;
		HashSet<Integer> u = new HashSet<>();
		for (Group zestaw : advanced) {
			Amount sum = Amounts.ZERO;
			for (Outcome i : zestaw.entries) {
				for (ProductQuantity aa : i.entries) {
					u.add(aa.productId);
				}
				sum = sum.add(i.total);
			}

			// Example: overlapping sets totalling 80 and 50 with m 60 give setBound 20 + (-10) =
			// 10, so a set below the price lowers the pooled amount.
			setBound = setBound.add(sum.subtract(m));
		}

		// Built once and used to look up each position's term by id.
		TermIndex termIdx = new TermIndex(basket.getPaymentConfig(), terms, basket.getLineCount());

		ArrayList<Pending> pendingAdvanced = new ArrayList<>();

		// Only a positive pooled amount is distributed; otherwise the overlapping sets get no
		// discount.
		if (setBound.isPositive()) {

			Group zestaw = null;
			List<Reference> options = new ArrayList<>();

			ArrayList<ItemDescriptor> descriptors = new ArrayList<>();
			{
				// One descriptor per distinct position over all overlapping sets; HashSet
				// iteration order is unspecified, so descriptor order is not fixed.
				for (Integer i : u) {
					Term pos = termIdx.findTerm(i);
					descriptors.add(new ItemDescriptor(pos.value, pos.limit, pos.ceiling, pos.cap, pos.floor, pos.id, pos.uuid));
				}

				ArrayList<Allocation> allocations = CandidateFactory.distribute(descriptors, new ArrayList<ItemDescriptor>(),
						setBound,
						basket.getPaymentConfig(),
						true);

				Amount allocatedTotal = Amounts.ZERO;
				for (Allocation i : allocations) {
					allocatedTotal = allocatedTotal.add(i.getMaxDiscount());
					// Each allocation is kept as a Reference together with the whole setBound.
					options.add(new Reference(i, setBound, Amounts.ZERO));
				}

				// The budget check runs only when the step's allowSplit is set; a failed split
				// reports NIE_UDALO_ROZBIC_SIE_POZYCJI, which makes the caller fall back to no
				// splits.
				if (allowSplit && BudgetCheck.findExceeded(true, allocatedTotal, setBound, descriptors) != null) {
					SplitPlan k = basket.splitLine(descriptors, setBound, Amounts.ZERO);
					if (k != null) {
						return ResultUtils.createSplitResult(terms,termIdx, k);
					} else {
						return new CalcResult(RecalcStatus.NIE_UDALO_ROZBIC_SIE_POZYCJI);
					}
				} else {
					// Stored with a null group because the discount lines are later written onto
					// each overlapping set.
					pendingAdvanced.add(new Pending(zestaw, options, setBound));

				}

			}
		}

		ArrayList<Pending> pendingSimple = new ArrayList<>();

		for (Group zestaw : simple) {

			List<Reference> options = new ArrayList<>();
			Amount totalRound;
			// u is reset for each separate set, so each distribution covers only that set's
			// positions.
			u = new HashSet<>();
			Amount sum = Amounts.ZERO;

			for (Outcome i : zestaw.entries) {
				for (ProductQuantity aa : i.entries) {
					u.add(aa.productId);
				}
				sum = sum.add(i.total);
			}

			// A set whose total does not exceed m gets no pending entry and no discount.
			totalRound = sum.subtract(m);
			if (totalRound.isPositive()) {

				ArrayList<ItemDescriptor> descriptors = new ArrayList<>();
				{
					for (Integer i : u) {
						Term pos = termIdx.findTerm(i);
						descriptors.add(new ItemDescriptor(pos.value, pos.limit, pos.ceiling, pos.cap, pos.floor, pos.id, pos.uuid));
					}

					ArrayList<Allocation> allocations = CandidateFactory.distribute(descriptors, new ArrayList<ItemDescriptor>(),
							totalRound,
							basket.getPaymentConfig(),
							true);

					Amount allocatedTotal = Amounts.ZERO;
					for (Allocation i : allocations) {
						allocatedTotal = allocatedTotal.add(i.getMaxDiscount());
						Reference oo = new Reference(i, totalRound, Amounts.ZERO);
						options.add(oo);
					}

					// Same budget check as for the overlapping sets; the first separate set that
					// fails ends the whole pass.
					if (allowSplit && BudgetCheck.findExceeded(true, allocatedTotal, totalRound, descriptors) != null) {
						SplitPlan k = basket.splitLine(descriptors, totalRound, Amounts.ZERO);
						if (k != null) {
							return ResultUtils.createSplitResult(terms,termIdx, k);
						} else {
							return new CalcResult(RecalcStatus.NIE_UDALO_ROZBIC_SIE_POZYCJI);
						}
					} else {
						// Each separate set keeps its own options and its excess over m, later
						// used as the group bound.
						pendingSimple.add(new Pending(zestaw, options, totalRound));

					}

				}
			}
		}

		// Reached only when no budget check asked for a split; nothing has been discounted yet,
		// and the caller applies the collected splits.
		if (allowPropagate == true) {
			return new CalcResult(RecalcStatus.ROZBIJ);
		}
		List<Pending> spp;
		spp = pendingAdvanced;

		ArrayList discounts;
		discounts = new ArrayList();

		// At most one pending entry is processed here, and it covers every overlapping set.
		for (Pending aa : spp) {

			Amount totalDiscount = Amounts.ZERO;

			String reason;
			if (rule.getLabel()!=null) {
				reason = rule.getLabel();
			} else {
				reason = "";
			}
			HashMap<Integer, PriceSplit> qq = new HashMap<>();
			for (Reference r2 : aa.options) {
				Allocation allocation = r2.source;

				// Both are read before applyDiscount changes the line and are passed to
				// recalculateLine.
				Amount oldPrice = basket.getUnitPrice(allocation.getLine()).round(2);
				Amount newPrice = basket.getLineTotal(allocation.getLine()).round(2);

				Amount allocatedQuantity = allocation.getAmount();
				// The line amount at four decimals times the allocation amount gives sumvalue,
				// rounded to two decimals.
				Amount originalPrice = basket.getLineAmount(allocation.getLine()).round(4);

				DiscountInfo discountInfo = DiscountFactory.create(DiscountType.VALUE, allocatedQuantity);
				Discount descriptor = DiscountDescriptorFactory.create(rule.key(), allocatedQuantity, discountInfo, reason, DiscountKind.DISCOUNTED, DiscountReason.Regula_ZestawZaKwote);
				basket.applyDiscount(allocation.getLine(), descriptor, true, false, true);
				node.setAmount(allocation.getLine(), Amounts.ZERO);
				Amount sumvalue = allocation.getAmount().multiply(originalPrice).round(2);
				Amount price = CandidateFactory.recalculateLine(basket, allocation.getLine(), allocation.getQuantity(), oldPrice, newPrice);
				// qq keeps one PriceSplit per discounted line, keyed by line index.
				qq.put(allocation.getLine(), new PriceSplit(price, sumvalue, Amounts.ZERO));

				totalDiscount = totalDiscount.add(price);
			}

			// groups containing each position
			HashMap<Integer, ArrayList<Group>> zz = new HashMap<>();
			// Maps each position to the overlapping sets that contain it, in the order of
			// advanced.
			for (Group z : advanced) {
				for (int pos : z.indexSet()) {
					ArrayList<Group> l = new ArrayList<>();
					if (zz.get(pos) != null) {
						l = zz.get(pos);
					}
					l.add(z);
					zz.put(pos, l);
				}
			}

			// spread each position's discount evenly over its groups, the last one takes the remainder
			for (Map.Entry<Integer, PriceSplit> pos : qq.entrySet()) {
				int posId = pos.getKey();
				PriceSplit ss = pos.getValue();
				ArrayList<Group> al = zz.get(posId);
				// Example: 10.00 over three sets gives 3.33 and 3.33, and the last set gets 10.00
				// - 6.66 = 3.34; both PriceSplit values are divided this way.
				Amount st = ss.getAmount().divide(Amounts.of(al.size()), 2, Rounding.DOWN);
				Amount baseDiscount = Amounts.ZERO;
				Amount sm = ss.getDiscount().divide(Amounts.of(al.size()), 2, Rounding.DOWN);
				Amount baseValue = Amounts.ZERO;
				for (int i = 0; i < al.size(); i++) {
					Group z = al.get(i);
					// pp is the set's own value at the position as given by valueAt, recorded on
					// both lines.
					Amount pp = z.valueAt(posId);
					Amount aft = Amounts.ZERO;
					Amount afb = Amounts.ZERO;
					if (i < al.size() - 1) {
						aft = st;
						afb = sm;
					} else {
						aft = ss.getAmount().subtract(baseDiscount);
						afb = ss.getDiscount().subtract(baseValue);
					}

					baseDiscount = baseDiscount.add(aft);
					baseValue = baseValue.add(afb);

					UUID nodeId = basket.getLineUuid(posId);
					// Every set at the position gets a TRIGGER line with zero amounts and a
					// DISCOUNT line with its share.
					z.addLink(DiscountLineFactory.createLine(posId, nodeId, DiscountKind2.TRIGGER,
							DiscountType.NONE,
							Amounts.ZERO,
							Amounts.ZERO,
							pp,
							Amounts.ZERO));
					z.addLink(DiscountLineFactory.createLine(posId, nodeId, DiscountKind2.DISCOUNT,
							DiscountType.VALUE,
							aft,
							afb,
							pp,
							Amounts.ZERO));

				}

			}
			// Each overlapping set becomes one group whose discount and base totals are summed
			// from its own links.
			for (Group zz2 : advanced) {
				Amount rel = Amounts.ZERO;
				Amount total = Amounts.ZERO;
				for (DiscountLine z : zz2.links) {
					rel = rel.add(z.getDiscountValue());
					total = total.add(z.getBaseValue());
				}

				discounts.add(DiscountLineFactory.createGroup(rule, rel,
						total,
						null,
						Amounts.ZERO,
						DiscountReason.Regula_ZestawZaKwote,
						zz2.getLinks(),
						1,
						0));
			}

		}

		// Separate sets are handled one by one, each with its own allocations.
		spp = pendingSimple;
		for (Pending aa : spp) {

			Amount totalDiscount = Amounts.ZERO;
			String reason;
			if (rule.getLabel()!=null) {
				reason = rule.getLabel();
			} else {
				reason = "";
			}
			HashMap<Integer, PriceSplit> qq = new HashMap<>();
			for (Reference r2 : aa.options) {
				Allocation allocation = r2.source;
				// The same reads as for overlapping sets under swapped names: originalPrice is the
				// unit price and oldPrice the four-decimal line amount.
				Amount originalPrice = basket.getUnitPrice(allocation.getLine()).round(2);
				Amount newPrice = basket.getLineTotal(allocation.getLine()).round(2);

				Amount allocatedQuantity = allocation.getAmount();
				Amount oldPrice  = basket.getLineAmount(allocation.getLine()).round(4);

				DiscountInfo discountInfo = DiscountFactory.create(DiscountType.VALUE, allocatedQuantity);
				Discount descriptor = DiscountDescriptorFactory.create(rule.key(), allocation.getAmount(), discountInfo, reason, DiscountKind.DISCOUNTED, DiscountReason.Regula_ZestawZaKwote);
				basket.applyDiscount(allocation.getLine(), descriptor, true, false, true);
				node.setAmount(allocation.getLine(), Amounts.ZERO);
				Amount sumvalue  = allocation.getAmount().multiply(oldPrice).round(2);
				Amount price = CandidateFactory.recalculateLine(basket, allocation.getLine(), allocation.getQuantity(), originalPrice, newPrice);
				qq.put(allocation.getLine(), new PriceSplit(price, sumvalue, Amounts.ZERO));
				totalDiscount = totalDiscount.add(price);
			}

			// Each product entry of the set that got an allocation receives a TRIGGER and a
			// DISCOUNT line with the whole PriceSplit; entries without one are skipped.
			for (Outcome r3 : aa.group.entries) {
				for (ProductQuantity a3 : r3.entries) {
					PriceSplit ss = qq.get(a3.productId);
					if (ss == null) {
						continue;
					}

					UUID nodeId = basket.getLineUuid(a3.productId);
					DiscountLine a2 = DiscountLineFactory.createLine(a3.productId, nodeId, DiscountKind2.TRIGGER,
							DiscountType.NONE,
							Amounts.ZERO,
							Amounts.ZERO,
							a3.amount,
							Amounts.ZERO);
					aa.group.addLink(a2);
					a2 = DiscountLineFactory.createLine(a3.productId, nodeId, DiscountKind2.DISCOUNT,
							DiscountType.VALUE,
							ss.getAmount(),
							ss.getDiscount(),
							a3.amount,
							Amounts.ZERO);
					aa.group.addLink(a2);
				}
			}

			// The group's bound is the set's excess over m, and its discount is the sum of the
			// recalculated prices.
			discounts.add(DiscountLineFactory.createGroup(rule, totalDiscount,
					aa.bound,
					null,
					Amounts.ZERO,
					DiscountReason.Regula_ZestawZaKwote,
					aa.group.getLinks(),
					1,
					0));
		}

		// Groups of overlapping sets come first, then separate ones; with no group the result is
		// empty.
		if (discounts.size() > 0) {
			return new CalcResult(discounts, false);
		} else {
			return new CalcResult();
		}
	}
}
