package unnamed;

import pl.com.galnolix.pcpos7.application.main.DataSource;
import pl.com.galnolix.pcpos7.application.main.PosStatus;

/**
 * Default POS status implementation returning fixed values.
 * 
 * @see PosStatus
 */
public class DefaultPosStatus implements PosStatus {
    
    /**
     * Report notification handler.
     * No-op implementation.
     * 
     * @param report the report argument
     */
    @Override
    public void onReport(String report) {
        
    }
    
    /**
     * Returns a new empty data source.
     * 
     * @return new instance of DefaultEmptyState
     */
    @Override
    public DataSource getDataSource() {
        // Each call returns a new instance, so callers never share state through the data source.
        return new DefaultEmptyState(this);
    }

    /**
     * Refresh operation.
     * No-op implementation.
     */
    @Override
    public void refresh() {
        
    }
    
    /**
     * @return always true
     */
    @Override
    public boolean isAvailable() {
        return true;
    }

    /**
     * @return always true
     */
    @Override
    public boolean isSuccessful() {
        return true;
    }

    @Override
    public boolean canPrint() {
        // With these fixed answers the status always reports printing as possible and never busy
        // or cancellable.
        return true;
    }
    
    @Override
    public boolean isBusy() {
        return false; 
    }

    @Override
    public boolean canCancel() {
        return false;
    }

    @Override
    public boolean canCancelNow() {
        return false;
    }

}
