package unnamed;

/**
 * Source of the application parameters shown and edited in a ConfigParamsPanel.
 */
public interface ConfigParamSource {

    TypedParam[] getParams();

    /**
     * Stores the changed parameter.
     */
    void updateParam(TypedParam param);
}
