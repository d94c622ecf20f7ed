/*
 * An Android activity that hosts the 3-D Secure challenge screen. handleIntent reads the action of
 * each incoming Intent, from onCreate or onNewIntent, and then shows a processing view, resets the
 * view, shows a Challenge carried in the intent, finishes, or handles a link coming back from an
 * out-of-band app. A ChallengeController created in onCreate holds the current ChallengeView; the
 * activity registers itself as that view's listener in onResume and removes itself in onPause.
 * User actions from the view and the back button become ChallengeInput objects handed to
 * ThreeDS2ChallengeHandler.submitChallengeInput. Action names and extra and saved-state keys are
 * static strings built once in the static initializer, so the intent factories and handleIntent
 * use the same values.
 */
package com.adyen.threeds2.internal.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.cdma.CdmaCellLocation;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import atd.cipher.CipherState;
import atd.cipher.DecodeState;

import com.adyen.threeds2.exception.SDKRuntimeException;
import com.adyen.threeds2.internal.ThreeDS2ChallengeHandler;
import com.adyen.threeds2.internal.ThreeDS2ServiceInternal;
import com.adyen.threeds2.internal.api.challenge.input.CancelledByUserChallengeInput;
import com.adyen.threeds2.internal.api.challenge.input.ChallengeInput;
import com.adyen.threeds2.internal.api.challenge.input.HtmlChallengeInput;
import com.adyen.threeds2.internal.api.challenge.input.NoEntryChallengeInput;
import com.adyen.threeds2.internal.api.challenge.input.OutOfBandChallengeInput;
import com.adyen.threeds2.internal.api.challenge.input.ResendChallengeInput;
import com.adyen.threeds2.internal.api.challenge.input.SelectChallengeInput;
import com.adyen.threeds2.internal.api.challenge.input.TextChallengeInput;
import com.adyen.threeds2.internal.api.challenge.model.Challenge;
import com.adyen.threeds2.internal.api.challenge.model.ChallengeMessageRequest;
import com.adyen.threeds2.internal.deviceinfo.parameter.common.OsName;
import com.adyen.threeds2.internal.deviceinfo.parameter.settings.global.AlwaysFinishActivities;
import com.adyen.threeds2.internal.deviceinfo.parameter.telephony.SimCarrierIdName;
import com.adyen.threeds2.internal.error.SdkRuntimeError;
import com.adyen.threeds2.internal.ui.listener.ChallengeListener;
import com.adyen.threeds2.internal.ui.listener.HtmlChallengeListener;
import com.adyen.threeds2.internal.ui.listener.OutOfBandChallengeListener;
import com.adyen.threeds2.internal.ui.listener.SelectChallengeListener;
import com.adyen.threeds2.internal.ui.listener.TextChallengeListener;
import com.adyen.threeds2.internal.ui.view.ChallengeView;
import com.adyen.threeds2.internal.ui.view.HtmlChallengeView;
import com.adyen.threeds2.internal.ui.view.OutOfBandChallengeView;
import com.adyen.threeds2.internal.util.DestroyableString;

import java.util.List;

/**
 * An {@link android.app.Activity} for showing challenge to the shopper.<br>
 * It will forward all user interactions to the {@link com.adyen.threeds2.internal.ThreeDS2ChallengeHandler}.
 */

