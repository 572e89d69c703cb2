/*
 * Reads and writes MiniMarket module flags through the host's entries cache, keyed as
 * "MiniMarket:<key>". Each getter first asks requireSetting, which throws SettingsException when
 * the key is not cached. The catch then reads the parameter source with a fallback default and
 * stores the result through the matching setter as a "Y"/"N" entry, so later calls are served from
 * the cache. Setters only replace the cache entry.
 */
package unnamed;

import pl.com.galnolix.pcpos7.application.main.AppContext;
import pl.com.galnolix.pcpos7.application.main.ConfigList;
import pl.com.galnolix.pcpos7.application.main.ConfigListBuilder;

/**
 * Access MiniMarket settings.
 */
class MiniMarketSettings {
	MiniMarketSettings(SettingsHost parent) {
		owner = parent;
		// This fixed name is the prefix of every cache key and the package name passed to
		// paramSource.
		moduleName = "MiniMarket";
	}

	/**
	 * A stored true maps to SEARCH_EMPTY and false to LATEST. If the source throws
	 * ConfigException, the default true gives SEARCH_EMPTY.
	 */
	public SearchMode getTransferSearchMode(String contextID) {
		boolean searchEmptyBarcode;
		try {
			searchEmptyBarcode = requireSetting(moduleName,
					"PrzesuniecieTowarowSearchEmptyBarcode");
		} catch (SettingsException e) {
			// not cached yet: read from the parameter source and cache it
			searchEmptyBarcode = readBooleanSetting(
					"PrzesuniecieTowarowSearchEmptyBarcode", true);
			// Caching here makes the next call take the requireSetting path instead of the source.
			setTransferSearchMode(searchEmptyBarcode ? SearchMode.SEARCH_EMPTY
					: SearchMode.LATEST);
		}
		return searchEmptyBarcode ? SearchMode.SEARCH_EMPTY
				: SearchMode.LATEST;
	}

	public void setTransferSearchMode(SearchMode searchMode) {
		String str = null;
		// LATEST is written as "N"; every other mode is written as "Y". A null mode throws
		// NullPointerException at the switch.
		switch (searchMode) {
		case LATEST:
			str = "N";
			break;
		case SEARCH_EMPTY:
			str = "Y";
			break;
		default:
			str = "Y";
			break;
		}
		// The key must keep the "module:key" shape that requireSetting builds with "%s:%s", or the
		// cached value is never found. A later put overwrites the entry.
		owner.entries.put(moduleName
				+ ":PrzesuniecieTowarowSearchEmptyBarcode", new SettingEntry(
				owner, moduleName, "PrzesuniecieTowarowSearchEmptyBarcode",
				str));
	}

	public void setTransferOnlyLinkedGoods(Boolean param) {
		// Unboxing means a null param throws NullPointerException. This holds for every Boolean
		// setter here.
		String str = param ? "Y" : "N";
		owner.entries.put(moduleName
				+ ":PrzesuniecieTowarowTylkoTowarPowiazany", new SettingEntry(
				owner, moduleName, "PrzesuniecieTowarowTylkoTowarPowiazany",
				str));
	}

	/**
	 * Falls back to false. Note that the first read, through readBooleanSetting, matches "Y"
	 * case-sensitively, while cached reads ignore case. So a source value "y" first yields false
	 * and is then cached as "N".
	 */
	public boolean isTransferOnlyLinkedGoods(String contextID) {
		try {
			return requireSetting(moduleName,
					"PrzesuniecieTowarowTylkoTowarPowiazany");
		} catch (SettingsException e) {
			boolean b = readBooleanSetting(
					"PrzesuniecieTowarowTylkoTowarPowiazany", false);
			setTransferOnlyLinkedGoods(b);
			return b;
		}
	}
	
	/**
	 * Falls back to false when the source throws.
	 */
	public boolean isWeightSupportOnDocuments(String contextID){
		try {
			return requireSetting(moduleName,
					"WeightSupportOnDocuments");
		} catch (SettingsException e) {
			boolean b = readBooleanSetting(
					"WeightSupportOnDocuments", false);
			setWeightSupportOnDocuments(b);
			return b;
		}
	}

	public void setWeightSupportOnDocuments(Boolean param) {
		String str = param ? "Y" : "N";
		owner.entries.put(moduleName + ":WeightSupportOnDocuments", new SettingEntry(
				owner, moduleName, "WeightSupportOnDocuments", str));
	}

