package com.lanrivel.privacyLock;

/**
 * Steps of the PIN screens. The switches in LockScreenActivity and LockViewModel rely on this
 * declaration order.
 */
public enum PinMode {
    /**
     * Declaration order matters here; add new steps only with the switches that depend on it in
     * view.
     */
    SET_PIN,
    CONFIRM_PIN,
    SETUP_COMPLETED,
    ALL_CLEAR,
    PIN_NOT_MATCHED,
    WRONG_PIN,
    RESET_PIN,
    RESET_WRONG_PIN,
    /**
     * PinSetupFragment goes back to this step once it has shown a wrong PIN.
     */
    NORMAL
}
