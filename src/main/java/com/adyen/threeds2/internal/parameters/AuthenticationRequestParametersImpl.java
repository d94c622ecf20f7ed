/*
 * Holds the six values an authentication request needs, set once at construction and read back
 * through the interface getters. The constructor rejects a null for any of them and stores them
 * only after every check passes, so a new instance has all six set. clear() drops every reference,
 * and after that each getter returns null.
 */
package com.adyen.threeds2.internal.parameters;

import com.adyen.threeds2.AuthenticationRequestParameters;
import com.adyen.threeds2.exception.InvalidInputException;
import com.adyen.threeds2.internal.error.InputError;
import com.adyen.threeds2.internal.util.Preconditions;

public final class AuthenticationRequestParametersImpl implements AuthenticationRequestParameters {

    static {
        // Runs once when the class is loaded, before any constructor or the native method below
        // can be used.
        System.loadLibrary("");
    }

    private String deviceData;

    private String sdkAppId;

    private String sdkEphemeralPublicKey;

    private String sdkReferenceNumber;

    private String sdkTransactionId;

    private String messageVersion;

    /**
     * @throws InvalidInputException when any of the input parameters is {@code null}.
     */
    public AuthenticationRequestParametersImpl(final String sdkTransactionId,
                                               final String deviceData,
                                               final String sdkEphemeralPublicKey,
                                               final String sdkAppId,
                                               final String sdkReferenceNumber,
                                               final String messageVersion)
            throws InvalidInputException {
        // Checks run in parameter order, and the first null throws with its own InputError. For
        // example, a null deviceData with a valid sdkTransactionId fails on DEVICE_DATA before any
        // field is assigned.
        Preconditions.requireNonNull(sdkTransactionId, InputError.SDK_TRANSACTION_ID);
        Preconditions.requireNonNull(deviceData, InputError.DEVICE_DATA);
        Preconditions.requireNonNull(sdkEphemeralPublicKey, InputError.SDK_EPHEMERAL_PUBLIC_KEY);
        Preconditions.requireNonNull(sdkAppId, InputError.SDK_APP_ID);
        Preconditions.requireNonNull(sdkReferenceNumber, InputError.SDK_REFERENCE_NUMBER);
        Preconditions.requireNonNull(messageVersion, InputError.MESSAGE_VERSION);
        this.sdkTransactionId = sdkTransactionId;
        this.deviceData = deviceData;
        this.sdkEphemeralPublicKey = sdkEphemeralPublicKey;
        this.sdkAppId = sdkAppId;
        this.sdkReferenceNumber = sdkReferenceNumber;
        this.messageVersion = messageVersion;
    }

    public static native char C(int p0, int p1);

    /**
     * Nulls all six fields, so the non-null rule from the constructor no longer holds afterwards.
     */
    public void clear() {
        sdkTransactionId = null;
        deviceData = null;
        sdkEphemeralPublicKey = null;
        sdkAppId = null;
        sdkReferenceNumber = null;
        messageVersion = null;
    }

    @Override
    public String getDeviceData() {
        // Each getter returns the stored reference as is, or null once clear() has run.
        return deviceData;
    }

    @Override
    public String getSDKTransactionID() {
        return sdkTransactionId;
    }

    @Override
    public String getSDKAppID() {
        return sdkAppId;
    }

    @Override
    public String getSDKReferenceNumber() {
        return sdkReferenceNumber;
    }

    @Override
    public String getSDKEphemeralPublicKey() {
        return sdkEphemeralPublicKey;
    }

    @Override
    public String getMessageVersion() {
        return messageVersion;
    }
}
