/*
 * Supplies authorization-code requests that read their prompt, frame and optional button rule back
 * from this provider, and tells callers whether a code is needed.
 */
package unnamed;

import pl.com.galnolix.pcpos7.application.main.Permission;

/**
 * Creates authorization code requests with the given prompt.
 */
class AuthCodeProvider implements AuthCodeFactory {
    
    String prompt;
    ApplicationButton authRule;
    final MainAppFrame mainFrame;
    
    AuthCodeProvider(MainAppFrame mainFrame, String prompt) {
        this.mainFrame = mainFrame;
        this.prompt = new String(prompt);
    }

    AuthCodeProvider(MainAppFrame mainFrame, String prompt, ApplicationButton authRule) {
        this.mainFrame = mainFrame;
        this.prompt = new String(prompt);
        this.authRule  = authRule;
    }

    @Override
    public AuthCodeCall create() {        
        return new AuthCodeRequest(this);
    }
    
    @Override
    public boolean requiresAuth() {
        // Without a rule no code is required; with one, the answer is whether the rule's button is
        // visible for the auth-code permission.
        if (authRule==null)
            return false;
        else
            return authRule.isVisibleFor(Permission.AUTH_CODE);
    }    
}
