/*
 * Shows a native text-entry challenge and reports what the user typed. The view supplies the text
 * challenge layout and finds the input field and continue button in its constructor. Binding casts
 * the challenge to a text challenge, shows its submit label on the button and makes this view the
 * button's click handler. A tap on the button disables it and sends either the typed text or a
 * no-input signal, with the whitelist status, to the challenge listener.
 */
package com.adyen.threeds2.internal.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.adyen.threeds2.R;
import com.adyen.threeds2.internal.api.challenge.model.NativeChallenge;
import com.adyen.threeds2.internal.api.challenge.model.TextChallenge;
import com.adyen.threeds2.internal.ui.listener.ChallengeListener;
import com.adyen.threeds2.internal.ui.listener.TextChallengeListener;

/**
 * The {@code TextChallengeView} represents a {@code ChallengeView} implementation to handle {@code TextChallenge}
 * type {@code NativeChallenge}s.
 */
public final class TextChallengeView extends ChallengeView implements View.OnClickListener {

    /**
     * Input field whose content is submitted; its id is also passed as the target of the info
     * label.
     */
    private final EditText mEditText;

    /**
     * Continue button; it is disabled after a tap and nothing in this class turns it back on.
     */
    private final Button mContinueButton;

    // Control-flow counters; their parity decides which branches are taken.
    private static int sCounterA = 1;
    private static int sCounterB;

    /**
     * Instantiates a new {@code TextChallengeView}.
     *
     * @param context Application context.
     */
    public TextChallengeView(final Context context) {
        this(context, null);
    }

    /**
     * Instantiates a new {@code TextChallengeView}.
     *
     * @param context Application context.
     * @param attrs   The attribute set.
     */
    public TextChallengeView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Instantiates a new {@code TextChallengeView}.
     *
     * @param context  Application context.
     * @param attrs    The attribute set.
     * @param defStyle The default style.
     */
    public TextChallengeView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        // findViewById returns null when the id is absent, so these lookups only work if the
        // superclass constructor has already put the text challenge layout in place.
        mEditText = findViewById(R.id.editText_text);
        mContinueButton = findViewById(R.id.button_continue);
    }

    /**
     * Supplies the text challenge layout resource, which holds the editText_text and
     * button_continue ids that the constructor looks up.
     */
    @Override
    protected final int getChallengeLayoutId() {
        int i = sCounterA + 9;
        sCounterB = i % 128;
        int res = R.layout.a3ds2_view_challenge_text;
        if (i % 2 != 0) {
            throw null;
        }
        int i1 = sCounterB + 65;
        sCounterA = i1 % 128;
        int i2 = i1 % 2;
        return res;
    }

    /**
     * Delegates all binding to the superclass.
     */
    @Override
    public final void bindChallenge(final NativeChallenge challenge) {
        int i = sCounterA + 79;
        sCounterB = i % 128;
        int i1 = i % 2;
        super.bindChallenge(challenge);
        int i2 = sCounterB + 87;
        sCounterA = i2 % 128;
        if (i2 % 2 == 0) {
            throw null;
        }
    }

    /**
     * Narrows the generic challenge to a text challenge; any other NativeChallenge subtype makes
     * the cast throw ClassCastException.
     */
    @Override
    protected final void bindChallengeImpl(final NativeChallenge challenge) {
        int i = sCounterA + 31;
        sCounterB = i % 128;
        int i2 = i % 2;
        bindChallengeImpl((TextChallenge) challenge);
        int i3 = sCounterB + 61;
        sCounterA = i3 % 128;
        if (i3 % 2 == 0) {
            int i4 = 83 / 0;
        }
    }

    /**
     * Binds the text challenge to the input field and the continue button.
     *
     * @param textChallenge The challenge details.
     */
    protected final void bindChallengeImpl(final TextChallenge textChallenge) {
        int i = sCounterA + 27;
        sCounterB = i % 128;
        // Passes the input field's id so the info label is associated with that field.
        setInfoLabelFor(mEditText.getId());
        if (i % 2 == 0) {
            mContinueButton.setText(textChallenge.getSubmitAuthenticationLabel());
            // Registers this view as the listener, so taps on the button arrive in onClick below.
            mContinueButton.setOnClickListener(this);
            int i2 = sCounterB + 7;
            sCounterA = i2 % 128;
            if (i2 % 2 == 0) {
                int i3 = 97 / 0;
            }
        } else {
            mContinueButton.setText(textChallenge.getSubmitAuthenticationLabel());
            mContinueButton.setOnClickListener(this);
            throw null;
        }
    }

    @Override
    public final void onClick(final View view) {
        int i = sCounterB + 93;
        sCounterA = i % 128;
        // The superclass's click handling runs before any submission logic here.
        super.onClick(view);
        ChallengeListener challengeListener = getChallengeListener();
        if (i % 2 == 0) {
            int i2 = 33 / 0;
        }
        // With no listener set, the tap triggers nothing beyond the superclass handling.
        if (challengeListener != null) {
            int i3 = sCounterB + 23;
            sCounterA = i3 % 128;
            if (i3 % 2 == 0) {
                view.equals(mContinueButton);
                throw null;
            }
            // Only the continue button submits. The listener is cast to TextChallengeListener, so
            // a listener of another type throws ClassCastException.
            if (view.equals(mContinueButton)) {
                // Disabling before submitting stops repeated taps from sending the answer more
                // than once.
                mContinueButton.setEnabled(false);
                String text = mEditText.getText().toString();
                // TextUtils.isEmpty is true only for null or zero-length text. For example, ""
                // leads to submitNoInput, while a single space " " is not empty and goes to
                // submitTextChallenge as typed, without trimming.
                if (TextUtils.isEmpty(text)) {
                    int i7 = sCounterB + 99;
                    sCounterA = i7 % 128;
                    ((TextChallengeListener) getChallengeListener()).submitNoInput(getWhitelistStatus());
                    if (i7 % 2 == 0) {
                        int i8 = 33 / 0;
                    }
                    return;
                } else {
                    ((TextChallengeListener) getChallengeListener()).submitTextChallenge(text, getWhitelistStatus());
                    int i9 = sCounterB + 21;
                    sCounterA = i9 % 128;
                    int i10 = i9 % 2;
                }
            }
        }
        int i12 = sCounterA + 89;
        sCounterB = i12 % 128;
        int i13 = i12 % 2;
    }
}
