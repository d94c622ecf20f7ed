/*
 * Runs the message exchange of a 3-D Secure 2 challenge and reports its progress to a
 * ChallengeStatusListener. startChallenge sets up the client, a request counter and a timeout
 * timer, then sends the first ChallengeMessageRequest. The client calls back through onResponse
 * and onFailure, and those results are turned into the listener's received, completed, cancelled,
 * protocolError or runtimeError calls. A single shared instance holds the request, response and
 * listener state, and timerStarted gates every step, so nothing runs before startChallenge or
 * after reset. Internal steps are routed through dispatch by an integer computed from its
 * arguments.
 */
package com.adyen.threeds2.internal;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.media.AudioTrack;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.core.util.Consumer;

import cipher.state.DecoderState;

import com.adyen.threeds2.CompletionEvent;
import com.adyen.threeds2.ProtocolErrorEvent;
import com.adyen.threeds2.RuntimeErrorEvent;
import com.adyen.threeds2.internal.api.Callback;
import com.adyen.threeds2.internal.api.challenge.ThreeDS2ChallengeClient;
import com.adyen.threeds2.internal.api.challenge.input.CancelledChallengeInput;
import com.adyen.threeds2.internal.api.challenge.input.ChallengeInput;
import com.adyen.threeds2.internal.api.challenge.model.Challenge;
import com.adyen.threeds2.internal.api.challenge.model.ChallengeMessageRequest;
import com.adyen.threeds2.internal.api.challenge.model.ChallengeMessageResponse;
import com.adyen.threeds2.internal.api.challenge.model.ErrorMessageResponse;
import com.adyen.threeds2.internal.api.challenge.model.MessageRequest;
import com.adyen.threeds2.internal.api.challenge.model.MessageResponse;
import com.adyen.threeds2.internal.api.challenge.model.type.ErrorType;
import com.adyen.threeds2.internal.api.challenge.model.type.ErrorTypeKt;
import com.adyen.threeds2.internal.api.challenge.model.type.MessageType;
import com.adyen.threeds2.internal.api.challenge.model.type.TransactionStatusType;
import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameterResult;
import com.adyen.threeds2.internal.error.RuntimeError;
import com.adyen.threeds2.internal.event.CompletionEventImpl;
import com.adyen.threeds2.internal.event.ErrorMessageImpl;
import com.adyen.threeds2.internal.event.ProtocolErrorEventImpl;
import com.adyen.threeds2.internal.exception.ThreeDS2ChallengeException;
import com.adyen.threeds2.internal.jose.jwe.CryptoContext;
import com.adyen.threeds2.internal.result.AdditionalDetailsUtilsKt;
import com.adyen.threeds2.internal.result.MessageField;
import com.adyen.threeds2.internal.result.ResultCode;
import com.adyen.threeds2.internal.result.models.TransactionIdentifiers;
import com.adyen.threeds2.internal.security.checker.MaliciousApps;
import com.adyen.threeds2.internal.util.DestroyableString;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

// Class managing the challenge messages exchange flow
public final class ThreeDS2ChallengeHandler implements Callback<MessageResponse> {

    // Encoded string data and keys used by decodeString
    private static byte[] encodedBytes;
    private static int charKey;
    private static int offsetKey;
    private static int lengthKey;
    private static short[] encodedShorts;

    // The handler instance
    private static ThreeDS2ChallengeHandler instance;
    // The ThreeDS2ChallengeClient to perform the challenge calls
    private ThreeDS2ChallengeClient client;
    // The Timer for the challenge timeout
    private Timer timer;
    // Counter for the messages sent SDK -> ACS
    private AtomicInteger sdkCounter;

    // The last message request sent
    private MessageRequest lastRequest;
    // The last message response received
    private MessageResponse messageResponse;
    // The listener notified of the challenge status
    private ChallengeStatusListener statusListener;
    // The initial challenge message request
    private ChallengeMessageRequest challengeRequest;
    // The timer started
    private boolean timerStarted;

    static {
        initCipherData();
    }

