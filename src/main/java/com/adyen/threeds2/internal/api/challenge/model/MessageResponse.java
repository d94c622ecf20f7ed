/*
 * Turns a JSON reply of the challenge protocol into a response object whose subclass is picked by
 * its message type, and checks the fields every reply shares. parse reads the message type and
 * hands the whole object to ChallengeMessageResponse or ErrorMessageResponse, and any other type
 * raises ThreeDS2ChallengeException. The base constructor reads the version and the transaction
 * identifiers, takes the ACS id from the subclass through readTransactionId, and reads the
 * optional extensions. The text of both exception messages comes from decryptString, which builds
 * a String from a slice of the static char table. clear wipes the held state once the response is
 * no longer needed.
 */
package com.adyen.threeds2.internal.api.challenge.model;

import android.graphics.PointF;
import android.telephony.cdma.CdmaCellLocation;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.ViewConfiguration;

import cipher.support.CipherCursor;

import com.adyen.threeds2.internal.api.JsonObjectExtensionsKt;
import com.adyen.threeds2.internal.api.challenge.input.CancelledChallengeInput;
import com.adyen.threeds2.internal.api.challenge.input.NoEntryChallengeInput;
import com.adyen.threeds2.internal.api.challenge.model.type.ErrorType;
import com.adyen.threeds2.internal.api.challenge.model.type.MessageType;
import com.adyen.threeds2.internal.deviceinfo.parameter.packagemanager.GetInstallerPackageName;
import com.adyen.threeds2.internal.exception.ThreeDS2ChallengeException;
import com.adyen.threeds2.internal.result.MessageField;
import com.adyen.threeds2.internal.result.ResultCode;
import com.adyen.threeds2.internal.result.models.TransactionIdentifiers;

import java.util.List;
import java.util.Locale;

import kotlinx.serialization.json.JsonArray;
import kotlinx.serialization.json.JsonObject;

/**
 * Class representing message response.
 */
public abstract class MessageResponse {
    /**
     * Not final because clear sets it to null; the getters return null after clear.
     */
    private MessageType messageType;
    private String messageVersion;
    private final TransactionIdentifiers transactionIdentifiers;
    /**
     * Null when the reply has no extension array; otherwise holds at most ten entries, because the
     * constructor rejects more.
     */
    private List<MessageExtension> extensions;

    /**
     * Parse a {@link MessageResponse} from a JSON representation.
     *
     * @param responseJson the response as a JSON object.
     * @return the parsed response that can either be a {@link ChallengeMessageResponse} or an
     * {@link ErrorMessageResponse}
     * @throws ThreeDS2ChallengeException if the message cannot be parsed
     */
    @SuppressWarnings("WeakerAccess")
    public static MessageResponse parse(JsonObject responseJson) throws ThreeDS2ChallengeException {
        String messageTypeStr = JsonObjectExtensionsKt.getString(responseJson, MessageField.MESSAGE_TYPE).getOrThrow();

        // MessageType.of is called a second time by the constructor of the chosen subclass, so
        // both places see the same type string.
        switch (MessageType.of(messageTypeStr)) {
            case CHALLENGE_RESPONSE:
                return new ChallengeMessageResponse(responseJson);
            case ERROR:
                return new ErrorMessageResponse(responseJson);
            default: {
                // The sign of a zero length gives key 0, the empty trimmed length gives 23 chars,
                // and the right shift by 16 gives offset 0 for any fade duration below 65536, so
                // the first 23 table chars form the message prefix.
                float length = PointF.length(0.0F, 0.0F);
                Object[] messageHolder = new Object[1];
                decryptString((char) (length > 0.0F ? 1 : length == 0.0F ? 0 : -1),
                        23 - TextUtils.getTrimmedLength(""),
                        ViewConfiguration.getScrollBarFadeDuration() >> 16,
                        messageHolder);
                // The raw type string is appended so the error shows the value that was rejected.
                throw new ThreeDS2ChallengeException(((String) messageHolder[0]).intern() + messageTypeStr,
                        ErrorType.MESSAGE_RECEIVED_INVALID,
                        ResultCode.INVALID_MESSAGE_TYPE);
            }
        }
    }

    /**
     * Runs from the base constructor before any subclass field initialisers or constructor body,
     * so implementations must not rely on subclass fields.
     */
    abstract String readTransactionId(JsonObject jsonObject, MessageField messageField) throws ThreeDS2ChallengeException;

    /**
     * If true, {@link MessageRequest}s created for this {@link MessageResponse} should be encrypted.
     */
    @SuppressWarnings("WeakerAccess")
    public abstract boolean requiresEncryption();

