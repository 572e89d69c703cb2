/*
 * Applies a multipack promotion rule to a basket. validateRule checks the rule's counts and that
 * it lists cart lines. applyMultipack takes each listed cart line whose series has nonzero value
 * and increment sums, in ascending weightedSum order, and calls applyMultipackStep for it
 * repeatedly until a pass reports PRZELICZONO; when a pass asks for it, it splits basket lines and
 * registers the new lines in the Input node. applyMultipackStep works out how many multipacks fit,
 * spreads their value over the selected terms with CandidateFactory.distribute, applies the
 * discounts to the basket and zeroes each discounted line's node amount. The basket and node are
 * mutable state shared by all lines and passes.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.logging.Level;

class MultipackRule {

	/**
	 * Returns false when getItemCount() is null or zero or getSearchMode() is 0 (logged as
	 * SEVERE), or when the rule has no cart lines (logged as WARNING); the first check does not
	 * return, so one rule can log both.
	 */
	public static boolean validateRule(PromotionRule rule, AppLogger logger) {

		boolean success = true;

		if (rule.getItemCount() == null || 
				rule.getItemCount().isZero() || 
				rule.getSearchMode() == 0) {
			logger.log(Level.SEVERE, "Błędna definicja reguły o id = " + rule.key());
			success = false;
		}

		if (rule.cartLines().size() == 0) {
			logger.log(Level.WARNING, "Brak zdefiniowanych towarów dla reguły o id: "+ rule.key());
			return false;
		}

		return success;
	}

	public static CalcResult applyMultipack(PromotionRule rule, Basket basket, Input node, boolean useBudget, AppLogger logger) throws FiscalPrinterException {
		ArrayList lines = new ArrayList<>();
		// rule.usesItemCode() decides whether lines are grouped by item code or by article key.
		boolean isProduct = rule.usesItemCode();

		String reason;
		if (rule.getLabel()!=null) {
			reason = rule.getLabel();
		} else {
			reason = "";
		}
		// Attribute 9, when present, caps the tier counts in applyMultipackStep; null means no
		// cap, and a cap of zero makes every step return an empty result.
		Amount noPerModelFixed = null;

		RuleAttribute attr1 = rule.getAttribute(9);
		if (attr1 != null) {
			noPerModelFixed = Amounts.parse(attr1.getText());
		}

		// This pass only filters and orders the cart lines; terms are built again for each line
		// below, after earlier lines have changed the basket and node.
		List<CandidateItem> refRules = new ArrayList<>();
		for (CartLine i : rule.cartLines()) {
			ArrayList<Term> terms = CandidateFactory.buildTerms(basket,
					node,
					isProduct,
					i);


			String groupingKey;
			if (rule.usesItemCode()) {
				groupingKey = i.getItemCode();
			} else {
				groupingKey = i.getArticle().getKey();
			}

			// A new TermIndex is built per line; a line whose grouping key has no series in it is
			// skipped.
			TermIndex termIdx = new TermIndex(basket.getPaymentConfig(), terms, basket.getLineCount());
			Series series = termIdx.getTermsByName().get(groupingKey);
			if (series == null) {
				continue;
			}

			Amount totalSum = series.sumValues();
			Amount totalInc = series.sumIncrements();

			// Lines whose series sums to a zero value or a zero increment are left out and never
			// processed below.
			if (!totalSum.isZero() && !totalInc.isZero()) {
				refRules.add(new CandidateItem(series, i));
			}
		}

		// ItemComparator sorts by Series.weightedSum() ascending, so the line with the smallest
		// weighted sum is discounted first.
		Collections.sort(refRules, new ItemComparator());

		for (CandidateItem item : refRules) {
			CartLine line = item.item;
			// Splitting needs both a basket that can split lines and useBudget; it is recomputed
			// per candidate, so a fallback for one line does not carry over to the next.
			boolean allowRecalc = basket.canSplitLines() && useBudget;
			// Starting from null keeps allowSplit false on the first pass for this line.
			RecalcStatus countingStatus = null;
			// The basket size is taken again before each split, so the registration loop below
			// starts at the first line added by that split.
			int size = basket.getLineCount();

			ArrayList<Term> terms = CandidateFactory.buildTerms(basket, node, isProduct, line);

			// The loop exits only on PRZELICZONO; ROZBIJ applies splits and retries, and any other
			// status retries with the same terms, that status then deciding allowSplit and the
			// fallback.
			while (true) {
				// allowSplit is true only on a pass that follows PRZELICZ_JESZCZE_RAZ while
				// allowRecalc still holds.
				boolean allowSplit = allowRecalc && (countingStatus == RecalcStatus.PRZELICZ_JESZCZE_RAZ);

				// fall back to calculating without splits
				if (countingStatus == RecalcStatus.NIE_UDALO_ROZBIC_SIE_POZYCJI || ResultUtils.countTerms(terms) > 30) {
					// Once a split has failed or there are more than 30 terms, allowRecalc stays
					// false, so both flags stay off for the rest of this line's passes.
					ResultUtils.logFailure(logger, rule, countingStatus, terms);
					allowSplit = false;
					allowRecalc = false;
					terms = CandidateFactory.buildTerms(basket, node, isProduct, line);
				}

				CalcResult item2;
				item2 = MultipackRule.applyMultipackStep(rule, noPerModelFixed, basket, node, reason, line, terms, logger,
						allowRecalc, allowSplit);

				countingStatus = item2.getStatus();

				if (countingStatus == RecalcStatus.PRZELICZONO) {
					// Only a PRZELICZONO result adds its lines to the combined result.
					lines.addAll(item2.getLines());
					break;
				} else if (countingStatus == RecalcStatus.ROZBIJ) {
					size = basket.getLineCount();
					// Applies every split plan that ResultUtils.collectSplits finds in the current
					// terms.
					for (SplitPlan i : ResultUtils.collectSplits(terms).values()) {
						basket.applySplit(i);
					}

					// register the lines added by the split
					for (int i= size; i < basket.getLineCount(); i++) {
						// Each new basket line gets a new node entry: zero for excluded lines, the
						// basket's line amount for the others.
						int qcv = node.addEntry();
						if (basket.isExcluded(i)) {
							node.setAmount(qcv, Amounts.ZERO);
						} else {
							node.setAmount(qcv, basket.getLineAmount(i));	}
					}
					// Terms are rebuilt so the next pass sees the split lines and their node
					// entries.
					terms = CandidateFactory.buildTerms(basket, node, isProduct, line);
				}
			}
		}

		// Holds the lines of every candidate that finished; with no candidates the list is empty.
		return new CalcResult(lines, false);
	}

	/**
	 * Runs one pass for one cart line. It returns an empty result when nothing applies, a split
	 * result or NIE_UDALO_ROZBIC_SIE_POZYCJI when the budget check finds an excess, and ROZBIJ
	 * when allowSplit is set; otherwise it applies the discounts and returns them as one group.
	 */
	private static CalcResult applyMultipackStep(PromotionRule rule, Amount noPerModelFixed, Basket basket, Input node, String reason, CartLine line, ArrayList<Term> terms, AppLogger logger, boolean allowRecalc, boolean allowSplit) throws FiscalPrinterException {
		int insIdx;
		Amount c = null;
		Amount purchaseTotal = null;
		Amount multipackBase = null;
		Amount multipackBaseValue = null;
		Amount fixCount = null;
		Amount siIdx = null;

		// A cap of zero leaves nothing to grant.
		if (noPerModelFixed != null) {
			if (noPerModelFixed.isZero()) {
				return new CalcResult();
			}
		}

		String groupingKey;
		TermIndex termIdx;

		termIdx = new TermIndex(basket.getPaymentConfig(), terms, basket.getLineCount());

		if (rule.usesItemCode()) {
			groupingKey = line.getItemCode();
		} else {
			groupingKey = line.getArticle().getKey();
		}

		Series series = termIdx.getTermsByName().get(groupingKey);

		// totalSumQt is the quantity the tiers are counted from; summaryInc is the limit checked
		// against the multipack value below.
		Amount totalSumQt = series.sumValues();
		Amount summaryInc = series.sumIncrements();

		purchaseTotal = Amounts.ZERO;
		multipackBase = Amounts.ZERO;
		multipackBaseValue = Amounts.ZERO;
		fixCount = Amounts.ZERO;
		siIdx = Amounts.ZERO;
		c = Amounts.ZERO;

		// With no second tier (getKind() is -1 or 0, or getTierDiscount() is null), only the
		// getSearchMode() tier is used. Otherwise the getKind() tier is taken first and the
		// getSearchMode() tier is taken from what remains.
		if ((rule.getKind() == -1 || rule.getKind() == 0) || rule.getTierDiscount() == null) {

			// Example: totalSumQt 7, getSearchMode() 3 and getItemCount() 5 give multipackBase 2,
			// siIdx 6 and multipackBaseValue 10; with a cap of 1 they give 1, 3 and 5.
			multipackBase = totalSumQt.divide(Amounts.of(rule.getSearchMode()), 0, Rounding.DOWN);
			if (noPerModelFixed != null && multipackBase.compareTo(noPerModelFixed) > 0) {
				multipackBase = noPerModelFixed;
			}
			siIdx = multipackBase.multiply(Amounts.of(rule.getSearchMode()));
			multipackBaseValue = multipackBase.multiply(rule.getItemCount());
			fixCount = multipackBase;
		} else {


			// Example: totalSumQt 10, getKind() 4, getSearchMode() 3, getItemCount() 2 and
			// getTierDiscount() 1 give purchaseTotal 2 and c 8; the remaining 2 fill no
			// getSearchMode() tier, so multipackBase 0, siIdx 8 and multipackBaseValue 2*2 + 2*1 =
			// 6.
			purchaseTotal = totalSumQt.divide(Amounts.of(rule.getKind()),0, Rounding.DOWN);

			if (noPerModelFixed != null && purchaseTotal.compareTo(noPerModelFixed) > 0) {
				purchaseTotal = noPerModelFixed; }

			c = purchaseTotal.multiply(Amounts.of(rule.getKind()));
			multipackBase = totalSumQt.subtract(c).divide(Amounts.of(rule.getSearchMode()), 0, Rounding.DOWN);
			// The second tier is capped by what the first leaves of the cap, e.g. cap 3 with
			// purchaseTotal 2 allows one more.
			if (noPerModelFixed != null && multipackBase.compareTo(noPerModelFixed.subtract(purchaseTotal)) > 0) {
				multipackBase = noPerModelFixed.subtract(purchaseTotal); }
			siIdx = multipackBase.multiply(Amounts.of(rule.getSearchMode()));
			siIdx = (c.add(siIdx));
			multipackBaseValue = purchaseTotal.multiply(rule.getItemCount()).add(purchaseTotal.multiply(rule.getTierDiscount())).add( multipackBase.multiply(rule.getItemCount()));
			fixCount = multipackBase.add(purchaseTotal);
		}

		// insIdx counts all multipacks granted; in the single-tier branch purchaseTotal stays
		// zero, so it equals multipackBase.
		insIdx = multipackBase.intValue() + purchaseTotal.intValue();
		// With no counted quantity or no value, no multipack applies.
		if ((siIdx.intValue() == 0) || multipackBaseValue.isZero()) {
			return new CalcResult();
		}
		// Refuses when the multipack value is greater than the sum of the series' increments.
		if (multipackBaseValue.compareTo(summaryInc) == 1) {
			logger.log(Level.WARNING, "Upust po przekroczeniu przedziałów wielopaku jest większy od wartości pozycji ");
			return new CalcResult();
		}
		ArrayList<ItemDescriptor> descriptors = new ArrayList<>();
		// The terms returned by series.select(siIdx) become the descriptors the value is spread
		// over.
		for (Term term : series.select(siIdx)) {
			descriptors.add(new ItemDescriptor(term.value, term.limit, term.ceiling, term.cap, term.floor, term.id, term.uuid));
		}

		// Spreads multipackBaseValue over the descriptors; the allocations' getMaxDiscount()
		// values are summed for the budget check.
		ArrayList<Allocation> allocations = CandidateFactory.distribute(descriptors, new ArrayList<ItemDescriptor>(),
				multipackBaseValue,
				basket.getPaymentConfig(),
				true);

		Amount allocatedTotal = Amounts.ZERO;
		for (Allocation i : allocations) {
			allocatedTotal = allocatedTotal.add(i.getMaxDiscount());
		}

		// On an excess the basket tries to split a line: a plan gives a split result, and no plan
		// gives NIE_UDALO_ROZBIC_SIE_POZYCJI, which makes the caller fall back to no splits.
		if (BudgetCheck.findExceeded(allowRecalc, allocatedTotal, multipackBaseValue, descriptors) != null) {
			SplitPlan k = basket.splitLine(descriptors, multipackBaseValue, Amounts.ZERO);
			if (k != null) {
				return ResultUtils.createSplitResult(terms,termIdx, k);
			} else {
				return new CalcResult(RecalcStatus.NIE_UDALO_ROZBIC_SIE_POZYCJI);
			}
		} else {

			// With allowSplit set and no excess nothing is applied; ROZBIJ makes the caller apply
			// the collected splits and run again.
			if (allowSplit == true) {
				return new CalcResult(RecalcStatus.ROZBIJ);
			} else {
				if (noPerModelFixed != null) {
					noPerModelFixed = noPerModelFixed.subtract(fixCount);
				}
			}

			ArrayList<DiscountLine> discounts = new ArrayList<>();
			Amount totalDiscount = Amounts.ZERO;
			for (Allocation allocation : allocations) {
				Amount pr;

				// siIdx is used up across the allocations. Each allocation takes the smaller of
				// its getQuantity() and what remains, so later allocations may get zero.
				if (siIdx.compareTo( allocation.getQuantity()) >= 0) {
					pr = allocation.getQuantity();
					siIdx = siIdx.subtract(allocation.getQuantity());
				} else {
					pr = siIdx;
					siIdx = Amounts.ZERO;
				}
				
				// Both values are read before applyDiscount changes the line and are passed to
				// recalculateLine.
				Amount oldPrice = basket.getUnitPrice(allocation.getLine()).round(2);
				Amount newPrice = basket.getLineTotal(allocation.getLine()).round(2);
				// Example: allocation amount 1.50 with pr 4 gives value 6.00.
				Amount value = allocation.getAmount().multiply(pr).round(2);

				DiscountInfo discountInfo = DiscountFactory.create(DiscountType.VALUE, allocation.getAmount());
				Discount discount = DiscountDescriptorFactory.create(rule.key(), allocation.getAmount(), discountInfo, reason, DiscountKind.DISCOUNTED, DiscountReason.Regula_Wielopak);
				basket.applyDiscount(allocation.getLine(), discount, true, true, true);
				Amount allocatedIncrements = allocation.getQuantity();
				// recalculateLine gets the allocation's full getQuantity(), while the discount
				// line records pr, the share of siIdx.
				Amount k = CandidateFactory.recalculateLine(basket, allocation.getLine(), allocatedIncrements, oldPrice, newPrice);
				UUID dd = basket.getLineUuid(allocation.getLine());
				discounts.add(DiscountLineFactory.createLine(allocation.getLine(), dd, DiscountKind2.DISCOUNT,
						DiscountType.VALUE,
						k,
						value,
						pr,
						Amounts.ZERO));
				// totalDiscount sums the recalculated amounts k, not the value figures.
				totalDiscount = totalDiscount.add(k);
				// After discounting, the position's node entry is reset to Amounts.ZERO.
				node.setAmount(allocation.getLine(), Amounts.ZERO);
			}

			// If recalculation yields nothing, no group is returned.
			if (totalDiscount.isZero()) {
				return new CalcResult();
			}
			ArrayList links = new ArrayList<>();

			// One group per pass carries totalDiscount, multipackBaseValue, the multipack count
			// insIdx and both tier counts, with the per-line discount lines inside.
			links.add(DiscountLineFactory.createGroup(rule, totalDiscount,
					(multipackBaseValue),
					null,
					Amounts.ZERO,
					DiscountReason.Regula_Wielopak,
					discounts,
					insIdx,
					0,
					multipackBase.intValue(), purchaseTotal.intValue()));

			return new CalcResult(links, false);
		}
	}
}