    // Routes to the step selected by first + second
    public static Object dispatch(Object[] args, int first, int second, int third) {
        // The route is computed from the first two arguments only, so each call site's pair picks
        // the step. For example, -449906152 + 449906154 = 2 selects sendMessageRequest, and
        // 657800303 + -657800303 = 0 falls to the default branch.
        int notFirst = ~first;
        int notSecond = ~second;
        // Evaluates to first + second
        int route = first * 491 + second * -489 + (notFirst | notSecond | ~third) * -490
                + (~(first | notSecond) | ~(notSecond | third)) * 490 + notFirst * 490;
        // Routes 1 to 5 map to the steps below, and any other sum goes to
        // handleInvalidMessageType. The third argument does not change the outcome.
        switch (route) {
            case 1:
                // Route 1, reached from sendMessageRequest with the request and the handler's
                // counter.
                return assignSdkCounter(args);
            case 2:
                // Route 2, used by submitRequest and case 5 to put a request on the wire.
                return sendMessageRequest(args);
            case 3:
                // Route 3, reached from onFailure to report a protocol error event to the
                // listener.
                return sendProtocolError(args);
            case 4:
                // Route 4, used by every notify method to fetch the listener only while a
                // challenge is active.
                return getActiveListener(args);
            case 5: {
                ThreeDS2ChallengeHandler handler = (ThreeDS2ChallengeHandler) args[0];
                ErrorType type = (ErrorType) args[1];
                String message = (String) args[2];
                MessageRequest request = (MessageRequest) args[3];
                // Route 5 turns the error type and message into an error message request built
                // from the failed request. It then re-enters dispatch as route 2, so the error is
                // sent to the server through sendMessageRequest like any other request.
                dispatch(new Object[]{handler, ErrorTypeKt.toErrorMessageRequest(type, request, message)},
                        -449906152, 449906154, System.identityHashCode(handler));
                return null;
            }
            default:
                // Route 0, used when a response has an unexpected message type, lands here.
                return handleInvalidMessageType(args);
        }
    }

    // Returns the shared handler instance
    public static synchronized ThreeDS2ChallengeHandler getInstance() {
        // Lazy creation under the class lock. After reset sets instance to null, the next call
        // builds a fresh, inactive handler.
        if (instance == null) {
            instance = new ThreeDS2ChallengeHandler();
        }
        return instance;
    }

    private ThreeDS2ChallengeHandler() {
    }

    // Submits the user challenge input
    public final void submitChallengeInput(ChallengeInput input, String message) {
        // Input is dropped unless a challenge is active and at least one response has been
        // received.
        if (isInactive()) return;
        // The new request reuses the transaction identifiers, app URL and message version of the
        // initial request. This is why sendMessageRequest never clears challengeRequest. A null
        // message stays null and is not wrapped in a DestroyableString.
        ifNotNull(messageResponse, response -> {
            submitRequest(new ChallengeMessageRequest(
                    challengeRequest.getTransactionIdentifiers().copy(),
                    challengeRequest.getThreeDSRequestorAppURL() != null ? challengeRequest.getThreeDSRequestorAppURL().getValue() : null,
                    challengeRequest.getMessageVersion().getValue(),
                    input,
                    message != null ? new DestroyableString(message) : null));
        });
    }

    // Resets this handler and the ChallengeClient
    final synchronized void reset() {
        // Returns early when no challenge is active, so calling reset twice is harmless.
        if (isInactive()) return;
        if (client != null) {
            client.clear();
            client = null;
        }
        sdkCounter = null;
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (lastRequest != null) {
            lastRequest.clear();
            lastRequest = null;
        }
        if (messageResponse != null) {
            messageResponse.clear();
            messageResponse = null;
        }
        if (statusListener != null) {
            statusListener = null;
        }
        if (challengeRequest != null) {
            challengeRequest.clear();
            challengeRequest = null;
        }
        // Clearing timerStarted makes isInactive true, so late callbacks from the client or the
        // timer return without acting.
        timerStarted = false;
        // Dropping the shared reference makes the next getInstance create a new handler rather
        // than reuse this one.
        instance = null;
    }

    // Sends the initial challenge message request
    final void startChallenge(String endpointUrl, CryptoContext cryptoContext, ChallengeMessageRequest challengeRequest, int timeoutMinutes, ChallengeStatusListener statusListener) {
        // initialize must run first. sendMessageRequest returns early while timerStarted is false,
        // and it needs the client and sdkCounter that initialize creates.
        initialize(endpointUrl, cryptoContext, timeoutMinutes, statusListener);
        // Kept for the whole challenge as the template for later requests and as the source of the
        // message version in error events.
        this.challengeRequest = challengeRequest;
        submitRequest(challengeRequest);
    }