	/**
	 * The getter and setter must use the same key string, spelled as it stands, or the cache entry
	 * will never match.
	 */
	public boolean isOriginalQuantityInCorrection(String contextID){
		try {
			return requireSetting(moduleName,
					"OrginalQuantityInCorrection");
		} catch (SettingsException e) {
			boolean b = readBooleanSetting(
					"OrginalQuantityInCorrection", false);
			setOriginalQuantityInCorrection(b);
			return b;
		}
	}

	public void setOriginalQuantityInCorrection(Boolean param) {
		String str = param ? "Y" : "N";
		owner.entries.put(moduleName + ":OrginalQuantityInCorrection", new SettingEntry(
				owner, moduleName, "OrginalQuantityInCorrection", str));
	}

	/**
	 * Falls back to true when the source throws.
	 */
	public boolean isLabelPrintingOnDocuments(String contextID){
		try {
			return requireSetting(moduleName,
					"LabelPrintingOnDocuments");
		} catch (SettingsException e) {
			boolean b = readBooleanSetting(
					"LabelPrintingOnDocuments", true);
			setLabelPrintingOnDocuments(b);
			return b;
		}
	}

	public void setLabelPrintingOnDocuments(Boolean param) {
		String str = param ? "Y" : "N";
		owner.entries.put(moduleName + ":LabelPrintingOnDocuments", new SettingEntry(
				owner, moduleName, "LabelPrintingOnDocuments", str));
	}

	/**
	 * Falls back to false when the source throws.
	 */
	public boolean isInventoryTabBlocked(String contextID){
		try {
			return requireSetting(moduleName,
					"InventoryTabBlocked");
		} catch (SettingsException e) {
			boolean b = readBooleanSetting(
					"InventoryTabBlocked", false);
			setInventoryTabBlocked(b);
			return b;
		}
	}

	public void setInventoryTabBlocked(Boolean param) {
		String str = param ? "Y" : "N";
		owner.entries.put(moduleName + ":InventoryTabBlocked", new SettingEntry(
				owner, moduleName, "InventoryTabBlocked", str));
	}

	/**
	 * Falls back to false when the source throws.
	 */
	public boolean isEditableDeliveryDateWhenAcceptingDeliveryInternal(String contextID){
		try {
			return requireSetting(moduleName,
					"EditableDeliveryDateWhenAcceptingDeliveryInternal");
		} catch (SettingsException e) {
			boolean b = readBooleanSetting(
					"EditableDeliveryDateWhenAcceptingDeliveryInternal", false);
			setEditableDeliveryDateWhenAcceptingDeliveryInternal(b);
			return b;
		}
	}

	public void setEditableDeliveryDateWhenAcceptingDeliveryInternal(Boolean param) {
		String str = param ? "Y" : "N";
		owner.entries.put(moduleName + ":EditableDeliveryDateWhenAcceptingDeliveryInternal", new SettingEntry(
				owner, moduleName, "EditableDeliveryDateWhenAcceptingDeliveryInternal", str));
	}

	/**
	 * Falls back to false when the source throws.
	 */
	public boolean isMinimarketNegativeStockAllowed(String contextID) {
		try {
			return requireSetting(moduleName, "MinimarketNegativeStockAllowed");
		} catch (SettingsException e) {
			boolean b = readBooleanSetting("MinimarketNegativeStockAllowed", false);
			setMinimarketNegativeStockAllowed(b);
			return b;
		}
	}

	public void setMinimarketNegativeStockAllowed(Boolean param) {
		String str = param ? "Y" : "N";
		owner.entries.put(moduleName + ":MinimarketNegativeStockAllowed", new SettingEntry(
				owner, moduleName, "MinimarketNegativeStockAllowed", str));
	}
	
	/**
	 * Falls back to true when the source throws.
	 */
	public boolean isShowTotalAdditionInInventory(String contextID){
		try {
			return requireSetting(moduleName,
					"ShowTotalAdditionInInventory");
		} catch (SettingsException e) {
			boolean b = readBooleanSetting(
					"ShowTotalAdditionInInventory", true);
			setShowTotalAdditionInInventory(b);
			return b;
		}
	}

	public void setShowTotalAdditionInInventory(Boolean param) {
		String str = param ? "Y" : "N";
		owner.entries.put(moduleName + ":ShowTotalAdditionInInventory", new SettingEntry(
				owner, moduleName, "ShowTotalAdditionInInventory", str));
	}

	/**
	 * Falls back to true when the source throws.
	 */
	public boolean isInventoryCellDifferenceColoring(String contextID) {
		try {
			return requireSetting(moduleName, "InventoryCellDifferenceColoring");
		} catch (SettingsException e) {
			boolean b = readBooleanSetting("InventoryCellDifferenceColoring", true);
			setInventoryCellDifferenceColoring(b);
			return b;
		}
	}

