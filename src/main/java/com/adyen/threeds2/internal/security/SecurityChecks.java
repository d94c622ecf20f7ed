/*
 * Runs a fixed set of five device and app security checks once, when an instance is built, and
 * keeps the warnings they produce. The factory passes the application context and three values
 * read from ConfigParameters to collectWarnings. collectWarnings builds the checks through
 * createChecks and asks each in turn for a warning. Checks with nothing to report return null and
 * are left out, so the list may be empty, and getSecurityWarnings returns that same list without
 * running the checks again.
 */
package com.adyen.threeds2.internal.security;

import android.content.Context;

import com.adyen.threeds2.Warning;
import com.adyen.threeds2.internal.security.checker.SecurityCheckerImpl;
import com.adyen.threeds2.parameters.ConfigParameters;
import com.adyen.threeds2.util.AdyenConfigParameters;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * This class encapsulates the security warnings caught during the application execution.
 */
public final class SecurityChecks {

    private final List<Warning> warnings;

    /**
     * Instantiates a new {@link SecurityChecks} instance. Initializes the warnings list by checking for the device's security vulnerabilities.
     *
     * @param context The context whose application context is used.
     * @return The {@link SecurityChecks} instance.
     */
    public static SecurityChecks newInstance(final Context context,
                                             final ConfigParameters configParameters) {
        // Using the application context avoids holding a shorter-lived context, such as an
        // Activity, through the checks.
        return new SecurityChecks(context.getApplicationContext(), configParameters);
    }

    private SecurityChecks(final Context applicationContext,
                           final ConfigParameters configParameters) {
        // Reads the expected app signature as one value, and the trusted stores and malicious apps
        // as collections. All three go only to AppIntegrityCheck.
        warnings = collectWarnings(applicationContext,
                AdyenConfigParameters.getParamValue(configParameters, AdyenConfigParameters.SECURITY_APP_SIGNATURE),
                AdyenConfigParameters.getParamValues(configParameters, AdyenConfigParameters.SECURITY_TRUSTED_APP_STORES),
                AdyenConfigParameters.getParamValues(configParameters, AdyenConfigParameters.SECURITY_MALICIOUS_APPS));
    }

    /**
     * @return The list of security warnings.
     */
    public List<Warning> getSecurityWarnings() {
        // Returns the list filled at construction, not a copy, so it does not follow later changes
        // in device state.
        return warnings;
    }

    private static List<Warning> collectWarnings(final Context context,
                                                 final String expectedAppSignature,
                                                 final Collection<String> trustedApplicationStores,
                                                 final Collection<String> maliciousApps) {
        final List<Warning> warnings = new ArrayList<>();
        // Checks run in the order createChecks adds them, and that order is also the order of
        // warnings in the list.
        for (final SecurityCheck warningGenerator : createChecks(expectedAppSignature, trustedApplicationStores, maliciousApps)) {
            final Warning securityWarning = warningGenerator.generateWarning(context);
            if (securityWarning != null) {
                warnings.add(securityWarning);
            }
        }
        return warnings;
    }

    private static List<SecurityCheck> createChecks(final String expectedAppSignature,
                                                    final Collection<String> trustedApplicationStores,
                                                    final Collection<String> maliciousApps) {
        final List<SecurityCheck> checks = new ArrayList<>();
        // One checker instance is shared by all five checks.
        final SecurityCheckerImpl securityChecker = new SecurityCheckerImpl();

        checks.add(new DeviceIntegrityCheck(securityChecker));
        checks.add(new AppIntegrityCheck(expectedAppSignature, trustedApplicationStores, maliciousApps, securityChecker));
        checks.add(new EmulatorCheck(securityChecker));
        checks.add(new RuntimeIntegrityCheck(securityChecker));
        checks.add(new SystemIntegrityCheck(securityChecker));

        return checks;
    }
}
