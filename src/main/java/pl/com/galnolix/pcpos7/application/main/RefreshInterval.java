/*
 * Lists the refresh periods offered for choice, maps any stored value onto one of them and builds
 * their localized labels. Each constant stores its period times 1000, so SEC_5 holds 5000 and
 * SEC_1800 holds 1800000.
 */
package pl.com.galnolix.pcpos7.application.main;

import unnamed.EnumLabelMap;

public enum RefreshInterval {
    SEC_5(1000*5),
    SEC_10(1000*10),
    SEC_30(1000*30),
    SEC_60(1000*60),
    SEC_120(1000*60*2),
    SEC_300(1000*60*5),
    SEC_600(1000*60*10),
    SEC_1800(1000*60*30);

	
    private int seconds = 0;

    private RefreshInterval(final int seconds) {
        this.seconds = seconds;
    }

    public int getSeconds() {
        return this.seconds;
    }

    /**
     * Returns the first constant whose value plus half of it is at least the input, giving
     * cut-offs of 7500, 15000, 45000, 90000, 180000, 450000 and 900000. For example, 20000 gives
     * SEC_30 and 100000 gives SEC_120. Zero or negative input gives SEC_5, and anything above
     * 900000 gives SEC_1800. The input must use the same scale as getSeconds, so 30 gives SEC_5.
     */
    public static RefreshInterval fromSeconds(final int seconds) {
        if (seconds <= SEC_5.getSeconds() + SEC_5.getSeconds() / 2) {
			return SEC_5; 
		}
        if (seconds <= SEC_10.getSeconds() + SEC_10.getSeconds() / 2) { 
			return SEC_10; 
		}
        if (seconds <= SEC_30.getSeconds() + SEC_30.getSeconds() / 2) { 
			return SEC_30; 
		}
        if (seconds <= SEC_60.getSeconds() + SEC_60.getSeconds() / 2) { 
			return SEC_60; 
		}
        if (seconds <= SEC_120.getSeconds() + SEC_120.getSeconds() / 2) {
			return SEC_120; 
		}
        if (seconds <= SEC_300.getSeconds() + SEC_300.getSeconds() / 2) { 
			return SEC_300; 
		}
        if (seconds <= SEC_600.getSeconds() + SEC_600.getSeconds() / 2) { 
			return SEC_600; 
		}
        return SEC_1800;
    }
	
	 /**
	  * Each constant gets its label from MessageBundle; a constant added to the enum has no label
	  * unless it is also put here.
	  */
	 public static EnumLabelMap<RefreshInterval> buildLabels() {
			 
			 EnumLabelMap<RefreshInterval> labels = new EnumLabelMap<RefreshInterval>( RefreshInterval.class );
			 
			 labels.put( RefreshInterval.SEC_5 , MessageBundle.getInstance().getString("TPosAdminTimeRefresh.5_sekund"));
			 labels.put( RefreshInterval.SEC_10 , MessageBundle.getInstance().getString("TPosAdminTimeRefresh.10_sekund"));
			 labels.put( RefreshInterval.SEC_30 , MessageBundle.getInstance().getString("TPosAdminTimeRefresh.30_sekund"));
			 labels.put( RefreshInterval.SEC_60 , MessageBundle.getInstance().getString("TPosAdminTimeRefresh.1_minuta"));
			 labels.put( RefreshInterval.SEC_120 , MessageBundle.getInstance().getString("TPosAdminTimeRefresh.2_minuty"));
			 labels.put( RefreshInterval.SEC_300 , MessageBundle.getInstance().getString("TPosAdminTimeRefresh.5_minut"));
			 labels.put( RefreshInterval.SEC_600 , MessageBundle.getInstance().getString("TPosAdminTimeRefresh.10_minut"));
			 labels.put( RefreshInterval.SEC_1800 , MessageBundle.getInstance().getString("TPosAdminTimeRefresh.30_minut"));
			 
			 return labels;
	 }
}
