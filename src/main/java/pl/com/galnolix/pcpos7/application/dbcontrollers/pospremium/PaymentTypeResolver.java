/*
 * Turns privilege role codes from PrivilegeController into numeric levels, comparing codes without
 * regard to case.
 */
package pl.com.galnolix.pcpos7.application.dbcontrollers.pospremium;

import pl.com.galnolix.pcpos7.application.main.PrivilegeController;

public class PaymentTypeResolver {

	public PaymentTypeResolver() {
		// Default constructor
	}

	// Maps a privilege code to its numeric level; unknown codes give 0.
	static int codeFor(final String code) {
		int result = 0;
		// The cashier code maps to 0, the same as an unknown code, and no code maps to 1; the
		// manager role's code in any case gives 3. A null code fails on the first comparison.
		if (code.equalsIgnoreCase(PrivilegeController.cashierRole.getCode())) {
			result = 0;
		} else if (code.equalsIgnoreCase(PrivilegeController.supervisorRole.getCode())) {
			result = 2;
		} else if (code.equalsIgnoreCase(PrivilegeController.managerRole.getCode())) {
			result = 3;
		} else if (code.equalsIgnoreCase(PrivilegeController.serviceRole.getCode())) {
			result = 4;
		}
		return result;
	}
}