    // Called when the challenge times out: sends a timed-out error message and notifies the listener
    final void onTimeout() {
        if (isInactive()) return;
        // When a request has been sent, the server is told the transaction timed out. The listener
        // is notified afterwards even if no request exists.
        ifNotNull(lastRequest, request -> {
            long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
            byte xorKey = (byte) (Color.blue(0) + 63);
            float minVolume = AudioTrack.getMinVolume();
            int offset = -1170084769 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1);
            int seed = 1858702139 - TextUtils.indexOf("", "", 0);
            short shift = (short) Color.argb(0, 0, 0, 0);
            Object[] decoded = new Object[1];
            // The decoded text becomes the error message that is sent with the timeout error
            // request.
            decodeString(58 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1), xorKey, offset,
                    seed, shift, decoded);
            // The pair -449906152 and 449906154 sums to 2, so the error request goes out through
            // sendMessageRequest.
            dispatch(new Object[]{this, ErrorTypeKt.toErrorMessageRequest(ErrorType.TRANSACTION_TIMED_OUT, request,
                    ((String) decoded[0]).intern())}, -449906152, 449906154, System.identityHashCode(this));
        });
        // The listener sees timedout after the error request has been handed to the client.
        notifyTimedOut();
    }

    private static Object sendMessageRequest(Object[] args) {
        ThreeDS2ChallengeHandler handler = (ThreeDS2ChallengeHandler) args[0];
        MessageRequest request = (MessageRequest) args[1];
        // Requests submitted after reset, or before startChallenge, are discarded.
        if (handler.isInactive()) {
            return null;
        }
        // Only challenge requests trigger processing, so error message requests sent here do not
        // show a processing state.
        if (request instanceof ChallengeMessageRequest) {
            handler.notifyProcessing();
        }
        // The pair sums to 1, routing to assignSdkCounter. Each request is stamped with the next
        // counter value before it is stored or sent.
        ifNotNull(handler.sdkCounter, counter -> {
            dispatch(new Object[]{request, counter}, -1505146430, 1505146431, (int) System.currentTimeMillis());
        });
        MessageRequest messageRequest = handler.lastRequest;
        // The previous request is cleared once it is superseded, except for the initial
        // challengeRequest. That request is still read by submitChallengeInput and by error
        // reporting.
        if (messageRequest != null && handler.challengeRequest != messageRequest) {
            messageRequest.clear();
        }
        // lastRequest must be set before submit, because responses are checked against its version
        // and counter.
        handler.lastRequest = request;
        // After reset the client is null and nothing is sent.
        ifNotNull(handler.client, client -> {
            client.submit(request);
        });
        return null;
    }

    private static Object assignSdkCounter(Object[] args) {
        MessageRequest request = (MessageRequest) args[0];
        AtomicInteger counter = (AtomicInteger) args[1];
        // getAndIncrement gives the first request 0, the next 1, and so on. The value is later
        // compared with the response's acsCounterAtoS.
        request.setSdkCounterStoA(counter.getAndIncrement());
        return null;
    }

    private static Object handleInvalidMessageType(Object[] args) {
        ThreeDS2ChallengeHandler handler = (ThreeDS2ChallengeHandler) args[0];
        MessageRequest messageRequest = (MessageRequest) args[1];
        TransactionIdentifiers transactionIdentifiers = messageRequest.getTransactionIdentifiers();
        int encodedLength = 49 - TextUtils.getOffsetAfter("", 0);
        byte xorKey = (byte) (127 - (android.os.Process.myPid() >> 22));
        int offset = TextUtils.getTrimmedLength("") - 1170084819;
        int seed = 1858702127 - View.MeasureSpec.makeMeasureSpec(0, 0);
        short shift = (short) Gravity.getAbsoluteGravity(0, 0);
        Object[] decoded = new Object[1];
        // The decoded text is the message of the invalid-message-type protocol error below.
        decodeString(encodedLength, xorKey, offset, seed, shift, decoded);
        // The error carries the identifiers of the request being answered and the version of the
        // initial request, with no specific message field.
        handler.notifyProtocolError(ErrorTypeKt.toProtocolErrorEvent(ErrorType.MESSAGE_RECEIVED_INVALID, transactionIdentifiers,
                ((String) decoded[0]).intern(), ResultCode.INVALID_MESSAGE_TYPE, MessageField.NONE,
                handler.challengeRequest.getMessageVersion().getValue()));
        return null;
    }

    // Called when a challenge message response is received by the ChallengeClient
    @Override
    public final void onResponse(MessageResponse messageResponse) {
        handleResponse(messageResponse);
    }

    // Called when the ChallengeClient reports a failure
    @Override
    public final void onFailure(Throwable cause, String msg) {
        if (isInactive()) return;
        // Only ThreeDS2ChallengeException carries an error type. Any other throwable is reported
        // as an unknown runtime error.
        if (cause instanceof ThreeDS2ChallengeException) {
            ThreeDS2ChallengeException exception = (ThreeDS2ChallengeException) cause;
            ErrorType errorType = exception.getProtocolErrorType();
            String message = exception.getMessage();
            // An error message is sent to the server unless the connection itself failed, or the
            // error is an invalid-format error whose message contains the decoded marker text. A
            // timeout, for example, still sends one.
            if (!isConnectionFailure(errorType) && !isDataElementInvalidFormat(exception)) {
                // Report the error to the ACS via an ErrorMessageRequest
                ifNotNull(lastRequest, request -> {
                    dispatch(new Object[]{this, errorType, message, request}, 1518687691, -1518687686, System.identityHashCode(this));
                });
            }
            // The pair below sums to 3 and reports a protocol error. Timeouts and connection
            // failures skip it and fall through to a runtime error instead.
            if (!isTimeout(errorType) && !isConnectionFailure(errorType)) {
                // Protocol Error, report a ProtocolErrorEvent to the listener
                ifNotNull(lastRequest, request -> {
                    dispatch(new Object[]{this, errorType, message, exception, request}, 1004463591, -1004463588, System.identityHashCode(this));
                });
                return;
            }
            // Timeout or connection failure, report a RuntimeErrorEvent to the listener
            notifyRuntimeError(ErrorTypeKt.toRuntimeErrorEvent(errorType, lastRequest.getTransactionIdentifiers(), message, exception.getResultCode(), challengeRequest.getMessageVersion().getValue()));
        } else {
            // The unknown-error text is the client's msg, then the decoded separator text, then
            // the cause's localized message, joined in that order.
            StringBuilder builder = new StringBuilder().append(msg);
            int encodedLength = (KeyEvent.getMaxKeyCode() >> 16) - 1;
            byte xorKey = (byte) (11 - TextUtils.getOffsetAfter("", 0));
            int offset = -1170084911 - (ViewConfiguration.getPressedStateDuration() >> 16);
            float maxVolume = AudioTrack.getMaxVolume();
            int seed = 1858702065 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1);
            short shift = (short) (ViewConfiguration.getWindowTouchSlop() >> 8);
            Object[] decoded = new Object[1];
            decodeString(encodedLength, xorKey, offset, seed, shift, decoded);
            String errorMessage = builder.append(((String) decoded[0]).intern()).append(cause.getLocalizedMessage()).toString();
            notifyRuntimeError(RuntimeError.UNKNOWN.toUnknownRuntimeErrorEvent(errorMessage));
        }
    }

    private static Object sendProtocolError(Object[] args) {
        ThreeDS2ChallengeHandler handler = (ThreeDS2ChallengeHandler) args[0];
        ErrorType errorType = (ErrorType) args[1];
        String message = (String) args[2];
        ThreeDS2ChallengeException exception = (ThreeDS2ChallengeException) args[3];
        MessageRequest messageRequest = (MessageRequest) args[4];
        // The result code and message field come from the exception. The version comes from the
        // initial challenge request, not from the failed one.
        handler.notifyProtocolError(ErrorTypeKt.toProtocolErrorEvent(errorType, messageRequest.getTransactionIdentifiers(), message, exception.getResultCode(), exception.getMessageField(), handler.challengeRequest.getMessageVersion().getValue()));
        return null;
    }

    private static boolean isDataElementInvalidFormat(ThreeDS2ChallengeException exception) {
        // Only invalid-format errors are examined. For these, the result depends on whether the
        // exception message contains the decoded text.
        if (exception.getProtocolErrorType().equals(ErrorType.DATA_ELEMENT_INVALID_FORMAT)) {
            String message = exception.getMessage();
            int encodedLength = View.MeasureSpec.getMode(0) + 25;
            float maxVolume = AudioTrack.getMaxVolume();
            byte xorKey = (byte) ((maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 29);
            int offset = -1170084911 - (ViewConfiguration.getEdgeSlop() >> 16);
            int seed = 1858702126 - TextUtils.lastIndexOf("", '0', 0, 0);
            short shift = (short) (TextUtils.lastIndexOf("", '0') + 1);
            Object[] decoded = new Object[1];
            decodeString(encodedLength, xorKey, offset, seed, shift, decoded);
            // A match makes onFailure skip sending the error message to the server. The listener
            // is still told of the protocol error.
            if (message.contains(((String) decoded[0]).intern())) {
                return true;
            }
        }
        return false;
    }

    private static boolean isConnectionFailure(ErrorType errorType) {
        // Written with the constant first so a null error type gives false instead of throwing.
        return ErrorType.SYSTEM_CONNECTION_FAILURE.equals(errorType);
    }

    private static boolean isTimeout(ErrorType errorType) {
        // Same null-tolerant comparison as isConnectionFailure, used to route timeouts to a
        // runtime error.
        return ErrorType.TRANSACTION_TIMED_OUT.equals(errorType);
    }

    private static <T> void ifNotNull(T t, Consumer<T> consumer) {
        // A null value skips the consumer silently, so many paths here do nothing when lastRequest
        // is null.
        if (t != null) {
            consumer.accept(t);
        }
    }

    /**
     * Handles a message response, or its absence, from the ChallengeClient
     */
    private void handleResponse(MessageResponse messageResponse) {
        if (isInactive()) return;

        // A null response is handled separately in the else branch below.
        if (messageResponse != null) {
            // The previous response is cleared before being replaced, so only the latest one is
            // held. submitChallengeInput checks that field.
            if (this.messageResponse != null) {
                this.messageResponse.clear();
                this.messageResponse = null;
            }
            this.messageResponse = messageResponse;
            // The response is stored before dispatching on its type, so even an unexpected type
            // counts as received for submitChallengeInput.
            switch (messageResponse.getMessageType()) {
                case CHALLENGE_RESPONSE:
                    handleChallengeResponse((ChallengeMessageResponse) messageResponse);
                    return;
                case ERROR:
                    handleErrorResponse((ErrorMessageResponse) messageResponse);
                    return;
                // The pair 657800303 and -657800303 sums to 0, which reaches
                // handleInvalidMessageType.
                default:
                    ifNotNull(lastRequest, request -> {
                        dispatch(new Object[]{this, request}, 657800303, -657800303, System.identityHashCode(this));
                    });
                    return;
            }
        } else {
            // An empty reply to a sent error message is treated as the end of the exchange. Any
            // other empty reply is a protocol error.
            ifNotNull(lastRequest, request -> {
                // Completes with transaction status Y when the last request was an error message.
                if (MessageType.ERROR.equals(request.getMessageType())) {
                    notifyCompleted(new CompletionEventImpl(request.getTransactionIdentifiers()
                            .getSdkTransactionId(), TransactionStatusType.Y.getValue()));
                    return;
                }
                TransactionIdentifiers transactionIdentifiers = request.getTransactionIdentifiers();
                int encodedLength = (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 39;
                byte xorKey = (byte) (54 - (ViewConfiguration.getEdgeSlop() >> 16));
                int offset = -1170084859 - TextUtils.getTrimmedLength("");
                int seed = 1858702127 + (ViewConfiguration.getMaximumFlingVelocity() >> 16);
                short shift = (short) (ImageFormat.getBitsPerPixel(0) + 1);
                Object[] decoded = new Object[1];
                decodeString(encodedLength, xorKey, offset, seed, shift, decoded);
                // An empty reply to a challenge request is reported with ResultCode.EMPTY_MESSAGE
                // and the decoded text as its message.
                notifyProtocolError(ErrorTypeKt.toProtocolErrorEvent(ErrorType.MESSAGE_RECEIVED_INVALID, transactionIdentifiers,
                        ((String) decoded[0]).intern(), ResultCode.EMPTY_MESSAGE, MessageField.NONE,
                        challengeRequest.getMessageVersion().getValue()));
            });
            return;
        }
    }

    private void handleChallengeResponse(ChallengeMessageResponse challengeMessageResponse) {
        ifNotNull(lastRequest, request -> {
            // The checks run in order: version first, then counter, then completion. Only the
            // first failing check is reported.
            if (!request.getMessageVersion().getValue().equals(challengeMessageResponse.getMessageVersion())) {
                notifyRuntimeError(RuntimeError.MESSAGE_VERSIONS_MISMATCH.toRuntimeErrorEvent());
            } else if (request.getSdkCounterStoA() != challengeMessageResponse.getAcsCounterAtoS()) {
                notifyRuntimeError(RuntimeError.MESSAGE_INDICES_MISMATCH.toRuntimeErrorEvent());
            } else if (challengeMessageResponse.isChallengeCompleted()) {
                // A completed challenge is reported as cancelled when the request that ended it
                // carried a CancelledChallengeInput.
                if (isChallengeCancelled()) {
                    notifyCancelled();
                } else {
                    notifyCompleted(new CompletionEventImpl(
                            challengeMessageResponse.getTransactionIdentifiers().getSdkTransactionId(),
                            challengeMessageResponse.getTransStatus()));
                }
            } else {
                // An unfinished challenge passes the next screen to the listener. The user's
                // answer then comes back through submitChallengeInput.
                notifyReceived(challengeMessageResponse.getChallenge());
            }
        });
    }

    private void handleErrorResponse(ErrorMessageResponse errorMessageResponse) {
        ifNotNull(lastRequest, request -> {
            // The server's error code, description and detail are forwarded unchanged. The
            // additional details are built from the code mapped to a result code, together with
            // the response's identifiers and version.
            notifyProtocolError(new ProtocolErrorEventImpl(
                    request.getTransactionIdentifiers().getSdkTransactionId(),
                    new ErrorMessageImpl(
                            request.getTransactionIdentifiers().getSdkTransactionId(),
                            errorMessageResponse.getErrorCode(),
                            errorMessageResponse.getErrorDescription(),
                            errorMessageResponse.getErrorDetail()),
                    AdditionalDetailsUtilsKt.getBase64EncodedAdditionalDetails(
                            AdditionalDetailsUtilsKt.toResultCode(errorMessageResponse.getErrorCode()),
                            null,
                            errorMessageResponse.getTransactionIdentifiers(),
                            errorMessageResponse.getMessageVersion())));
        });
    }

    private boolean isChallengeCancelled() {
        // This is false for error message requests and for challenge requests with any other kind
        // of input.
        return lastRequest instanceof ChallengeMessageRequest && (((ChallengeMessageRequest) lastRequest).getChallengeInput() instanceof CancelledChallengeInput);
    }

    /*
     * Initializes the ChallengeClient, the timer timeout and the sdkCounter
     */
    private synchronized void initialize(String endpointUrl, CryptoContext cryptoContext, int timeoutMinutes, ChallengeStatusListener challengeStatusListener) {
        // The handler passes itself as the callback, so the client's results arrive at onResponse
        // and onFailure.
        client = new ThreeDS2ChallengeClient(endpointUrl, cryptoContext, this);
        statusListener = challengeStatusListener;
        sdkCounter = new AtomicInteger();
        timer = new Timer();
        // The timeout is given in minutes. For example, 5 schedules the task 300000 ms later, and
        // reset cancels it.
        timer.schedule(new TimeoutTask(), TimeUnit.MINUTES.toMillis(timeoutMinutes));
        // Setting this flag last marks the challenge active only after the client, listener and
        // counter exist.
        timerStarted = true;
    }

    // Notifies the listener that the challenge was cancelled
    private void notifyCancelled() {
        // Unlike the other notify methods, this one checks activity here as well.
        // getActiveListener already returns null when the challenge is inactive.
        if (isInactive()) {
            return;
        }
        // The pair 321331859 and -321331855 sums to 4, which routes to getActiveListener.
        ChallengeStatusListener statusListener = (ChallengeStatusListener) dispatch(new Object[]{this}, 321331859, -321331855, System.identityHashCode(this));
        if (statusListener != null) {
            statusListener.cancelled();
        }
    }

    // Notifies the listener that the challenge is being processed
    private void notifyProcessing() {
        // No activity check is made here. After reset, getActiveListener returns null and the call
        // is skipped.
        ChallengeStatusListener statusListener = (ChallengeStatusListener) dispatch(new Object[]{this}, 321331859, -321331855, System.identityHashCode(this));
        if (statusListener != null) {
            statusListener.processing();
        }
    }

    // Passes a received challenge to the listener
    private void notifyReceived(Challenge challenge) {
        ChallengeStatusListener statusListener = (ChallengeStatusListener) dispatch(new Object[]{this}, 321331859, -321331855, System.identityHashCode(this));
        if (statusListener != null) {
            statusListener.received(challenge);
        }
    }

    // Notifies the listener that the challenge is completed
    private void notifyCompleted(CompletionEvent completionEvent) {
        ChallengeStatusListener statusListener = (ChallengeStatusListener) dispatch(new Object[]{this}, 321331859, -321331855, System.identityHashCode(this));
        if (statusListener != null) {
            statusListener.completed(completionEvent);
        }
    }

    // Notifies the listener of a timeout
    private void notifyTimedOut() {
        ChallengeStatusListener statusListener = (ChallengeStatusListener) dispatch(new Object[]{this}, 321331859, -321331855, System.identityHashCode(this));
        if (statusListener != null) {
            statusListener.timedout();
        }
    }

    // Sends the listener a ProtocolErrorEvent
    private void notifyProtocolError(ProtocolErrorEvent protocolErrorEvent) {
        ChallengeStatusListener statusListener = (ChallengeStatusListener) dispatch(new Object[]{this}, 321331859, -321331855, System.identityHashCode(this));
        if (statusListener != null) {
            statusListener.protocolError(protocolErrorEvent);
        }
    }

    // Sends the listener a RuntimeErrorEvent
    private void notifyRuntimeError(RuntimeErrorEvent runtimeErrorEvent) {
        ChallengeStatusListener statusListener = (ChallengeStatusListener) dispatch(new Object[]{this}, 321331859, -321331855, System.identityHashCode(this));
        if (statusListener != null) {
            statusListener.runtimeError(runtimeErrorEvent);
        }
    }

    private static Object getActiveListener(Object[] args) {
        ThreeDS2ChallengeHandler handler = (ThreeDS2ChallengeHandler) args[0];
        // The listener is exposed only while a challenge is active, so notifications after reset
        // or before start are dropped.
        if (handler.timerStarted) {
            return handler.statusListener;
        }
        return null;
    }

    // Whether no challenge flow is active
    private boolean isInactive() {
        // The flag is set by initialize and cleared by reset, so it serves as the active state for
        // the whole handler.
        return !timerStarted;
    }

    // Decodes an obfuscated string into out[0]
    private static void decodeString(int encodedLength, byte xorKey, int offset, int seed, short shift, Object[] out) {
        DecoderState state = new DecoderState();
        StringBuilder builder = new StringBuilder();
        // An unmasked result of -1 means the length is not given by the caller and is read from
        // the table at the given offset.
        int length = MaliciousApps.unmask(encodedLength, lengthKey);
        // When the length comes from the table, the start index moves one further below.
        boolean lengthFromTable = length == -1;
        if (lengthFromTable) {
            byte[] data = encodedBytes;
            if (data != null) {
                int dataLength = data.length;
                byte[] transformed = new byte[dataLength];
                for (int index = 0; index < dataLength; index++) {
                    transformed[index] = DeviceParameterResult.Success.DoubleValue.unmaskByte(data[index]);
                }
                data = transformed;
            }
            if (data != null) {
                // The byte table is used whenever encodedBytes is set, which the static
                // initializer does. encodedShorts is read only when encodedBytes is null.
                length = (byte) ((byte) (int) (encodedBytes[MaliciousApps.unmask(offset, offsetKey)] ^ 0x6530cdf86fdd88acL)
                        + (int) (lengthKey ^ 0x6530cdf86fdd88acL));
            } else {
                length = (short) ((short) (int) (encodedShorts[offset + (int) (offsetKey ^ 0x6530cdf86fdd88acL)]
                        ^ 0x6530cdf86fdd88acL) + (int) (lengthKey ^ 0x6530cdf86fdd88acL));
            }
        }
        // A length of zero or less produces an empty string in out[0].
        if (length > 0) {
            // Characters are read backward from this index. The first one comes from seedDecoder,
            // and each later one takes the entry below.
            state.index = offset + length - 2 + (int) (offsetKey ^ 0x6530cdf86fdd88acL) + (lengthFromTable ? 1 : 0);
            ((StringBuilder) SdkIdentifier.Companion.seedDecoder(state, seed, charKey, builder)).append(state.current);
            state.previous = state.current;
            byte[] data = encodedBytes;
            if (data != null) {
                int dataLength = data.length;
                byte[] transformed = new byte[dataLength];
                for (int index = 0; index < dataLength; index++) {
                    transformed[index] = (byte) (int) (data[index] ^ 0x6530cdf86fdd88acL);
                }
                data = transformed;
            }
            boolean useBytes = data != null;
            state.counter = 1;
            // The counter starts at 1 because seedDecoder already produced the first character, so
            // the result has exactly length characters.
            while (state.counter < length) {
                if (useBytes) {
                    byte value = (byte) (int) (encodedBytes[state.index--] ^ 0x6530cdf86fdd88acL);
                    // Each character is the previous character plus the table entry, shifted and
                    // then XORed with xorKey, so the string is built as a running sum.
                    state.current = (char) (state.previous + ((byte) (value + shift) ^ xorKey));
                } else {
                    short value = (short) (int) (encodedShorts[state.index--] ^ 0x6530cdf86fdd88acL);
                    state.current = (char) (state.previous + ((short) (value + shift) ^ xorKey));
                }
                builder.append(state.current);
                state.previous = state.current;
                state.counter++;
            }
        }
        // The result is returned through the one-element array rather than as a return value.
        out[0] = builder.toString();
    }

    static void initCipherData() {
        // These values and the table are set from the static initializer, before any method can
        // call decodeString.
        offsetKey = 711171203;
        charKey = -18088522;
        encodedBytes = new byte[]{84, 103, 66, -69, -71, 89, -28, 31, 76, -77, -95, 95, -109, 82, -73, -65, 93, 76,
                -26, 14, 73, 79, -71, 89, -70, -105, -48, -27, -15, 11, -25, 17, -30, -17, 17, -31, 31, 83, -74, 31, 27,
                84, -73, 16, 83, -76, 23, -29, 18, -20, 23, -29, 47, -113, 111, -105, -40, 61, -97, -98, -103, -110,
                -33, 34, 110, -111, 104, -51, 38, 101, 117, -105, -98, -104, 100, 105, -56, 33, 100, -100, 116, -102,
                -108, 98, -41, 38, 97, 103, -111, 113, -110, -65, 26, 38, 36, -42, -121, 104, 45, -43, 61, -45, -35, 43,
                -98, 111, 40, 46, -40, 56, -37, -42, -102, 107, 39, -40, 33, -124, 111, 44, 60, -34, -41, -47, 45, 32,
                -127, 104, 45, -43, 61, -45, -35, 43, -98, 111, 40, 46, -40, 56, -37, -10, 41, 108, -107, -36, 40, 107,
                -105, 102, -57, 33, -102, 124, -98, -111, -44, 40, 110, 103, -57, 33, -106, -110, 103, -104, 97, -60,
                40, 109, 106, -102, 106, -109, -104, 106, -106, -48, 40, 110, 103, -57, 63, -104, 111, -104, 126, -111,
                -64, 63, -34, 42, -103, 104, -106, -41, 61, -98, 97, -115, -84, -84, -84, -84, -84, -84};
        lengthKey = 1876789422;
    }

    /**
     * Same lookup as the notify methods: route 4, returning null when the challenge is inactive.
     */
    private ChallengeStatusListener getStatusListener() {
        return (ChallengeStatusListener) dispatch(new Object[]{this}, 321331859, -321331855,
                System.identityHashCode(this));
    }

    private void submitRequest(final MessageRequest messageRequest) {
        // The pair sums to 2, so every outgoing request goes through sendMessageRequest, where it
        // is counted, stored and sent.
        dispatch(new Object[]{this, messageRequest}, -449906152, 449906154, System.identityHashCode(this));
    }

    /**
     * Timer task that reports the challenge timeout on the main thread
     */
    static final class TimeoutTask extends TimerTask {

        // Routes to the step selected by first + second
        public static Object dispatch(Object[] args, int first, int second, int third) {
            // run passes -1151585649 and 1151585649, which sum to 0 and so are not 1, and routes
            // to postTimeout. The posted call passes a pair that sums to 1 and reaches
            // handleTimeout.
            int notFirst = ~first;
            int firstAndThird = ~(~third | notFirst);
            // Evaluates to first + second
            return first * -337 + second * 339 + (~(~second | first) | firstAndThird | ~(first | third)) * -338
                    + ~(notFirst | second) * 338 + (~(first | second | third) | firstAndThird) * 338 != 1
                    ? postTimeout(args) : handleTimeout(args);
        }

        /**
         * Moves the timeout from the timer thread to the main thread before any state is touched.
         */
        private static Object postTimeout(Object[] args) {
            TimeoutTask timeoutTask = (TimeoutTask) args[0];
            // The posted call carries no task reference. The work is found through the shared
            // handler instance.
            new Handler(Looper.getMainLooper())
                    .post(() -> dispatch(new Object[0], 1222812274, -1222812273, (int) System.currentTimeMillis()));
            return null;
        }

        private static Object handleTimeout(Object[] args) {
            // If reset ran before this point, getInstance returns a new inactive handler and
            // onTimeout returns without acting.
            ThreeDS2ChallengeHandler.getInstance().onTimeout();
            return null;
        }

        @Override
        public final void run() {
            // Runs on the Timer's thread, once, after the delay set in initialize.
            dispatch(new Object[]{this}, -1151585649, 1151585649, System.identityHashCode(this));
        }
    }
}
