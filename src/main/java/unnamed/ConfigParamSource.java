package unnamed;

/**
 * Source of the application parameters shown and edited in a ConfigParamsPanel.
 */
public interface ConfigParamSource {

    ConfigParam[] getParams();

    /**
     * Stores the changed parameter.
     */
    void updateParam(ConfigParam param);
}