public class ChallengeActivity extends BaseThreeDS2Activity
        implements HtmlChallengeListener, OutOfBandChallengeListener, SelectChallengeListener, TextChallengeListener {

    private static int opCounterA;
    private static int opCounterB = 1;
    /**
     * Key words read by decryptString; every entry goes through unmask before use, and initKeys
     * assigns the array.
     */
    private static int[] keyWords;
    private static int opIndex = 1;
    /**
     * Mixed into every character in decodeString after being XORed with a fixed constant; initKeys
     * sets it.
     */
    private static long keySeed;
    private static String stringPrefix;
    /**
     * Intent action names, each built as stringPrefix plus a decoded string; handleIntent checks
     * the incoming action against processing, reset, show and finish in that order.
     */
    private static String actionProcessing;
    private static String actionReset;
    private static String actionShowChallenge;
    private static String actionFinishChallenge;
    /**
     * Extra key under which newShowChallengeIntent stores the Challenge parcelable and from which
     * handleIntent reads it back.
     */
    private static String extraChallenge;
    /**
     * Saved-state key for wasStopped, written in onSaveInstanceState and read in onCreate only
     * when the process id matches.
     */
    private static final String keyRemoved;
    /**
     * Saved-state key for the process id, which onCreate compares with the current process to
     * detect a restore into a new process.
     */
    private static final String keyPid;
    private static int opOffset;

    /**
     * Created in onCreate before the first handleIntent call, because every intent branch and the
     * listener helpers reach the view through it; destroyed in onDestroy.
     */
    private ChallengeController controller;

    /**
     * The challenge from the latest show-challenge intent, kept so onResume can restore it after a
     * stop and onDestroy can clear it when the activity finishes.
     */
    protected Challenge mChallenge;

    /**
     * Assigned in onStop and restored from saved state, then checked in onResume to decide whether
     * the controller must redraw mChallenge.
     */
    private boolean wasStopped;

    /**
     * Runs first in the static initializer, so keySeed and keyWords are set before decodeString
     * and decryptString build the static strings.
     */
    static void initKeys() {
        keySeed = -2430177943296631038L;
        keyWords = new int[]{};
    }

    /**
     * Creates a new intent for showing processing view.
     */
    public static Intent newShowProcessingIntent(Context context) {
        // An explicit intent aimed at this class, so the action, not an intent filter, selects the
        // behaviour.
        Intent intent = new Intent(context, ChallengeActivity.class);

        // handleIntent matches this action and passes the controller to
        // ChallengeController.dispatch instead of showing a challenge.
        intent.setAction(actionProcessing);
        int step = opIndex + 109;
        opOffset = step % 128;
        if ((step % 2 != 0 ? 11 : 18) != 18) {
            throw null;
        }
        return intent;
    }

    /**
     * Creates a new intent for showing challenge.
     */
    public static Intent newShowChallengeIntent(Context context, Challenge challenge) {
        Intent intent = new Intent(context, ChallengeActivity.class);

        intent.setAction(actionShowChallenge);
        // The Challenge is stored as a parcelable extra; handleIntent reads it with
        // getParcelableExtra under the same key.
        intent.putExtra(extraChallenge, challenge);
        int step = opOffset + 7;
        opIndex = step % 128;
        if ((step % 2 == 0 ? 1 : 0) != 1) {
            return intent;
        }
        int fault = 53 / 0;
        return intent;
    }

    /**
     * Creates a new intent for finishing any challenge activity.
     */
    public static Intent newFinishChallengeIntent(Context context) {
        Intent intent = new Intent(context, ChallengeActivity.class);

        // handleIntent calls finish() when it receives this action, so sending it to a running
        // instance closes the challenge screen.
        intent.setAction(actionFinishChallenge);
        int step = opIndex + 99;
        opOffset = step % 128;
        if ((step % 2 != 0 ? 1 : 0) != 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return intent;
    }

    /**
     * Checks whether the processing is shown.
     */
    public static boolean isProcessing() {
        int step = opOffset + 79;
        opIndex = step % 128;
        int parity = step % 2;
        // The answer comes entirely from ChallengeController.dispatch with an empty argument
        // array; the result is cast to Boolean, so dispatch must return a Boolean for this id
        // pair.
        boolean processing = (Boolean) ChallengeController.dispatch(new Object[0],
                1141930349, -1141930349, (int) System.currentTimeMillis());
        int step2 = opIndex + 75;
        opOffset = step2 % 128;
        int parity2 = step2 % 2;
        return processing;
    }

    /**
     * Checks the scheme passed as the first argument against the accepted schemes.
     */
    public static Object checkScheme(Object[] args, int id, int negatedId, int timestamp) {
        // args[0] must be a String or null; id, negatedId and timestamp are not read. The scheme
        // is compared with a decrypted constant, then with one of two decoded constants picked by
        // counter parity, then with a last decrypted constant; a match returns true, otherwise
        // false. A null scheme never equals any constant, so it yields false.
        String scheme = (String) args[0];
        int step = opIndex + 35;
        opOffset = step % 128;
        int parity = step % 2;
        int[] encrypted = {};
        // The shift is 0 for any fling velocity below 65536, so the length is 5 characters.
        int length = 5 - (ViewConfiguration.getMinimumFlingVelocity() >> 16);
        Object[] out = new Object[1];
        decryptString(encrypted, length, out);
        if ((!((String) out[0]).intern().equals(scheme) ? 0 : 1) == 0) {
            int step2 = opIndex + 95;
            opOffset = step2 % 128;
            if (step2 % 2 != 0) {
                int key = 27286 % KeyEvent.getDeadChar(1, 1);
                Object[] out2 = new Object[1];
                decodeString("", key, out2);
                if (((String) out2[0]).intern().equals(scheme)) {
                    return true;
                }
            } else {
                int key = 27239 - KeyEvent.getDeadChar(0, 0);
                Object[] out2 = new Object[1];
                decodeString("", key, out2);
                if ((!((String) out2[0]).intern().equals(scheme) ? 96 : 88) == 88) {
                    return true;
                }
            }
            int[] encrypted2 = {};
            // As above, the shift is 0 for a tap timeout below 65536, giving a length of 9.
            int length2 = (ViewConfiguration.getTapTimeout() >> 16) + 9;
            Object[] out2 = new Object[1];
            decryptString(encrypted2, length2, out2);
            if ((((String) out2[0]).intern().equals(scheme) ? 1 : 0) == 0) {
                return false;
            }
        }
        return true;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        int step = opOffset + 117;
        opIndex = step % 128;
        int parity = step % 2;
        super.onSaveInstanceState(outState);
        // Stores the stop flag and this process's id, so onCreate can tell a restore in the same
        // process from one after the process was killed.
        outState.putBoolean(keyRemoved, wasStopped);
        outState.putInt(keyPid, android.os.Process.myPid());
        int step2 = opOffset + 111;
        opIndex = step2 % 128;
        if ((step2 % 2 == 0 ? 5 : 22) != 5) {
            return;
        }
        int fault = 90 / 0;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        int step = opOffset + 65;
        opIndex = step % 128;
        int parity = step % 2;
        super.onNewIntent(intent);
        // handleIntent also calls setIntent, so getIntent afterwards returns this newer intent.
        handleIntent(intent);
        int step2 = opIndex + 45;
        opOffset = step2 % 128;
        if ((step2 % 2 != 0 ? 0 : 1) == 0) {
            throw null;
        }
    }

    /**
     * @see android.app.Activity#onCreate(Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        int step = opOffset + 11;
        opIndex = step % 128;
        int parity = step % 2;
        super.onCreate(savedInstanceState);
        // Saved state exists only when the system recreates the activity; on a first launch both
        // fields keep their defaults.
        if ((savedInstanceState != null ? 0 : 1) == 0) {
            int savedPid = savedInstanceState.getInt(keyPid);
            // A different process id means the saved state comes from a killed process, so the
            // activity finishes instead of restoring wasStopped.
            if (android.os.Process.myPid() != savedPid) {
                int step2 = opIndex + 49;
                opOffset = step2 % 128;
                int odd = step2 % 2 != 0 ? 0 : 1;
                finish();
                if (odd != 1) {
                    int fault = 3 / 0;
                }
            } else {
                wasStopped = savedInstanceState.getBoolean(keyRemoved, false);
            }
        }
        // Must exist before handleIntent, since every branch there either uses the controller or
        // submits input.
        controller = new ChallengeController(this, this);
        try {
            // handleIntent throws SDKRuntimeException for an unknown action or a rejected link;
            // the catch reports it to the challenge handler with the exception message and closes
            // the activity.
            handleIntent(getIntent());
            return;
        } catch (SDKRuntimeException exception) {
            ThreeDS2ChallengeHandler.getInstance().onFailure(exception, exception.getMessage());
            finish();
            return;
        }
    }

    @Override
    protected void onResume() {
        int step = opOffset + 3;
        opIndex = step % 128;
        int parity = step % 2;
        super.onResume();
        // The view sends its callbacks to this activity only while it is in the foreground;
        // onPause removes the listener again.
        setListener(this);
        // A restore happens only after a stop and only if a challenge was received; with no
        // challenge, onResume returns early.
        if (wasStopped) {
            int step2 = opIndex + 7;
            int next = step2 % 128;
            opOffset = next;
            int parity2 = step2 % 2;
            int one = 1;
            if ((parity2 != 0 ? 0 : 1) != 0) {
                if (this.mChallenge == null) {
                    return;
                }
            } else {
                Challenge challenge = this.mChallenge;
                int fault = 42 / 0;
                if ((challenge != null ? 0 : one) != 0) {
                    return;
                }
            }
            next += 53;
            opIndex = next % 128;
            int parity3 = next % 2;
            // Redraws the stored challenge, which a stop may have left needing to be shown again.
            controller.restoreChallenge(this.mChallenge);
        }
    }

    @Override
    protected void onPause() {
        int step = opIndex + 21;
        opOffset = step % 128;
        int parity = step % 2;
        super.onPause();
        // Removes the listener so view events arriving while paused do not submit input.
        clearListener();
        int step2 = opOffset + 33;
        opIndex = step2 % 128;
        int parity2 = step2 % 2;
    }

    @Override
    protected void onStop() {
        int step = opOffset + 31;
        opIndex = step % 128;
        if ((step % 2 == 0 ? 0 : 1) != 1) {
            super.onStop();
            wasStopped = false;
        } else {
            super.onStop();
            wasStopped = true;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The controller is destroyed on every destroy, including configuration changes; only the
        // challenge clearing below depends on isFinishing.
        controller.destroy();
        // Only when the activity is truly finishing, not being recreated, is the challenge
        // cleared; a recreated instance gets it again from its intent.
        if ((isFinishing() ? 9 : 14) != 14) {
            int step = opIndex + 51;
            int next = step % 128;
            opOffset = next;
            int parity = step % 2;
            Challenge challenge = this.mChallenge;
            if ((challenge != null ? 3 : 32) == 3) {
                next += 51;
                opIndex = next % 128;
                int parity2 = next % 2;
                // Calls clear() on the challenge once nothing will show it again.
                challenge.clear();
            }
        }
        int step = opIndex + 59;
        opOffset = step % 128;
        int parity = step % 2;
    }

    @Override
    public void onBackPressed() {
        int step = opIndex + 31;
        opOffset = step % 128;
        if ((step % 2 != 0 ? 0 : 1) == 0) {
            super.onBackPressed();
            cancelChallenge();
            ((Object) null).hashCode();
            throw null;
        }
        super.onBackPressed();
        // Pressing back counts as a user cancel: CancelledByUserChallengeInput is submitted with a
        // null transaction id.
        cancelChallenge();
        int step2 = opIndex + 17;
        opOffset = step2 % 128;
        if ((step2 % 2 != 0 ? 36 : 73) != 73) {
            ((Object) null).hashCode();
            throw null;
        }
    }

    /**
     * @see ChallengeListener#onChallengeReady()
     */
    @Override
    public void onChallengeReady() {
        // Nothing happens here apart from the counter update.
        int step = opIndex + 95;
        opOffset = step % 128;
        int parity = step % 2;
    }

    /**
     * @see ChallengeListener#resendChallenge(String)
     */
    @Override
    public void resendChallenge(String transId) {
        // Asks for the challenge to be resent, tagged with the transaction id the view supplied.
        submitInput(new ResendChallengeInput(), transId);
        int step = opIndex + 89;
        opOffset = step % 128;
        if ((step % 2 != 0 ? 38 : 19) != 38) {
            return;
        }
        int fault = 28 / 0;
    }

    /**
     * @see ChallengeListener#submitNoInput(String)
     */
    @Override
    public void submitNoInput(String transId) {
        // Submits an empty answer for the given transaction.
        submitInput(new NoEntryChallengeInput(), transId);
        int step = opIndex + 67;
        opOffset = step % 128;
        if ((step % 2 != 0 ? 1 : 0) != 0) {
            int fault = 63 / 0;
        }
    }

    /**
     * @see ChallengeListener#cancelChallenge()
     */
    @Override
    public void cancelChallenge() {
        // Uses submitInputOnly, so the cancel carries no transaction id.
        submitInputOnly(new CancelledByUserChallengeInput());
        int step = opIndex + 59;
        opOffset = step % 128;
        if ((step % 2 != 0 ? 37 : 49) != 37) {
            return;
        }
        int fault = 6 / 0;
    }

    /**
     * @see TextChallengeListener#submitTextChallenge(String, String)
     */
    @Override
    public void submitTextChallenge(String answer, String transId) {
        // The typed answer is wrapped as given; any checking is left to TextChallengeInput or the
        // handler.
        submitInput(new TextChallengeInput(answer), transId);
        int step = opIndex + 105;
        opOffset = step % 128;
        if ((step % 2 != 0 ? 44 : 99) != 44) {
            return;
        }
        int fault = 0 / 0;
    }

    /**
     * @see SelectChallengeListener#submitSelectChallenge(List, String)
     */
    @Override
    public void submitSelectChallenge(List<String> selectedIndexes, String transId) {
        // The selected index strings are passed in the list exactly as the view supplied them.
        submitInput(new SelectChallengeInput(selectedIndexes), transId);
        int step = opIndex + 19;
        opOffset = step % 128;
        int parity = step % 2;
    }

    /**
     * @see OutOfBandChallengeListener#openOobApp(Uri, String)
     */
    @Override
    public void openOobApp(Uri oobAppUrl, String transId) {
        // The intent action is decoded with key 26082 plus the sign of the global action key
        // timeout, which is 26083 for a positive timeout.
        long keyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
        int key = (keyTimeout < 0L ? -1 : keyTimeout == 0L ? 0 : 1) + 26082;
        Object[] out = new Object[1];
        decodeString("", key, out);
        String action = ((String) out[0]).intern();
        Intent intent = new Intent(action);
        // The app URL becomes the intent data, so the system resolves the target app from it.
        intent.setData(oobAppUrl);
        try {
            // Any Throwable from startActivity, such as having no app able to handle the URL,
            // leads to an out-of-band input that reports the failure instead of crashing.
            startActivity(intent);
        } catch (Throwable t) {
            Object status = OutOfBandChallengeInput.VALUE_OOB_APP_STATUS_OOB_APP_URL_FAILED;
            int[] encrypted = {70611346, 221074166};
            double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
            // convertQuartSecToDecDegrees(0) returns 0.0, so the sign term is 0 and the length is
            // 2.
            int length = 2 - (degrees > 0.0 ? 1 : degrees == 0.0 ? 0 : -1);
            Object[] out1 = new Object[1];
            decryptString(encrypted, length, out1);
            String firstValue = ((String) out1[0]).intern();
            int[] encrypted2 = {790666118, -60214522};
            // The packed position 0 has type 0, so this length is also 2.
            int length2 = 2 - ExpandableListView.getPackedPositionType(0L);
            Object[] out2 = new Object[1];
            decryptString(encrypted2, length2, out2);
            String secondValue = ((String) out2[0]).intern();
            // Both decrypted values go into the out-of-band input, together with the transaction
            // id from the view.
            submitInput(new OutOfBandChallengeInput(firstValue, secondValue), transId);
            return;
        }
        int step = opIndex + 119;
        opOffset = step % 128;
        int parity = step % 2;
    }

    /**
     * @see OutOfBandChallengeListener#submitOobChallenge(String)
     */
    @Override
    public void submitOobChallenge(String transId) {
        Object status = OutOfBandChallengeInput.VALUE_OOB_APP_STATUS_OOB_APP_URL_FAILED;
        int[] encrypted = {790666118, -60214522};
        // indexOf of an empty string in an empty string is 0, so the length is 2.
        int length = 2 - TextUtils.indexOf("", "", 0);
        Object[] out = new Object[1];
        decryptString(encrypted, length, out);
        String value = ((String) out[0]).intern();
        // Only the first value is set; the second constructor argument is null.
        submitInput(new OutOfBandChallengeInput(value, null), transId);
        int step = opOffset + 103;
        opIndex = step % 128;
        int parity = step % 2;
    }

    /**
     * @see HtmlChallengeListener#submitHtmlChallenge(String)
     */
    @Override
    public void submitHtmlChallenge(String input) {
        // HTML input is submitted without a transaction id, through submitInputOnly.
        submitInputOnly(new HtmlChallengeInput(input));
        int step = opOffset + 11;
        opIndex = step % 128;
        if ((step % 2 == 0 ? 0 : 1) == 0) {
            ((Object) null).hashCode();
            throw null;
        }
    }

    @Override
    final ThreeDS2ServiceInternal getThreeDS2Service() {
        int step = opIndex + 107;
        opOffset = step % 128;
        int parity = step % 2;
        // Always returns the shared singleton, so every activity instance talks to the same
        // service.
        ThreeDS2ServiceInternal threeDS2ServiceInternal = ThreeDS2ServiceInternal.INSTANCE;
        int step2 = opOffset + 9;
        opIndex = step2 % 128;
        if ((step2 % 2 == 0 ? 49 : 92) != 92) {
            int fault = 11 / 0;
        }
        return threeDS2ServiceInternal;
    }

    /**
     * @param intent - an intent to handle.
     */
    private void handleIntent(Intent intent) {
        // Updating the stored intent keeps getIntent consistent with the action being handled,
        // which matters after onNewIntent.
        setIntent(intent);

        // Each branch below returns, so at most one action is handled; anything unmatched reaches
        // the exception at the end.
        if (actionProcessing.equals(intent.getAction())) {
            int step = opOffset + 93;
            opIndex = step % 128;
            if ((step % 2 == 0 ? 1 : 0) == 1) {
                ChallengeController current = controller;
                ChallengeController.dispatch(new Object[]{current}, -1366817564, 1366817565,
                        System.identityHashCode(current));
                throw null;
            }
            ChallengeController current = controller;
            ChallengeController.dispatch(new Object[]{current}, -1366817564, 1366817565,
                    System.identityHashCode(current));
            return;
        }
        if ((actionReset.equals(intent.getAction()) ? 16 : 63) != 63) {
            // Resets the controller's view without finishing or submitting anything.
            controller.resetView();
            int step = opIndex + 73;
            opOffset = step % 128;
            if (step % 2 != 0) {
                ((Object) null).hashCode();
                throw null;
            }
            return;
        }
        if (actionShowChallenge.equals(intent.getAction())) {
            // The challenge is stored before it is shown, so onResume and onDestroy see the same
            // object the controller displays.
            Challenge challenge = mChallenge = (Challenge) intent.getParcelableExtra(extraChallenge);
            controller.showChallenge(challenge);
            return;
        }
        if (actionFinishChallenge.equals(intent.getAction())) {
            int step = opOffset + 7;
            opIndex = step % 128;
            if (step % 2 == 0) {
                finish();
                ((Object) null).hashCode();
                throw null;
            }
            finish();
            return;
        }
        // lastIndexOf on an empty string returns -1, so the key is 26083.
        int key = 26082 - TextUtils.lastIndexOf("", '0', 0);
        Object[] out = new Object[1];
        decodeString("", key, out);
        if (((String) out[0]).intern().equals(intent.getAction())) {
            int step = opOffset + 83;
            opIndex = step % 128;
            if ((step % 2 == 0 ? 0 : 1) != 1) {
                intent.getData();
                throw null;
            }
            // A matching action with no data URI falls through to the presentation-failure
            // exception.
            if ((intent.getData() != null ? 0 : 1) != 1) {
                // A scheme rejected by checkScheme is treated as a failure to present the
                // challenge.
                if (!(Boolean) checkScheme(new Object[]{intent.getData().getScheme()},
                        1758292489, -1758292489, (int) System.currentTimeMillis())) {
                    throw SdkRuntimeError.CHALLENGE_PRESENTATION_FAILURE.toSdkRuntimeException();
                }
                ChallengeController current = controller;
                // The current view is fetched through dispatch with the controller, as in
                // setListener and clearListener.
                ChallengeView challengeView = (ChallengeView) ChallengeController.dispatch(new Object[]{current},
                        -480816637, 480816639, System.identityHashCode(current));
                // For an HTML challenge the link is accepted and nothing is submitted; other views
                // submit an out-of-band input.
                if (!isHtml(challengeView)) {
                    int step2 = opIndex + 107;
                    opOffset = step2 % 128;
                    if (step2 % 2 != 0) {
                        isOutOfBand(challengeView);
                        throw null;
                    }
                    // Only an out-of-band view supplies a whitelist status; any other view yields
                    // null.
                    String whitelistStatus = isOutOfBand(challengeView)
                            ? ((OutOfBandChallengeView) challengeView).getWhitelistStatus() : null;
                    Object status = OutOfBandChallengeInput.VALUE_OOB_APP_STATUS_OOB_APP_URL_FAILED;
                    int[] encrypted = {70611346, 221074166};
                    // The shift by 24 gives 0 for a maximum drawing cache size below 16777216, so
                    // the length is 2.
                    int length = 2 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
                    Object[] out1 = new Object[1];
                    decryptString(encrypted, length, out1);
                    String value = ((String) out1[0]).intern();
                    // The whitelist status is passed as the second argument of submitInput.
                    submitInput(new OutOfBandChallengeInput(value, null), whitelistStatus);
                }
                return;
            }
        }
        // Reached when the action matches nothing or the link branch gets no data; onCreate
        // catches this, but the onNewIntent path does not.
        throw SdkRuntimeError.CHALLENGE_PRESENTATION_FAILURE.toSdkRuntimeException();
    }

    /**
     * Does nothing when the controller has no view yet, so calling it before a challenge is shown
     * is harmless.
     */
    private void setListener(ChallengeListener listener) {
        int step = opIndex + 23;
        opOffset = step % 128;
        int parity = step % 2;
        ChallengeController current = controller;
        int one = 1;
        ChallengeView challengeView = (ChallengeView) ChallengeController.dispatch(new Object[]{current},
                -480816637, 480816639, System.identityHashCode(current));
        if ((challengeView != null ? 1 : 0) == 1) {
            int step2 = opIndex + 17;
            opOffset = step2 % 128;
            if ((step2 % 2 != 0 ? 0 : one) != 0) {
                challengeView.setChallengeListener(listener);
            } else {
                challengeView.setChallengeListener(listener);
                int fault = 98 / 0;
            }
        }
    }

    /**
     * Removes the listener from the current view, if any, so later view events no longer reach
     * this activity.
     */
    private void clearListener() {
        int step = opIndex + 29;
        opOffset = step % 128;
        if ((step % 2 != 0 ? 45 : 10) == 45) {
            ChallengeController current = controller;
            ChallengeView challengeView = (ChallengeView) ChallengeController.dispatch(new Object[]{current},
                    -480816637, 480816639, System.identityHashCode(current));
            throw null;
        }
        ChallengeController current = controller;
        ChallengeView challengeView = (ChallengeView) ChallengeController.dispatch(new Object[]{current},
                -480816637, 480816639, System.identityHashCode(current));
        if (challengeView != null) {
            int step2 = opIndex + 11;
            opOffset = step2 % 128;
            int parity = step2 % 2;
            challengeView.setChallengeListener(null);
        }
    }

    /**
     * Submits input with a null transaction id, for actions such as cancel and HTML submission
     * that carry none.
     */
    private static void submitInputOnly(ChallengeInput input) {
        int step = opIndex + 119;
        opOffset = step % 128;
        if ((step % 2 != 0 ? 0 : 1) != 1) {
            submitInput(input, null);
            ((Object) null).hashCode();
            throw null;
        }
        submitInput(input, null);
    }

    /**
     * Every input submitted from this class goes through here to the singleton
     * ThreeDS2ChallengeHandler, with its optional transaction id.
     */
    private static void submitInput(ChallengeInput input, String transId) {
        int step = opOffset + 9;
        opIndex = step % 128;
        int parity = step % 2;
        ThreeDS2ChallengeHandler.getInstance().submitChallengeInput(input, transId);
        int step2 = opIndex + 93;
        opOffset = step2 % 128;
        if ((step2 % 2 != 0 ? 41 : 74) != 74) {
            int fault = 46 / 0;
        }
    }

    /**
     * An instanceof check, so a null view counts as not HTML.
     */
    private static boolean isHtml(ChallengeView challengeView) {
        int base = opOffset;
        int step = base + 79;
        opIndex = step % 128;
        int parity = step % 2;
        boolean isHtml = challengeView instanceof HtmlChallengeView;
        int step2 = base + 75;
        opIndex = step2 % 128;
        int parity2 = step2 % 2;
        return isHtml;
    }

    /**
     * An instanceof check, so a null view counts as not out-of-band.
     */
    private static boolean isOutOfBand(ChallengeView challengeView) {
        int step = opIndex + 69;
        opOffset = step % 128;
        int odd = step % 2 != 0 ? 1 : 0;
        boolean isOutOfBand = challengeView instanceof OutOfBandChallengeView;
        if (odd == 1) {
            int fault = 69 / 0;
        }
        return isOutOfBand;
    }

    /**
     * Wraps checkScheme for one scheme string, with the same rules.
     */
    private static boolean isAllowedScheme(String scheme) {
        return (Boolean) checkScheme(new Object[]{scheme}, 1758292489, -1758292489,
                (int) System.currentTimeMillis());
    }

    static {
        // initKeys must run before any decoding below, because decodeString reads keySeed and
        // decryptString reads keyWords.
        initKeys();
        AndroidCharacter.getMirror('0');
        View.combineMeasuredStates(0, 0);
        stringPrefix = "";
        StringBuilder builder = new StringBuilder().append(stringPrefix);
        // Each key is a fixed number adjusted by a platform call that returns 0 here; for example
        // indexOf of an empty string in an empty string is 0, so this key is 52807. The later keys
        // work out to 11213, 33377, 26927 and 3571 in the same way.
        int key = 52807 - TextUtils.indexOf("", "");
        Object[] out = new Object[1];
        decodeString("", key, out);
        // Every static name is built as stringPrefix followed by its decoded part.
        actionProcessing = builder.append(((String) out[0]).intern()).toString();
        StringBuilder builder1 = new StringBuilder().append(stringPrefix);
        int key1 = (ViewConfiguration.getWindowTouchSlop() >> 8) + 11213;
        Object[] out1 = new Object[1];
        decodeString("", key1, out1);
        actionReset = builder1.append(((String) out1[0]).intern()).toString();
        StringBuilder builder2 = new StringBuilder().append(stringPrefix);
        int key2 = 33377 - View.MeasureSpec.getSize(0);
        Object[] out2 = new Object[1];
        decodeString("", key2, out2);
        actionShowChallenge = builder2.append(((String) out2[0]).intern()).toString();
        StringBuilder builder3 = new StringBuilder().append(stringPrefix);
        double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
        int key3 = (degrees > 0.0 ? 1 : degrees == 0.0 ? 0 : -1) + 26927;
        Object[] out3 = new Object[1];
        decodeString("", key3, out3);
        actionFinishChallenge = builder3.append(((String) out3[0]).intern()).toString();
        StringBuilder builder4 = new StringBuilder().append(stringPrefix);
        float pointLength = PointF.length(0.0F, 0.0F);
        int key4 = (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1) + 3571;
        Object[] out4 = new Object[1];
        decodeString("", key4, out4);
        extraChallenge = builder4.append(((String) out4[0]).intern()).toString();
        StringBuilder builder5 = new StringBuilder().append(stringPrefix);
        int[] encrypted = {};
        // The edge slop shifted right by 16 is 0 for any slop below 65536, so the length is 24;
        // the next length is 25, because the length of the zero vector is 0.
        int length5 = (ViewConfiguration.getEdgeSlop() >> 16) + 24;
        Object[] out5 = new Object[1];
        decryptString(encrypted, length5, out5);
        keyRemoved = builder5.append(((String) out5[0]).intern()).toString();
        StringBuilder builder6 = new StringBuilder().append(stringPrefix);
        int[] encrypted1 = {};
        float pointLength1 = PointF.length(0.0F, 0.0F);
        int length6 = (pointLength1 > 0.0F ? 1 : pointLength1 == 0.0F ? 0 : -1) + 25;
        Object[] out6 = new Object[1];
        decryptString(encrypted1, length6, out6);
        keyPid = builder6.append(((String) out6[0]).intern()).toString();
        int step = opIndex + 39;
        opOffset = step % 128;
        int parity = step % 2;
    }

    /**
     * Decodes a character-encoded string with the given key and stores the result in {@code out[0]}.
     */
    private static void decodeString(String encoded, int key, Object[] out) {
        Object chars = encoded;
        if (encoded != null) {
            int step = opCounterA + 79;
            opCounterB = step % 128;
            if ((step % 2 == 0 ? 63 : 36) != 63) {
                chars = encoded.toCharArray();
            } else {
                chars = encoded.toCharArray();
                int fault = 4 / 0;
            }
        }
        char[] source = (char[]) chars;
        DecodeState state = new DecodeState();
        state.key = key;
        int length = source.length;
        long[] values = new long[length];
        state.index = 0;
        while ((state.index < source.length ? 19 : 4) == 19) {
            int step = opCounterA + 65;
            opCounterB = step % 128;
            int parity = step % 2;
            values[state.index] = SimCarrierIdName.Companion.transformChar(source[state.index],
                    state, state) ^ (keySeed ^ 0x754218d93382158bL);
            ChallengeMessageRequest.advanceIndex(state, state);
        }
        char[] decoded = new char[length];
        state.index = 0;
        while (state.index < source.length) {
            // The cast keeps only the low 16 bits of each long.
            decoded[state.index] = (char) (int) values[state.index];
            ChallengeMessageRequest.advanceIndex(state, state);
            int step = opCounterB + 107;
            opCounterA = step % 128;
            int parity = step % 2;
        }
        String result = new String(decoded);
        int step = opCounterA + 75;
        opCounterB = step % 128;
        int parity = step % 2;
        out[0] = result;
    }

    /**
     * Decrypts 16-round block-ciphered data with the key words and stores the first {@code length}
     * characters in {@code out[0]}.
     */
    private static void decryptString(int[] encrypted, int length, Object[] out) {
        CipherState state = new CipherState();
        char[] block = new char[4];
        char[] result = new char[encrypted.length * 2];
        int[] keys = keyWords;
        // The first unmasked copy serves only to size roundKeys; the actual key values come from
        // the second unmasking below.
        if ((keys != null ? 0 : 1) == 0) {
            int keyCount = keys.length;
            int[] unmasked = new int[keyCount];
            int index = 0;
            while (index < keyCount) {
                int step = opCounterB + 81;
                opCounterA = step % 128;
                if (step % 2 != 0) {
                    unmasked[index] = AlwaysFinishActivities.Companion.unmask(keys[index]);
                    index %= 0;
                    continue;
                }
                unmasked[index] = AlwaysFinishActivities.Companion.unmask(keys[index]);
                index++;
            }
            keys = unmasked;
        }
        int keyCount = keys.length;
        int[] roundKeys = new int[keyCount];
        int[] sourceKeys = keyWords;
        if (sourceKeys != null) {
            int count = sourceKeys.length;
            int[] unmasked = new int[count];
            for (int index = 0; (index < count ? 0 : 1) == 0; index++) {
                unmasked[index] = AlwaysFinishActivities.Companion.unmask(sourceKeys[index]);
            }
            int step = opCounterA + 55;
            opCounterB = step % 128;
            int parity = step % 2;
            sourceKeys = unmasked;
        }
        // Copies keyCount unmasked words into roundKeys, so sourceKeys must be at least as long as
        // keys.
        System.arraycopy(sourceKeys, 0, roundKeys, 0, keyCount);
        state.index = 0;
        while ((state.index < encrypted.length ? 63 : 82) != 82) {
            int step = opCounterB + 101;
            opCounterA = step % 128;
            int parity = step % 2;
            // Each int is split into its high and low 16 bits, so every block becomes four chars.
            block[0] = (char) (encrypted[state.index] >> 16);
            block[1] = (char) encrypted[state.index];
            block[2] = (char) (encrypted[state.index + 1] >> 16);
            block[3] = (char) encrypted[state.index + 1];
            // Rejoining the high and low chars gives back the original 32-bit word for each half.
            state.left = (block[0] << 16) + block[1];
            state.right = (block[2] << 16) + block[3];
            // The key order is reversed before the rounds and reversed back after them, so every
            // block starts from the same key order.
            CipherState.reverseKeys(roundKeys);
            for (int round = 0; round < 16; round++) {
                state.left ^= roundKeys[round];
                // mixRound combines the Feistel output of the left half with the state; the result
                // becomes the new right half, and the old right half moves to the left.
                int mixed = OsName.Companion.mixRound(state, CipherState.feistel(state.left), state, state);
                state.left = state.right;
                state.right = mixed;
            }
            // Undoes the swap from the last round before the final key whitening.
            int swap = state.left;
            state.left = state.right;
            state.right = swap;
            state.right ^= roundKeys[16];
            state.left ^= roundKeys[17];
            int leftCopy = state.left;
            int rightCopy = state.right;
            block[0] = (char) (state.left >>> 16);
            block[1] = (char) state.left;
            block[2] = (char) (state.right >>> 16);
            block[3] = (char) state.right;
            CipherState.reverseKeys(roundKeys);
            // Block n is written at char positions index*2 to index*2+3, and it was read from
            // encrypted[index] and encrypted[index+1], so advanceBlock must step index by two per
            // block.
            result[state.index * 2] = block[0];
            result[state.index * 2 + 1] = block[1];
            result[state.index * 2 + 2] = block[2];
            result[state.index * 2 + 3] = block[3];
            DestroyableString.advanceBlock(state, state);
            int step2 = opCounterB + 33;
            opCounterA = step2 % 128;
            int parity2 = step2 % 2;
        }
        // Cuts the output to the requested length, dropping any chars beyond it.
        out[0] = new String(result, 0, length);
    }
}
