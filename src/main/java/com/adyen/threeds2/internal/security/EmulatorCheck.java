/*
 * Plugs the emulator test into SecurityCheck. shouldWarn asks the given EmulatorSecurityChecker
 * whether the app runs in an emulator, and a positive answer is rated HIGH severity.
 */
package com.adyen.threeds2.internal.security;

import android.content.Context;

import com.adyen.threeds2.Warning;
import com.adyen.threeds2.internal.security.checker.EmulatorSecurityChecker;

final class EmulatorCheck extends SecurityCheck {

    private final EmulatorSecurityChecker emulatorChecker;

    EmulatorCheck(final EmulatorSecurityChecker emulatorChecker) {
        this.emulatorChecker = emulatorChecker;
    }

    @Override
    protected boolean shouldWarn(final Context context) {
        // The context is unused, and the answer depends only on the checker.
        return emulatorChecker.isRunningInEmulator();
    }

    @Override
    protected Warning.Severity getSeverity() {
        return Warning.Severity.HIGH;
    }

    @Override
    protected String getObfuscatedMessage() {
        return "";
    }

    @Override
    protected String getObfuscatedId() {
        return "";
    }
}