    /**
     * Package-private, so only subclasses in this package create instances, and normally only
     * through parse.
     */
    @SuppressWarnings("ConstantConditions")
    MessageResponse(JsonObject responseJson) throws ThreeDS2ChallengeException {
        messageType = MessageType.of(JsonObjectExtensionsKt.getString(responseJson, MessageField.MESSAGE_TYPE).getOrThrow());

        messageVersion = JsonObjectExtensionsKt.getString(responseJson, MessageField.MESSAGE_VERSION).getOrThrow();

        transactionIdentifiers = new TransactionIdentifiers(
                JsonObjectExtensionsKt.getUuid(responseJson, MessageField.SDK_TRANSACTION_ID).getOrThrow(),
                JsonObjectExtensionsKt.getUuid(responseJson, MessageField.THREEDS_SERVER_TRANSACTION_ID).getOrThrow(),
                readTransactionId(responseJson, MessageField.ACS_TRANSACTION_ID),
                null
        );

        JsonArray messageExtensionArray = JsonObjectExtensionsKt.getOptJsonArray(responseJson, MessageField.MESSAGE_EXTENSION).getOrThrow();

        // A missing array leaves extensions null rather than an empty list, and the check below
        // and clear both allow for this.
        extensions = messageExtensionArray == null ? null : MessageExtension.parseList(messageExtensionArray);

        // Ten extensions are accepted; an eleventh raises TOO_MANY_MESSAGE_EXTENSIONS.
        if (extensions != null && extensions.size() > 10) {
            double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
            Object[] formatHolder = new Object[1];
            // A zero result gives sign 0, so the key is 4048; the empty string gives 25 chars, and
            // '0' has no mirror, so the offset is 71 - 48 = 23, which covers table chars 23 to 47.
            decryptString((char) ((convertQuartSecToDecDegrees > 0.0 ? 1 : convertQuartSecToDecDegrees == 0.0 ? 0 : -1) + 4048),
                    TextUtils.getOffsetAfter("", 0) + 25,
                    71 - AndroidCharacter.getMirror('0'),
                    formatHolder);
            throw new ThreeDS2ChallengeException(
                    String.format(Locale.ENGLISH, ((String) formatHolder[0]).intern(), extensions.size()),
                    ErrorType.DATA_ELEMENT_INVALID_FORMAT,
                    ResultCode.TOO_MANY_MESSAGE_EXTENSIONS);
        }
    }

    public MessageType getMessageType() {
        return messageType;
    }

    public String getMessageVersion() {
        return messageVersion;
    }

    @SuppressWarnings("WeakerAccess")
    public TransactionIdentifiers getTransactionIdentifiers() {
        return transactionIdentifiers;
    }

    /**
     * transactionIdentifiers is final, so it is destroyed in place instead of being set to null.
     */
    public void clear() {
        messageType = null;
        messageVersion = null;
        transactionIdentifiers.destroy();
        if (extensions != null) {
            // Each non-null extension clears its own data before the list is emptied and dropped.
            for (MessageExtension messageExtension : extensions) {
                if (messageExtension != null) {
                    messageExtension.clear();
                }
            }
            extensions.clear();
            extensions = null;
        }
    }

    // Decodes i chars of encodedChars starting at offset i2 with key c and stores the result in objArr[0].
    private static void decryptString(char c, int i, int i2, Object[] objArr) {
        CipherCursor altitude = new CipherCursor();
        // The first pass keeps the decoded values as longs and the second pass narrows each one to
        // a char.
        long[] jArr = new long[i];
        altitude.position = 0;
        int index = flowCounter + 75;
        flowIndex = index % 128;
        int i3 = index % 2;
        // i4 becomes 72 while chars remain and stays 66 when none do, and 66 ends the loop.
        while (true) {
            int i4 = 66;
            if (altitude.position < i) {
                i4 = 72;
            }
            if (i4 == 66) {
                break;
            }
            int i5 = flowCounter + 89;
            flowIndex = i5 % 128;
            if (i5 % 2 != 0) {
                // Each output char depends on the table char at offset i2 plus its position, the
                // position itself, decryptKey and the key c.
                jArr[altitude.position] = GetInstallerPackageName.Companion.decodeChar(NoEntryChallengeInput.toCharCode(encodedChars[altitude.position + i2]), altitude.position, decryptKey, c);
            } else {
                jArr[altitude.position] = GetInstallerPackageName.Companion.decodeChar(NoEntryChallengeInput.toCharCode(encodedChars[i2 % altitude.position]), altitude.position, decryptKey, c);
            }
            CancelledChallengeInput.advance(altitude, altitude);
        }
        char[] cArr = new char[i];
        altitude.position = 0;
        while (altitude.position < i) {
            int index2 = flowIndex + 61;
            flowCounter = index2 % 128;
            if (index2 % 2 != 0) {
                cArr[altitude.position] = (char) jArr[altitude.position];
                CancelledChallengeInput.advance(altitude, altitude);
                throw null;
            } else {
                cArr[altitude.position] = (char) jArr[altitude.position];
                CancelledChallengeInput.advance(altitude, altitude);
            }
        }
        // Callers read the result from objArr[0] and intern it before use.
        objArr[0] = new String(cArr);
    }

    /**
     * Static counters that every decryptString call changes; the parity of each sum picks which
     * branch of the loops runs.
     */
    private static int flowCounter = 0;
    private static int flowIndex = 1;
    private static long decryptKey = -5099366404576750824L;
    /**
     * 48 chars: parse decodes offsets 0 to 22 and the constructor decodes offsets 23 to 47.
     */
    private static char[] encodedChars = {'\uaa01', '\u5376', '\u589e', '\u41d9', '\u4f64', '\u74b1', '\u7dcc', '\u7b58',
            '\u60ba', '\u69fd', '\u171b', '\u1c48', '\u05e7', '\u0336', '\u085b', '\u319d', '\u3f68', '\u246c',
            '\u2d91', '\u2ac8', '\ud06d', '\ud9e2', '\uc688', '\ua5cc', '\u5ca7', '\u5757', '\u4e48', '\u40b5',
            '\u7b69', '\u7216', '\u74d1', '\u6f38', '\u662d', '\u18c0', '\u139c', '\u0a3d', '\u0ce6', '\u078b',
            '\u3e41', '\u30f7', '\u2ba6', '\u224b', '\u2548', '\udff0', '\ud62d', '\uc91c', '\uc381', '\ufa36'};

}