	public void setInventoryCellDifferenceColoring(Boolean param) {
		String str = param ? "Y" : "N";
		owner.entries.put(moduleName + ":InventoryCellDifferenceColoring",
				new SettingEntry(owner, moduleName, "InventoryCellDifferenceColoring", str));
	}

	/**
	 * Falls back to false when the source throws.
	 */
	public boolean isAskOfInventoryFrozenFilePath(String contextID) {
		try {
			return requireSetting(moduleName, "AskOfInventoryFrozenFilePath");
		} catch (SettingsException e) {
			boolean b = readBooleanSetting("AskOfInventoryFrozenFilePath", false);
			setAskOfInventoryFrozenFilePath(b);
			return b;
		}
	}

	public void setAskOfInventoryFrozenFilePath(Boolean param) {
		String str = param ? "Y" : "N";
		owner.entries.put(moduleName + ":AskOfInventoryFrozenFilePath",
				new SettingEntry(owner, moduleName, "AskOfInventoryFrozenFilePath", str));
	}

	/**
	 * Falls back to true when the source throws.
	 */
	public boolean isRepeatProductOnOrdersDocument(String contextID) {
		try {
			return requireSetting(moduleName, "RepeatProductOnOrdersDocument");
		} catch (SettingsException e) {
			boolean b = readBooleanSetting("RepeatProductOnOrdersDocument", true);
			setRepeatProductOnOrdersDocument(b);
			return b;
		}
	}

	public void setRepeatProductOnOrdersDocument(Boolean param) {
		String str = param ? "Y" : "N";
		owner.entries.put(moduleName + ":RepeatProductOnOrdersDocument",
				new SettingEntry(owner, moduleName, "RepeatProductOnOrdersDocument", str));
	}
	
	/**
	 * Falls back to false when the source throws.
	 */
	public boolean isShowAdditionalSummaryOnDocument(String contextID){
		try {
			return requireSetting(moduleName,
					"ShowAdditionalSummaryOnDocument");
		} catch (SettingsException e) {
			boolean b = readBooleanSetting(
					"ShowAdditionalSummaryOnDocument", false);
			setShowAdditionalSummaryOnDocument(b);
			return b;
		}
	}

	public void setShowAdditionalSummaryOnDocument(Boolean param) {
		String str = param ? "Y" : "N";
		owner.entries.put(moduleName + ":ShowAdditionalSummaryOnDocument", new SettingEntry(
				owner, moduleName, "ShowAdditionalSummaryOnDocument", str));
	}

	/**
	 * Falls back to false when the source throws.
	 */
	public boolean isImportFromStockTakingOnDocumentGroup(String contextID){	
		try {
			return requireSetting(moduleName,
					"ImportFromStockTakingOnDocumentGroup");
		} catch (SettingsException e) {
			boolean b = readBooleanSetting(
					"ImportFromStockTakingOnDocumentGroup", false);
			setImportFromStockTakingOnDocumentGroup(b);
			return b;
		}
	}

	public void setImportFromStockTakingOnDocumentGroup(Boolean param) {
		String str = param ? "Y" : "N";
		owner.entries.put(moduleName + ":ImportFromStockTakingOnDocumentGroup", new SettingEntry(
				owner, moduleName, "ImportFromStockTakingOnDocumentGroup", str));
	}

	public boolean isPutEdiButtonOnDocument(
			String contextID, int typeRuchuSubiektId) {
		try {
			// Each id is its own flag. For example, id 5 reads the source key
			// "PutEdiButtonOnDocument5" and caches it under "MiniMarket:PutEdiButtonOnDocument5".
			return requireSetting(moduleName, "PutEdiButtonOnDocument" + typeRuchuSubiektId);
		}
		catch (SettingsException e) {
			boolean b = readBooleanSetting("PutEdiButtonOnDocument" + typeRuchuSubiektId, false);
			setPutEdiButtonOnDocument(typeRuchuSubiektId, b);
			return b;
		}
	}

	public void setPutEdiButtonOnDocument(int typeRuchuSubiektId, Boolean param) {
		String str = param ? "Y" : "N";
		owner.entries.put(moduleName + ":PutEdiButtonOnDocument" + typeRuchuSubiektId, new SettingEntry(
				owner, moduleName, "PutEdiButtonOnDocument" + typeRuchuSubiektId, str));
	}

	public int getTextFieldHeight(String contextID) {
		try {
			// An integer version of the same cache-then-source pattern, using the key spelled
			// "TextFieldHight". The default 20 applies only when the source throws
			// ConfigException. A non-numeric value throws NumberFormatException from parseInt.
			return requireIntSetting(moduleName, "TextFieldHight");
		} catch (SettingsException e) {
			int height = readIntSetting("TextFieldHight", 20);
			setTextFieldHeight(height);
			return height;
		}
	}

