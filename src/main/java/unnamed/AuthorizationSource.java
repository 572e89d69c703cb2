package unnamed;

/**
 * Where the code of an operator who authorises a function comes from.
 */
public interface AuthorizationSource {

    AuthorizationCodeProvider createCodeProvider();

    /** True when the code is read without the operator, from a card or a device. */
    boolean isAutomatic();
}
