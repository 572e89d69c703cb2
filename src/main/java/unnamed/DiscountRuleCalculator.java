/*
 * Prices a promotion in which each group of item-count units has item count minus promo price of
 * its units discounted. The calculation finds how many groups the basket's quantities allow, picks
 * which lines supply each group's discounted units, turns that into value or rate discounts per
 * line, applies them to the basket and builds one result group per promotion group. calculate runs
 * computeDiscountRound repeatedly, splitting basket lines and rebuilding the terms between rounds
 * when a round asks for it. It returns only a round that reports PRZELICZONO. The basket, the
 * input entries and the terms are changed in place and carried from one round to the next.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.logging.Level;

class DiscountRuleCalculator {
   /**
    * a rule passes only if it has a non-zero item count, a promo price and at least one item; a
    * bad count or price is logged as SEVERE but checking goes on, so a rule failing both checks
    * logs both messages, while an empty item list returns false at once.
    */
   public static boolean isValid(PromotionRule promotionRule, AppLogger log) {
      boolean result = true;
      if(promotionRule.getItemCount() == null || promotionRule.getItemCount().isZero() || promotionRule.getPromoPrice() == null) {
         log.log(Level.SEVERE, "Błędna definicja reguły o id = " + promotionRule.getId());
         result = false;
      }

      if(promotionRule.getItems().size() == 0) {
         log.log(Level.WARNING, "Brak zdefiniowanych towarów dla reguły o id: " + promotionRule.getId());
         return false;
      }

      return result;
   }

   /**
    * the rule's lines are keyed by item code or article key, as usesItemCode decides, so each
    * round can look a line up by the name a term carries; a ROZBIJ round splits lines and rebuilds
    * the terms before the next round.
    */
   public static CalcResult calculate(PromotionRule promotionRule, Basket basket, boolean recalc, Input input, AppLogger log) throws FiscalPrinterException {
      HashMap<String, CartLine> items = new HashMap<>();
      for(CartLine line : promotionRule.getItems()) {
         // a later line with the same key replaces an earlier one.
         items.put(promotionRule.usesItemCode() ? line.getItemCode() : line.getArticle().getKey(), line);
      }

      // Taken again before each split, so every index from here up to the current count belongs to
      // a line created by that split.
      int initialLineCount = basket.getLineCount();
      ArrayList<Term> units = CandidateFactory.buildTerms(basket, input, promotionRule.usesItemCode(), items);
      RecalcStatus status = null;
      Object pending = null;
      // splitting is allowed only when the basket supports it and the caller asked for
      // recalculation; once switched off it stays off for the rest of the call.
      boolean recalcPossible = basket.canSplitLines() && recalc;

      while(true) {
         // status is null on the first pass, so the first round never asks for a split; later a
         // split is requested only right after a round returned PRZELICZ_JESZCZE_RAZ.
         boolean needRecalc = recalcPossible && status == RecalcStatus.PRZELICZ_JESZCZE_RAZ;
         // after a failed split or with too many terms, start over without splitting lines
         if(status == RecalcStatus.NIE_UDALO_ROZBIC_SIE_POZYCJI || ResultUtils.countTerms(units) > 30) {
            ResultUtils.logFailure(log, promotionRule, status, units);
            needRecalc = false;
            recalcPossible = false;
            // the terms are rebuilt from the basket as it is now, which still holds any lines made
            // by earlier splits.
            units = CandidateFactory.buildTerms(basket, input, promotionRule.usesItemCode(), items);
         }

         CalcResult result = computeDiscountRound(promotionRule, basket, input, basket.getPaymentConfig(), items, units, recalcPossible, needRecalc);
         status = result.getStatus();
         if(status == RecalcStatus.PRZELICZONO) {
            return result;
         }

         // a ROZBIJ round has applied no discount yet; the splits it wants are collected from the
         // current terms and applied one after another.
         if(status == RecalcStatus.ROZBIJ) {
            initialLineCount = basket.getLineCount();
            Iterator splits = ResultUtils.collectSplits(units).values().iterator();

            while(splits.hasNext()) {
               SplitPlan split = (SplitPlan)splits.next();
               basket.applySplit(split);
            }

            // register the lines created by the split
            for(int idx = initialLineCount; idx < basket.getLineCount(); ++idx) {
               int n = input.addEntry();
               // excluded lines are registered with a zero amount, the others with their current
               // line amount.
               if(basket.isExcluded(idx)) {
                  input.setAmount(n, Amounts.ZERO);
               } else {
                  input.setAmount(n, basket.getLineAmount(idx));
               }
            }

            // status stays ROZBIJ, so the next round runs without asking for another split, unless
            // the rebuilt terms now number more than 30.
            units = CandidateFactory.buildTerms(basket, input, promotionRule.usesItemCode(), items);
         }
      }
   }

   /**
    * one round: it counts the groups the quantities allow, chooses the units each group discounts,
    * prices those discounts per line, and then either returns a status asking calculate to split
    * lines or applies the discounts and returns one result group per promotion group; terms are
    * changed as units are given to groups.
    */
   private static CalcResult computeDiscountRound(PromotionRule promotionRule, Basket basket, Input input, PaymentConfig paymentConfig, HashMap<String, CartLine> scope, ArrayList<Term> terms, boolean allowRecalc, boolean needRecalc) throws FiscalPrinterException {
      // search mode 1 lets a group mix any names and repeat one; otherwise each group needs
      // item-count distinct names.
      boolean searchAll = promotionRule.getSearchMode() == 1;
      Amount numItems = promotionRule.getItemCount();
      Amount promoPrice = promotionRule.getPromoPrice();
      // discounted units per group, e.g. item count 3 and promo price 2 give 1 unit off in every
      // group of three.
      int priceDiff = numItems.intValue() - promoPrice.intValue();
      TermIndex termsCollection = new TermIndex(paymentConfig, terms, basket.getLineCount());
      Amount quantityLimit = null;
      // attribute 9, when present, caps the units the names may put into groups; the two limit
      // branches below use it differently.
      RuleAttribute attribute = promotionRule.getAttribute(9);
      if(attribute != null) {
         quantityLimit = Amounts.of(attribute.getValue());
      }

      HashMap<String, Integer> maxItemsPerName = new HashMap<>();
      HashSet<String> toSkip = new HashSet<>();
      Amount sumItems = Amounts.ZERO;

      for(Series s : termsCollection.sortedSeries()) {
         String name = s.getTerms().get(0).name;
         // every term name must be a key of scope, since its required quantity is read from there
         // directly.
         Amount terms0 = Amounts.of(scope.get(name).getQuantity());
         Amount termsCount = s.sumValues();
         // a name with less than the required quantity takes no part and is removed from the index
         // after the scan.
         if(terms0.compareTo(termsCount) == 1) {
            toSkip.add(name);
            continue;
         }

         // units this name can give, the floor of its total over the required quantity: 7 with a
         // required 2 give 3.
         Amount max = termsCount.divideAndRemainder(terms0)[0];
         if(quantityLimit != null) {
            if(!searchAll) {
               // outside search mode 1 the cap holds per name: a limit of 2 cuts 3 to 2.
               if(max.compareTo(quantityLimit) > 0) {
                  max = quantityLimit;
               }
            } else {
               // in search mode 1 the cap holds over all names together as limit times item count:
               // limit 2 and item count 3 allow 6, so with 4 already counted a name offering 5
               // gets 2.
               Amount limit = quantityLimit.multiply(numItems);
               if(sumItems.add(max).compareTo(limit) > 0) {
                  max = limit.subtract(sumItems);
               }

               sumItems = sumItems.add(max);
            }
         }

         // once a name gets zero the scan stops, so this and every later series gets no entry in
         // maxItemsPerName and joins no group.
         if(max.isZero()) {
            break;
         }

         maxItemsPerName.put(name, max.toInt());
      }

      for(String name : toSkip) {
         termsCollection.termsByName.remove(name);
      }

      if(termsCollection.termsByName.size() == 0) {
         return new CalcResult();
      }
      // outside search mode 1 there must be at least item-count names left in the index, or no
      // group could be formed.
      if(!searchAll && numItems.compareTo(Amounts.of(termsCollection.getTermsByName().size())) > 0) {
         return new CalcResult();
      }

      ArrayList<ItemIdGroup> idGroups = new ArrayList<>();
      // each pass takes one unit from each name in map order until it has item-count names, keeps
      // that full configuration and drops names that reached zero; the first pass that falls short
      // is discarded and ends the loop, e.g. item count 2 with A:2, B:1, C:1 met in that order
      // gives [A,B], then [A,C], then an empty pass.
      if(!searchAll) {
         ItemIdGroup configuration;
         do {
            configuration = new ItemIdGroup();
            HashSet<String> names2 = new HashSet<>();

            for(Map.Entry<String, Integer> pair : maxItemsPerName.entrySet()) {
               configuration.itemIds.add(pair.getKey());
               int count = pair.getValue().intValue() - 1;
               if(count == 0) {
                  names2.add(pair.getKey());
               }

               pair.setValue(count);
               if(configuration.itemIds.size() == numItems.intValue()) {
                  idGroups.add(configuration);
                  break;
               }
            }

            for(String name : names2) {
               maxItemsPerName.remove(name);
            }
         } while(configuration.itemIds.size() >= numItems.intValue());
      } else {
         // units are dealt in map order into consecutive groups of item-count units and a trailing
         // incomplete group is dropped, e.g. item count 3 with A:4 then B:2 gives [A,A,A] and
         // [A,B,B].
         ItemIdGroup configuration = new ItemIdGroup();

         for(Map.Entry<String, Integer> e : maxItemsPerName.entrySet()) {
            int aux = e.getValue().intValue();

            while(aux > 0) {
               configuration.itemIds.add(e.getKey());
               --aux;
               if(configuration.itemIds.size() == numItems.intValue()) {
                  idGroups.add(configuration);
                  configuration = new ItemIdGroup();
               }
            }
         }
      }

      Amount remainingAmount = Amounts.ZERO;

      // total discounted units over all groups: 2 groups with 1 unit off each make 2.
      for(int i = 0; i < idGroups.size(); ++i) {
         remainingAmount = remainingAmount.add(Amounts.of(priceDiff));
      }

      List<DiscountGroup2> discountGroups = new ArrayList<>();
      // for a term, value minus remaining is its quantity not yet given out; handing units to a
      // group adds them to remaining.
      List<Term> group = termsCollection.flatTerms();
      boolean sameGroup = false;

      // a single line of the first article that can take all free units of every group
      for(Term term : group) {
         // only the leading run of terms with the first term's name is searched; the first other
         // name ends the search.
         if(!term.name.equals(group.get(0).name)) {
            break;
         }

         // the free quantity must equal the total exactly; a line with more free quantity is
         // passed over.
         if(term.value.subtract(term.remaining).compareTo(remainingAmount) != 0) {
            continue;
         }

         Term trigger = term.copy();
         sameGroup = true;

         // each group gets its own copy of that line carrying priceDiff units and the line is
         // charged priceDiff per group, so afterwards it has no free quantity left.
         for(ItemIdGroup idGroup : idGroups) {
            List<Term> units = new ArrayList<>();
            List<Term> discountUnits = new ArrayList<>();
            Term unit = trigger.copy();
            unit.remaining = Amounts.of(priceDiff);
            discountUnits.add(unit);
            term.remaining = term.remaining.add(Amounts.of(priceDiff));
            for(String itemId : idGroup.itemIds) {
               // a group's triggers are the terms found for each of its names with the rule's
               // required quantity; a name repeated in a search mode 1 group is looked up once per
               // occurrence.
               units.addAll(termsCollection.termsFor(itemId, Amounts.of(scope.get(itemId).getQuantity())));
            }

            discountGroups.add(new DiscountGroup2(units, discountUnits));
         }
         break;
      }

      if(!sameGroup) {
         // otherwise each group is served on its own, first by one leading line of the first name
         // with exactly priceDiff free.
         for(ItemIdGroup idGroup : idGroups) {
            List<Term> triggers = new ArrayList<>();
            List<Term> discounted = new ArrayList<>();
            Amount toDiscount = Amounts.of(priceDiff);

            for(Term term : group) {
               if(!term.name.equals(group.get(0).name)) {
                  break;
               }

               if(term.value.subtract(term.remaining).compareTo(toDiscount) != 0) {
                  continue;
               }

               Term carry = term.copy();
               carry.remaining = Amounts.of(toDiscount);
               term.remaining = term.remaining.add(toDiscount);
               discounted.add(carry);
               toDiscount = Amounts.ZERO;
               break;
            }

            // no single matching line: take the free units from the lines in order
            if(toDiscount.isPositive()) {
               // lines are taken in flatTerms order across all names, and a line with less free
               // quantity than still needed gives all of it: needing 2 from lines with 1 and 3
               // free takes 1 from the first, which is then full, and 1 from the second.
               for(Term term : group) {
                  Amount dPrice = term.value.subtract(term.remaining);
                  if(dPrice.isZero()) {
                     continue;
                  }

                  Term carry = term.copy();
                  if(dPrice.compareTo(toDiscount) >= 0) {
                     carry.remaining = Amounts.of(toDiscount);
                     term.remaining = term.remaining.add(toDiscount);
                  } else {
                     carry.remaining = dPrice;
                     term.remaining = Amounts.of(term.value);
                  }

                  discounted.add(carry);
                  toDiscount = toDiscount.subtract(carry.remaining);
                  if(toDiscount.isZero()) {
                     break;
                  }
               }
            }

            for(String itemId : idGroup.itemIds) {
               triggers.addAll(termsCollection.termsFor(itemId, Amounts.of(scope.get(itemId).getQuantity())));
            }

            discountGroups.add(new DiscountGroup2(triggers, discounted));
         }
      }

      // maps each discounted line id to the groups drawing units from it; a group is listed once
      // per unit it holds on that line.
      HashMap<Integer, List<DiscountGroup2>> groupsByLine = new HashMap<>();

      for(DiscountGroup2 dGroup : discountGroups) {
         for(Term term : dGroup.discountUnits) {
            List<DiscountGroup2> list = new ArrayList<>();
            if(groupsByLine.containsKey(Integer.valueOf(term.id))) {
               list.addAll(groupsByLine.get(Integer.valueOf(term.id)));
            }

            list.add(dGroup);
            groupsByLine.put(Integer.valueOf(term.id), list);
         }
      }

      List<Reference> iListOfTerms = new ArrayList<>();
      List<Link> linked = new ArrayList<>();
      // a missing label becomes an empty prefix.
      String linkPrefix = promotionRule.getLabel() != null ? promotionRule.getLabel() : "";
      HashSet<Integer> set = new HashSet<>();

      for(Map.Entry<Integer, List<DiscountGroup2>> entry : groupsByLine.entrySet()) {
         Integer lineId = entry.getKey();
         // property is the rule's discount value for this line's name; how it is used depends on
         // the discount mode.
         Amount property = Amounts.of(scope.get(termsCollection.nameOf(lineId.intValue())).getDiscountValue());
         List<DiscountGroup2> list = entry.getValue();
         Amount total = Amounts.ZERO;
         Amount discountValue = Amounts.ZERO;
         boolean applyValueDiscount = false;
         boolean limited = false;

         for(DiscountGroup2 iGrp : list) {
            for(Term uTerm : iGrp.discountUnits) {
               if(uTerm.id != lineId.intValue()) {
                  continue;
               }

               Amount unusedZero = Amounts.ZERO;
               // mode 1 takes property off each unit: 3 units with property 1.20 give 3.60.
               if(promotionRule.getDiscountMode() == 1) {
                  Amount discountVal = uTerm.remaining.multiply(property).round(2);
                  applyValueDiscount = true;
                  discountValue = discountValue.add(discountVal);
               } else if(promotionRule.getDiscountMode() == 2) {
                  Amount discountVal = uTerm.remaining.multiply(termsCollection.getUnitPrice(entry.getKey().intValue()).subtract(property)).round(2);
                  applyValueDiscount = true;
                  discountValue = discountValue.add(discountVal);
               }

               // total counts the units this line gives to all its groups.
               total = total.add(uTerm.remaining);
            }
         }

         Amount qtyWeight = termsCollection.valueOf(lineId.intValue());
         // in mode 0, when the number of groups using the line equals the line's value, the whole
         // line gets a RATE discount of property; otherwise PriceCalculator2 turns property, the
         // unit price and total into a value discount.
         if(promotionRule.getDiscountMode() == 0) {
            if(Amounts.of(list.size()).compareTo(qtyWeight) == 0) {
               limited = true;
            } else {
               discountValue = PriceCalculator2.calculate(property, termsCollection.getUnitPrice(lineId.intValue()), Amounts.of("0.01"), total, PriceMode.DISCOUNT_IN_PRICE).getDiscountAmount();
               applyValueDiscount = true;
            }
         }

         if(limited) {
            DiscountInfo descriptor = DiscountFactory.create(DiscountType.RATE, property);
            Discount d = DiscountDescriptorFactory.create(promotionRule.getId(), property, descriptor, linkPrefix, DiscountKind.DISCOUNTED, RuleType.Regula_Rabat_na_najtansze);
            // rate discounts wait until every line has passed the check below, so a round that
            // stops early applies none of them.
            linked.add(new Link(lineId.intValue(), d, qtyWeight));
            continue;
         }

         if(applyValueDiscount) {
            ArrayList<ItemDescriptor> item = new ArrayList<>();
            Term counter = termsCollection.findTerm(lineId.intValue());
            item.add(new ItemDescriptor(counter.value, counter.limit, counter.ceiling, counter.cap, counter.floor, lineId.intValue(), counter.uuid));
            // the value discount is spread over this single line and only the first allocation is
            // used.
            Allocation found = CandidateFactory.distribute(item, new ArrayList<ItemDescriptor>(), discountValue, termsCollection.getScope(), true).get(0);
            iListOfTerms.add(new Reference(found, discountValue, total));
            // when findExceeded reports a result the round stops: a split the basket can make is
            // returned as a split result, otherwise NIE_UDALO_ROZBIC_SIE_POZYCJI makes calculate
            // start over without splitting.
            if(BudgetCheck.findExceeded(allowRecalc, found.getMaxDiscount(), discountValue, item) != null) {
               SplitPlan split = basket.splitLine(item, discountValue, total);
               if(split != null) {
                  return ResultUtils.createSplitResult(terms, termsCollection, split);
               }

               return new CalcResult(RecalcStatus.NIE_UDALO_ROZBIC_SIE_POZYCJI);
            }
         }
      }

      // reached only when every line passed the check; the round asks for a split before any
      // discount is applied.
      if(needRecalc) {
         return new CalcResult(RecalcStatus.ROZBIJ);
      }

      HashMap<Integer, PriceSplit> splitsByLine = new HashMap<>();

      // link.count serves as the line index; the rate discount is applied, the line's input amount
      // is zeroed and the line is recalculated within its rounded unit price and line total, and
      // the PriceSplit keeps the new amount with the rate.
      for(Link link : linked) {
         set.add(link.count);
         Amount maxItemAmount = termsCollection.getUnitPrice(link.count).round(2);
         Amount discountLimit = termsCollection.getLineTotal(link.count).round(2);
         basket.applyDiscount(link.count, link.owner, true, false, true);
         input.setAmount(link.count, Amounts.ZERO);
         Amount lineAmount = CandidateFactory.recalculateLine(basket, link.count, link.offset, maxItemAmount, discountLimit);
         splitsByLine.put(link.count, new PriceSplit(lineAmount, link.owner.getInfo().getValue(), Amounts.ZERO));
      }

      // value discounts go through the same steps, using the allocated amount as a VALUE discount
      // and the line's own value as the quantity.
      for(Reference ref : iListOfTerms) {
         Allocation allocation = ref.origTerm;
         DiscountInfo descriptor = DiscountFactory.create(DiscountType.VALUE, allocation.getAmount());
         Discount discount = DiscountDescriptorFactory.create(promotionRule.getId(), allocation.getAmount(), descriptor, linkPrefix, DiscountKind.DISCOUNTED, RuleType.Regula_Rabat_na_najtansze);
         Amount maxItemAmount = termsCollection.getUnitPrice(allocation.getLineIndex().intValue()).round(2);
         Amount discountLimit = termsCollection.getLineTotal(allocation.getLineIndex().intValue()).round(2);
         basket.applyDiscount(allocation.getLineIndex().intValue(), discount, true, false, true);
         input.setAmount(allocation.getLineIndex().intValue(), Amounts.ZERO);
         Amount lineAmount = CandidateFactory.recalculateLine(basket, allocation.getLineIndex().intValue(), termsCollection.valueOf(allocation.getLineIndex().intValue()), maxItemAmount, discountLimit);
         splitsByLine.put(allocation.getLineIndex(), new PriceSplit(lineAmount, ref.low, ref.high));
      }

      HashMap<Integer, Boolean> sharedByGroups = new HashMap<>();

      for(Map.Entry<Integer, List<DiscountGroup2>> entry : groupsByLine.entrySet()) {
         sharedByGroups.put(entry.getKey(), Boolean.valueOf(entry.getValue().size() > 1));
      }

      // spread each line's discount over the groups that use it, the last group takes the rounding rest
      for(Map.Entry<Integer, PriceSplit> entry : splitsByLine.entrySet()) {
         PriceSplit split = entry.getValue();
         List<DiscountGroup2> lineGroups = groupsByLine.get(entry.getKey());
         boolean shared = lineGroups.size() > 1;

         // a rate line splits only its recalculated amount: 10.00 over 3 groups gives 3.33, 3.33
         // and 3.34, each line carrying the rate and a quantity of one.
         if(set.contains(entry.getKey())) {
            Amount businessWeight = split.getAmount();
            Amount share = businessWeight.divide(Amounts.of(lineGroups.size()), 2, Rounding.DOWN);
            Amount assigned = Amounts.ZERO;

            for(int i = 0; i < lineGroups.size(); ++i) {
               Amount unusedZero = Amounts.ZERO;
               Amount one = Amounts.ONE;
               Amount itemPrice;
               if(i == lineGroups.size() - 1) {
                  itemPrice = businessWeight.subtract(assigned);
                  assigned = businessWeight;
               } else {
                  itemPrice = share;
                  assigned = assigned.add(share);
               }

               UUID uuid = termsCollection.uuidOf(entry.getKey());
               DiscountLine line = DiscountLineFactory.createLine(entry.getKey().intValue(), uuid, DiscountKind2.DISCOUNT, DiscountType.RATE, itemPrice, split.getDiscount(), one, Amounts.ZERO);
               lineGroups.get(i).addDiscount(line);
            }
            continue;
         }

         // a value line used by a single group passes its amount, discount and remainder on
         // unchanged.
         if(!shared) {
            DiscountGroup2 lineGroup = lineGroups.get(0);
            Amount discountAmount = split.getAmount();
            Amount remainingDiscAmount = split.getDiscount();
            UUID uuid = termsCollection.uuidOf(entry.getKey());
            lineGroup.addDiscount(DiscountLineFactory.createLine(entry.getKey().intValue(), uuid, DiscountKind2.DISCOUNT, DiscountType.VALUE, discountAmount, remainingDiscAmount, split.remainder, Amounts.ZERO));
            continue;
         }

         // a shared value line splits both its amount and its remainder this way, and each amount
         // share is passed for both value arguments of the line.
         Amount businessWeight = split.getAmount();
         Amount remainder = split.getRemainder();
         Amount maxItemAmount = businessWeight.divide(Amounts.of(lineGroups.size()), 2, Rounding.DOWN);
         Amount maxItemValue = remainder.divide(Amounts.of(lineGroups.size()), 2, Rounding.DOWN);
         Amount priceAmount = Amounts.ZERO;
         Amount remainingAmount2 = Amounts.ZERO;

         for(int i = 0; i < lineGroups.size(); ++i) {
            Amount unusedZero = Amounts.ZERO;
            Amount one = Amounts.ONE;
            Amount discountAmount;
            Amount remainingDiscAmount;
            if(i == lineGroups.size() - 1) {
               discountAmount = businessWeight.subtract(priceAmount);
               priceAmount = businessWeight;
               remainingDiscAmount = remainder.subtract(remainingAmount2);
               remainingAmount2 = remainder;
            } else {
               discountAmount = maxItemAmount;
               priceAmount = priceAmount.add(maxItemAmount);
               remainingDiscAmount = maxItemValue;
               remainingAmount2 = remainingAmount2.add(maxItemValue);
            }

            UUID uuid = termsCollection.uuidOf(entry.getKey());
            DiscountLine line = DiscountLineFactory.createLine(entry.getKey().intValue(), uuid, DiscountKind2.DISCOUNT, DiscountType.VALUE, discountAmount, discountAmount, remainingDiscAmount, Amounts.ZERO);
            lineGroups.get(i).addDiscount(line);
         }
      }

      List groupResults = new ArrayList<>();

      for(DiscountGroup2 dGroup : discountGroups) {
         ArrayList<DiscountLine> lines = new ArrayList<>();

         // each group result lists its trigger terms first, with zero values and their remaining
         // quantity, then its discount lines.
         for(Term counter : dGroup.units) {
            UUID uuid = termsCollection.uuidOf(counter.id);
            lines.add(DiscountLineFactory.createLine(counter.id, uuid, DiscountKind2.TRIGGER, DiscountType.VALUE, Amounts.ZERO, Amounts.ZERO, counter.remaining, Amounts.ZERO));
         }

         Amount groupPrice = Amounts.ZERO;
         // baseTotal is summed only when no rate discount was applied in this round; otherwise
         // null goes to createGroup.
         Amount baseTotal = set.size() == 0 ? Amounts.ZERO : null;

         for(DiscountLine line : dGroup.discounts) {
            groupPrice = groupPrice.add(line.getDiscountValue());
            if(baseTotal != null) {
               baseTotal = baseTotal.add(line.getBaseValue());
            }

            lines.add(line);
         }

         groupResults.add(DiscountLineFactory.createGroup(promotionRule, groupPrice, baseTotal, null, Amounts.ZERO, RuleType.Regula_Rabat_na_najtansze, lines, 1, 0));
      }

      return new CalcResult(groupResults, false);
   }
}