	public void setTextFieldHeight(Integer param) {
		// The height is cached as its decimal string, so requireIntSetting can parse it back. A
		// null param throws NullPointerException.
		owner.entries.put(moduleName + ":" + "TextFieldHight", new SettingEntry(
				owner, moduleName, "TextFieldHight", param.toString()));
	}
	
	public void setTableColumns(String table, String str) {
		// The table name becomes a key prefix. For example, table "Orders" is stored as
		// "MiniMarket:OrdersColumns".
		String key = table + "Columns";
		owner.entries.put(moduleName + ":" + key, new SettingEntry(
				owner, moduleName, key, str));
	}

	public ConfigList getCustomerListConfigOnInternalIssue(String defDepartments) {
		// With local settings, the comma-separated id list is read through readSetting, which
		// caches even the default. For example, "3,7" splits to ["3","7"], which is built into a
		// ConfigList and given type 1009. Otherwise the list comes from MessageDialogs.
		if (AppContext.usesLocalSettings()) {
			String departments = readSetting(moduleName, "CustomerListConfigOnInternalIssue", defDepartments);
			String[] giodpid = departments.split("[,]");
			ConfigList configList = new ConfigListBuilder(null, null).build(false, giodpid);
			configList.setType(1009);
			return configList;
		} else {
			return MessageDialogs.getInstance().getCustomerListConfig();
		}
	}

	public void setCustomerListConfigOnInternalIssue(ConfigList configList) {
		// Mirrors the getter: with local settings, the list is serialized under the same key the
		// getter reads; otherwise it is handed to MessageDialogs.
		if (AppContext.usesLocalSettings()) {
		String str = new ConfigListBuilder(null, null).serialize(configList);
		owner.entries.put(moduleName + ":CustomerListConfigOnInternalIssue", new SettingEntry(
				owner, moduleName, "CustomerListConfigOnInternalIssue", str));
		} else {
			MessageDialogs.getInstance().setCustomerListConfig(configList);
		}
	}

	/**
	 * Returns the cached value if there is one. Otherwise it reads the source, or uses defValue if
	 * the source throws. Whichever value it got is then cached, so a failing source is not asked
	 * again for this key.
	 */
	private String readSetting(String packageName, String key, String defValue) {
		String value = "";
		String entry = String.format("%s:%s", packageName, key);
		if (owner.entries.containsKey(entry)) {
			value = owner.entries.get(entry).value;
		} else {
			try {
				value = owner.paramSource.getValue(packageName, key);
			} catch (ConfigException e) {
				value = defValue;
			}
			owner.entries.put(entry, new SettingEntry(owner, packageName, key,
					value));
		}
		return value;
	}

	/**
	 * An empty-message SettingsException signals that the key is not cached yet, and the callers
	 * catch it to load from the source. A cached value is true only when it is "Y" in any case.
	 */
	private boolean requireSetting(String packageName, String key) throws SettingsException {
		boolean result = false;
		String entry = String.format("%s:%s", packageName, key);
		if (owner.entries.containsKey(entry)) {
			result = "Y".equalsIgnoreCase(owner.entries.get(entry).value);
		} else {
			throw new SettingsException("");
		}
		return result;
	}

	/**
	 * A cached non-numeric value throws NumberFormatException, which is not a SettingsException
	 * and so is not caught by the getters.
	 */
	private int requireIntSetting(String packageName, String key) throws SettingsException {
		int result = 0;
		String entry = String.format("%s:%s", packageName, key);
		if (owner.entries.containsKey(entry)) {
			result = Integer.parseInt(owner.entries.get(entry).value);
		} else {
			throw new SettingsException("");
		}
		return result;
	}

	/**
	 * Only an exact "Y" gives true, and any other value gives false. The default survives only
	 * when the source throws ConfigException, which is printed.
	 */
	private boolean readBooleanSetting(String key, boolean defaultValue) {
		boolean result = defaultValue;
		try {
			if ("Y".equals(owner.paramSource.getValue(moduleName, key)))
				result = true;
			else
				result = false;
		} catch (ConfigException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * The default survives only on ConfigException; parse failures propagate.
	 */
	private int readIntSetting(String key, int defaultValue) {
		int result = defaultValue;
		try {
			result = Integer.parseInt(owner.paramSource.getValue(moduleName, key));
		} catch (ConfigException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	private final String moduleName;
	final SettingsHost owner;
}
