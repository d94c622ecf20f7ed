/*
 * Applies the colors, fonts, text sizes, borders and corner radii held by one UiCustomization to
 * Android windows, views and background drawables. Callers enter through applyViewAttributes,
 * which sorts a view by widget class and then by style resource id or view id, or through
 * applyWindowBackground. Every step runs as a private static routine that takes an Object[] and is
 * reached only from dispatch's switch. Drawable routines walk Inset, Ripple and StateList
 * containers by calling dispatch again on the inner drawables. The routines also rewrite two
 * static counters as they go, and those that take a handler read its single uiCustomization field.
 */
package com.adyen.threeds2.internal.ui;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableContainer;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.adyen.threeds2.R;
import com.adyen.threeds2.customization.ButtonCustomization;
import com.adyen.threeds2.customization.Customization;
import com.adyen.threeds2.customization.ExpandableInfoCustomization;
import com.adyen.threeds2.customization.LabelCustomization;
import com.adyen.threeds2.customization.ScreenCustomization;
import com.adyen.threeds2.customization.SelectionItemCustomization;
import com.adyen.threeds2.customization.TextBoxCustomization;
import com.adyen.threeds2.customization.ToolbarCustomization;
import com.adyen.threeds2.customization.UiCustomization;
import com.adyen.threeds2.internal.ui.widget.DividerView;
import com.adyen.threeds2.internal.ui.widget.ExpandableInfoTextView;
import com.adyen.threeds2.internal.ui.widget.ToolbarView;

/**
 * An instance only carries the customization. All behaviour lives in static routines that receive
 * the instance as args[0] when they need that customization. The two static counters below are
 * shared by every instance and are written with plain, unsynchronized assignments.
 */
public final class UiCustomizationHandler {
    // Counters updated alongside every step; their parity guards unreachable branches.
    private static int displayHint;
    /**
     * Starts at 1, while displayHint starts at 0. Each store into either counter is some
     * arithmetic on a counter reduced modulo 128, so both values change on nearly every routine
     * call, whichever handler made it.
     */
    private static int compatState = 1;
    /**
     * The customization this handler applies. It is fixed by the constructor and may be null.
     * applyScreenStyle and applyViewCustomization return at once when it is null. The routines
     * those two lead to call its getters with no further test, so the earlier null test is what
     * protects them.
     */
    private final UiCustomization uiCustomization;

    // Routes to the implementation selected by the three keys.
    public static Object dispatch(Object[] args, int i, int i1, int i2) {
        int i3 = ~i1;
        int i4 = ~i2;
        Object o;
        switch (i * -405 + i1 * 407 + (~(i3 | i2) | ~(i4 | i | i1)) * -406 + ~(i3 | i4 | i) * -406
                + (~(~i | i2) | ~(i1 | i4)) * 406) {
            case 1:
                o = applyDrawableRecursive(args);
                break;
            case 2:
                o = applyScreenStyle(args);
                break;
            case 3:
                o = applyTextCustomizationStyle(args);
                break;
            case 4:
                o = applyViewCustomization(args);
                break;
            case 5:
                o = applyProgressBarStyle(args);
                break;
            case 6:
                o = applyDividerStyle(args);
                break;
            case 7:
                o = applyButtonStyleByResource(args);
                break;
            case 8:
                o = applyButtonShapeAndText(args);
                break;
            case 9:
                o = applyBorderlessButtonStyle(args);
                break;
            case 10:
                o = applyCompoundButtonStyle(args);
                break;
            case 11:
                o = applyToolbarStyle(args);
                break;
            case 12:
                o = applyDrawableStyle(args);
                break;
            case 13:
                {
                    // Case 13 takes handler, drawable and color. It re-enters dispatch with keys
                    // 668549975 and -668549963, which sum to 12, and adds Boolean false. As a
                    // result, applyDrawableStyle recolors the drawable but leaves a
                    // RippleDrawable's own ripple color alone.
                    UiCustomizationHandler handler = (UiCustomizationHandler) args[0];
                    Drawable drawable = (Drawable) args[1];
                    Integer integer = (Integer) args[2];
                    int compatState = UiCustomizationHandler.compatState;
                    // Xor plus the doubled and is plain addition, so this is compatState + 0x3d.
                    // Starting from 1, it gives 62, and displayHint stores 62 % 128 = 62.
                    int i5 = (compatState ^ 0x3d)
                            + ((compatState & 0x3d) << 1);
                    UiCustomizationHandler.displayHint = i5 % 128;
                    int i6 = i5 % 2;
                    dispatch(new Object[]{handler, drawable, integer, Boolean.valueOf(false)}, 668549975, -668549963,
                            System.identityHashCode(handler));
                    int displayHint = UiCustomizationHandler.displayHint;
                    int i7 = displayHint | 0x21;
                    // (x | 0x21) * 2 minus the bits set only in x | 0x21 adds up to x + 0x21. The
                    // result goes into compatState after the modulo.
                    int i8 = (i7 << 1) - (~(displayHint & 0x21) & i7);
                    UiCustomizationHandler.compatState = i8 % 128;
                    int i9 = i8 % 2;
                    o = null;
                    break;
                }
            case 14:
                o = applyEditTextCustomization(args);
                break;
            case 15:
                o = applyButtonCustomization(args);
                break;
            case 16:
                o = applyDividerColor(args);
                break;
            case 17:
                o = applyTextViewStyleByResource(args);
                break;
            case 18:
                o = applySelectionItemStyle(args);
                break;
            case 19:
                o = applyExpandableInfoStyle(args);
                break;
            default:
                o = applyTextViewAttributes(args);
                break;
        }
        return o;
    }

    /**
     * Stores the customization as given. Passing null is accepted; it later makes both entry
     * routines return before touching the window or the view.
     */
    public UiCustomizationHandler(UiCustomization uiCustomization) {
        this.uiCustomization = uiCustomization;
    }

    /**
     * Reached through applyWindowBackground with (handler, window). It reads the screen
     * customization and applies up to two colors. The parsed background color becomes a
     * ColorDrawable installed as the window background, and the parsed status bar color goes to
     * Window.setStatusBarColor. The two colors are handled independently, so a null parse of one
     * still lets the other through.
     */
    private static Object applyScreenStyle(Object[] args) {
        int i = 0;
        UiCustomizationHandler handler = (UiCustomizationHandler) args[0];
        int i1 = 1;
        Window window = (Window) args[1];
        int compatState = UiCustomizationHandler.compatState;
        int i2 = (compatState ^ 0x24) + ((compatState & 0x24) << 1);
        // ((x | -1) << 1) - ~x is -2 + x + 1, so this is i2 - 1. With compatState 1, i2 is 37 and
        // displayHint becomes 36.
        int i3 = ((i2 | 0xffffffff) << 1) - ~i2;
        UiCustomizationHandler.displayHint = i3 % 128;
        int i4 = i3 % 2;
        UiCustomization uiCustomization = handler.uiCustomization;
        // Without a customization, nothing is applied, and the window keeps its theme background
        // and status bar color.
        if (uiCustomization == null) {
            int i5 = compatState ^ 0x61;
            int i6 = -(-((compatState & 0x61) << 1));
            int i7 = ((i5 | i6) << 1) - (i5 ^ i6);
            UiCustomizationHandler.displayHint = i7 % 128;
            int i8 = i7 % 2;
            return null;
        }
        ScreenCustomization screenCustomization = uiCustomization.getScreenCustomization();
        // A customization without a screen part leaves the window untouched.
        if (screenCustomization == null) {
            int i5 = UiCustomizationHandler.displayHint + 40 - 1;
            UiCustomizationHandler.compatState = i5 % 128;
            if ((i5 % 2 != 0 ? 62 : i1) != 62) {
                throw null;
            }
            return null;
        }
        // parseHexColorCode gives a Number or null. On null, the window background keeps whatever
        // the theme set, and the method still goes on to the status bar color.
        Number number = Customization.parseHexColorCode(screenCustomization.getBackgroundColor());
        if (number != null) {
            // The same parsed value is used as both the drawable's color and its tint, so the
            // painted color equals that value whichever of the two the drawable draws with.
            ColorDrawable drawable = new ColorDrawable(number.intValue());
            int compatState1 = UiCustomizationHandler.compatState;
            int i5 = compatState1 & 0x6b;
            int i6 = i5 - ~-(-(compatState1 ^ 0x6b | i5)) - 1;
            UiCustomizationHandler.displayHint = i6 % 128;
            int i7 = i6 % 2;
            drawable.setTint(number.intValue());
            int displayHint = UiCustomizationHandler.displayHint;
            int i8 = (displayHint ^ 0x63 | displayHint & 0x63) << 1;
            int i9 = -(~displayHint & 0x63 | displayHint & ~0x63);
            int i10 = (i8 & i9) + (i9 | i8);
            UiCustomizationHandler.compatState = i10 % 128;
            int i11 = i10 % 2;
            // Installing a new drawable replaces any background the window had. The drawable is
            // not shared with anything else in this class.
            window.setBackgroundDrawable(drawable);
            int displayHint1 = UiCustomizationHandler.displayHint;
            int i12 = displayHint1 ^ 0xb;
            int i13 = (displayHint1 & 0xb | i12) << 1;
            int i14 = -i12;
            int i15 = (i13 & i14) + (i13 | i14);
            UiCustomizationHandler.compatState = i15 % 128;
            int i16 = i15 % 2;
        }
        int displayHint = UiCustomizationHandler.displayHint;
        int i5 = (displayHint ^ 0x63) + ((displayHint & 0x63) << 1);
        UiCustomizationHandler.compatState = i5 % 128;
        int i6 = i5 % 2;
        // Read only after the background step, but it does not depend on it. An absent or
        // unparseable background color does not stop this one.
        Number number1 = Customization.parseHexColorCode(screenCustomization.getStatusBarColor());
        if ((number1 != null ? 0 : 1) == 0) {
            int displayHint1 = UiCustomizationHandler.displayHint;
            int i7 = ((displayHint1 ^ 0x29 | displayHint1 & 0x29) << 1)
                    - ~-(~displayHint1 & 0x29 | displayHint1 & ~0x29) - 1;
            UiCustomizationHandler.compatState = i7 % 128;
            int i8 = i7 % 2;
            // The status bar takes the parsed ARGB value as is, alpha included.
            window.setStatusBarColor(number1.intValue());
            int compatState1 = UiCustomizationHandler.compatState;
            int i9 = compatState1 ^ 0x1f;
            int i10 = ((compatState1 & 0x1f | i9) << 1) - ~-i9 - 1;
            UiCustomizationHandler.displayHint = i10 % 128;
            int i11 = i10 % 2;
        }
        int displayHint1 = UiCustomizationHandler.displayHint;
        int i7 = displayHint1 & 0x43;
        int i8 = (displayHint1 | 0x43) & ~i7;
        int i9 = -(-(i7 << 1));
        int i10 = (i8 ^ i9) + ((i8 & i9) << 1);
        UiCustomizationHandler.compatState = i10 % 128;
        if ((i10 % 2 != 0 ? 1 : i) == 0) {
            throw null;
        }
        return null;
    }

    /**
     * Entry for inflated views, reached through applyViewAttributes with (handler, view,
     * AttributeSet). It reads the XML style id once and hands the view to at most one widget
     * routine, chosen by class. A view that matches none of the classes gets nothing. The
     * instanceof tests run from specific to general. CompoundButton comes before Button, and
     * Button and EditText come before TextView, because each of these is a subclass of the next.
     * Reordering them would send a checkbox or an input field to the plain button or plain text
     * routine.
     */
    private static Object applyViewCustomization(Object[] args) {
        int i = 0;
        UiCustomizationHandler handler = (UiCustomizationHandler) args[0];
        View view = (View) args[1];
        AttributeSet set = (AttributeSet) args[2];
        int displayHint = UiCustomizationHandler.displayHint;
        int i1 = (displayHint ^ 0x65 | displayHint & 0x65) << 1;
        int i2 = -(displayHint & ~0x65 | ~displayHint & 0x65);
        int i3 = ((i1 | i2) << 1) - (i1 ^ i2);
        UiCustomizationHandler.compatState = i3 % 128;
        int i4 = i3 % 2;
        int i5 = 29;
        if ((i4 == 0 ? 29 : 28) == 29) {
            UiCustomization uiCustomization = handler.uiCustomization;
            ((Object) null).hashCode();
            throw null;
        }
        // Without a customization, no view is styled. This test guards every routine dispatched
        // below, since they read the customization's parts directly.
        if (handler.uiCustomization == null) {
            int i6 = displayHint & 0x31;
            int i7 = displayHint | 0x31;
            int i8 = (i6 ^ i7) + ((i6 & i7) << 1);
            UiCustomizationHandler.compatState = i8 % 128;
            if ((i8 % 2 == 0 ? 1 : i) == 1) {
                ((Object) null).hashCode();
                throw null;
            }
            return null;
        }
        // getStyleAttribute gives the resource id of the view's style attribute, or 0 when the XML
        // sets none. Zero matches none of the style constants tested later, so a TextView then
        // gets only the label fallback, and buttons, progress bars and ViewGroups get nothing.
        int styleAttribute = set.getStyleAttribute();
        // A ProgressBar is not a TextView, so testing it first cannot hide any of the other
        // branches. A match goes straight to the progress bar routine at the bottom.
        if ((view instanceof ProgressBar ? 70 : 5) != 70) {
            // A CompoundButton must be caught before the Button test, because CompoundButton
            // extends Button. It gets only the selection indicator tint, not button colors.
            if ((view instanceof CompoundButton ? 0 : 1) != 0) {
                // Plain buttons are styled by their style resource. Keys -778639749 and 778639756
                // sum to 7, which selects applyButtonStyleByResource, and the style id travels in
                // args[2].
                if ((view instanceof Button ? 52 : 59) != 59) {
                    int compatState = UiCustomizationHandler.compatState;
                    int i6 = (compatState ^ 0x29 | compatState & 0x29)
                            << 1;
                    int i7 = -(~compatState & 0x29 | compatState & ~0x29);
                    int i8 = (i6 & i7) + (i7 | i6);
                    UiCustomizationHandler.displayHint = i8 % 128;
                    if ((i8 % 2 != 0 ? 79 : 95) != 95) {
                        dispatch(new Object[]{handler, (Button) view, Integer.valueOf(styleAttribute)}, -778639749,
                                778639756, styleAttribute);
                        throw null;
                    }
                    dispatch(new Object[]{handler, (Button) view, Integer.valueOf(styleAttribute)}, -778639749, 778639756,
                            styleAttribute);
                    int displayHint1 = UiCustomizationHandler.displayHint;
                    int i9 = (displayHint1 ^ 0x55) + ((displayHint1 & 0x55) << 1);
                    UiCustomizationHandler.compatState = i9 % 128;
                    int i10 = i9 % 2;
                    return null;
                }
                // EditText extends TextView, so this test must come before the TextView test.
                // Otherwise input fields would get label styling instead of text box styling.
                if ((view instanceof EditText ? 0 : 1) != 0) {
                    // Any other TextView goes to the style-keyed text routine; keys summing to 17
                    // select applyTextViewStyleByResource.
                    if ((view instanceof TextView ? 1 : 0) != 0) {
                        int displayHint1 = UiCustomizationHandler.displayHint;
                        int i6 = (displayHint1 & 0x17) + (displayHint1 | 0x17);
                        UiCustomizationHandler.compatState = i6 % 128;
                        if ((i6 % 2 == 0 ? 1 : 0) != 0) {
                            dispatch(new Object[]{handler, (TextView) view, Integer.valueOf(styleAttribute)}, -825743923,
                                    825743940, styleAttribute);
                            ((Object) null).hashCode();
                            throw null;
                        }
                        dispatch(new Object[]{handler, (TextView) view, Integer.valueOf(styleAttribute)}, -825743923,
                                825743940, styleAttribute);
                        return null;
                    }
                    // A ToolbarView reaches this test only if it is not a TextView, because the
                    // TextView branch above returns first.
                    if ((view instanceof ToolbarView ? 12 : 77) != 77) {
                        int compatState = UiCustomizationHandler.compatState;
                        int i6 = compatState & 1;
                        int i7 = ((compatState ^ 1 | i6) << 1)
                                - ~-((compatState | 1) & ~i6) - 1;
                        UiCustomizationHandler.displayHint = i7 % 128;
                        if ((i7 % 2 != 0 ? 33 : 14) == 33) {
                            dispatch(new Object[]{handler, (ToolbarView) view}, 344512226, -344512215,
                                    System.identityHashCode(handler));
                            throw null;
                        }
                        // Keys summing to 11 select applyToolbarStyle. The style id is not passed,
                        // because the toolbar routine styles by class alone.
                        dispatch(new Object[]{handler, (ToolbarView) view}, 344512226, -344512215,
                                System.identityHashCode(handler));
                        int compatState1 = UiCustomizationHandler.compatState;
                        int i8 = ((compatState1 | 0x5b) << 1)
                                - (compatState1 ^ 0x5b);
                        UiCustomizationHandler.displayHint = i8 % 128;
                        if ((i8 % 2 == 0 ? 1 : i) != 1) {
                            throw null;
                        }
                        return null;
                    }
                    // Keys summing to 19 select applyExpandableInfoStyle. Like the toolbar, this
                    // widget is styled by class alone.
                    if ((view instanceof ExpandableInfoTextView ? 7 : 81) != 81) {
                        int i6 = UiCustomizationHandler.displayHint + 47;
                        UiCustomizationHandler.compatState = i6 % 128;
                        if ((i6 % 2 == 0 ? 0 : 1) == 0) {
                            dispatch(new Object[]{handler, (ExpandableInfoTextView) view}, -117993676, 117993695,
                                    System.identityHashCode(handler));
                            throw null;
                        }
                        dispatch(new Object[]{handler, (ExpandableInfoTextView) view}, -117993676, 117993695,
                                System.identityHashCode(handler));
                        return null;
                    }
                    // The test is inverted: anything that is not a DividerView goes into the
                    // ViewGroup check, and a DividerView falls through to its own branch below.
                    if ((view instanceof DividerView ? 1 : 0) != 1) {
                        // A ViewGroup goes to applySelectionItemStyle (keys summing to 18) with
                        // its style id. A plain View that matched nothing above skips the dispatch
                        // and only updates the counter.
                        if ((view instanceof ViewGroup ? 27 : i5) == 27) {
                            int i6 = UiCustomizationHandler.compatState + 51;
                            UiCustomizationHandler.displayHint = i6 % 128;
                            int i7 = i6 % 2;
                            dispatch(new Object[]{handler, view, Integer.valueOf(styleAttribute)}, -74249898, 74249916,
                                    styleAttribute);
                            int displayHint1 = UiCustomizationHandler.displayHint;
                            int i8 = displayHint1 & 0x53;
                            int i9 = i8 + (displayHint1 ^ 0x53 | i8);
                            UiCustomizationHandler.compatState = i9 % 128;
                            int i10 = i9 % 2;
                        }
                        int compatState = UiCustomizationHandler.compatState;
                        int i6 = compatState & 0x79;
                        int i7 = (compatState | 0x79) & ~i6;
                        int i8 = -(-(i6 << 1));
                        int i9 = (i7 & i8) + (i7 | i8);
                        UiCustomizationHandler.displayHint = i9 % 128;
                        int i10 = i9 % 2;
                        return null;
                    }
                    int displayHint1 = UiCustomizationHandler.displayHint;
                    int i6 = (displayHint1 ^ 0x6c) + ((displayHint1 & 0x6c) << 1) - 1;
                    UiCustomizationHandler.compatState = i6 % 128;
                    if ((i6 % 2 == 0 ? 0 : 1) == 0) {
                        dispatch(new Object[]{handler, (DividerView) view}, 1163678968, -1163678962,
                                System.identityHashCode(handler));
                        ((Object) null).hashCode();
                        throw null;
                    }
                    // Keys summing to 6 select applyDividerStyle, which chooses border settings
                    // from the divider's view id rather than its style.
                    dispatch(new Object[]{handler, (DividerView) view}, 1163678968, -1163678962,
                            System.identityHashCode(handler));
                    int displayHint2 = UiCustomizationHandler.displayHint;
                    int i7 = (displayHint2 & ~9 | ~displayHint2 & 9)
                            - ~-(-((displayHint2 & 9) << 1)) - 1;
                    UiCustomizationHandler.compatState = i7 % 128;
                    if ((i7 % 2 == 0 ? 84 : 30) != 30) {
                        ((Object) null).hashCode();
                        throw null;
                    }
                    return null;
                }
                int i6 = UiCustomizationHandler.displayHint + 95;
                UiCustomizationHandler.compatState = i6 % 128;
                if ((i6 % 2 == 0 ? 59 : 31) == 59) {
                    dispatch(new Object[]{handler, (EditText) view}, -679072551, 679072565,
                            System.identityHashCode(handler));
                    throw null;
                }
                // Keys summing to 14 select applyEditTextCustomization. The style id is not
                // passed, because text box styling does not depend on it.
                dispatch(new Object[]{handler, (EditText) view}, -679072551, 679072565, System.identityHashCode(handler));
                return null;
            }
            int i6 = UiCustomizationHandler.displayHint + 32;
            int i7 = ~i6 + ((i6 & ~0) << 1);
            UiCustomizationHandler.compatState = i7 % 128;
            int i8 = i7 % 2;
            // Keys summing to 10 select applyCompoundButtonStyle. Checkboxes and radio buttons get
            // only the selection tint, whatever their style.
            dispatch(new Object[]{handler, (CompoundButton) view}, 790976722, -790976712,
                    System.identityHashCode(handler));
            int i9 = UiCustomizationHandler.displayHint + 89;
            UiCustomizationHandler.compatState = i9 % 128;
            if ((i9 % 2 == 0 ? 1 : i) == 1) {
                throw null;
            }
            return null;
        }
        int compatState = UiCustomizationHandler.compatState;
        int i6 = compatState & ~0x35 | ~compatState & 0x35;
        int i7 = -(-((compatState & 0x35) << 1));
        int i8 = (i6 & i7) + (i7 | i6);
        UiCustomizationHandler.displayHint = i8 % 128;
        int i9 = i8 % 2;
        // Keys summing to 5 select applyProgressBarStyle, which ignores every style id except the
        // SDK's own progress bar style.
        dispatch(new Object[]{handler, (ProgressBar) view, Integer.valueOf(styleAttribute)}, 926181948, -926181943,
                styleAttribute);
        int i10 = UiCustomizationHandler.compatState + 86;
        int i11 = ~i10 + ((i10 & ~0) << 1);
        UiCustomizationHandler.displayHint = i11 % 128;
        int i12 = i11 % 2;
        return null;
    }

    /**
     * Colors a progress bar's indeterminate spinner with the toolbar background color, but only
     * when the bar uses the SDK's progress bar style. Any other style id, including 0, changes
     * nothing. The drawable is passed through case 13. A RippleDrawable therefore keeps its ripple
     * color, and other drawable classes are recolored as applyDrawableStyle describes.
     */
    private static Object applyProgressBarStyle(Object[] args) {
        UiCustomizationHandler handler = (UiCustomizationHandler) args[0];
        ProgressBar bar = (ProgressBar) args[1];
        int intValue = ((Number) args[2]).intValue();
        int displayHint = UiCustomizationHandler.displayHint;
        int i = (displayHint & 0x41) - ~-(-(displayHint | 0x41)) - 1;
        UiCustomizationHandler.compatState = i % 128;
        int i1 = i % 2;
        // The numbers 63 and 94 only encode true and false: the branch runs when the style id
        // equals Widget_ThreeDS2_ProgressBar.
        if ((intValue == R.style.Widget_ThreeDS2_ProgressBar ? 63 : 94) != 94) {
            int compatState = UiCustomizationHandler.compatState;
            int i2 = ((compatState ^ 0x25 | compatState & 0x25) << 1)
                    - ~-(~compatState & 0x25 | compatState & ~0x25) - 1;
            UiCustomizationHandler.displayHint = i2 % 128;
            if ((i2 % 2 != 0 ? 1 : 0) == 1) {
                handler.uiCustomization.getToolbarCustomization();
                ((Object) null).hashCode();
                throw null;
            }
            // The toolbar customization supplies the color here, so the spinner matches the
            // toolbar. A missing toolbar customization leaves the spinner as themed.
            ToolbarCustomization toolbarCustomization = handler.uiCustomization.getToolbarCustomization();
            if (toolbarCustomization == null) {
                int compatState1 = UiCustomizationHandler.compatState;
                int i3 = compatState1 & 0x3d;
                int i4 = i3 - ~-(-(compatState1 ^ 0x3d | i3)) - 1;
                UiCustomizationHandler.displayHint = i4 % 128;
                if ((i4 % 2 != 0 ? 37 : 91) == 37) {
                    ((Object) null).hashCode();
                    throw null;
                }
                return null;
            }
            // A null parse skips the recolor but still reaches the common exit below.
            Integer integer = Customization.parseHexColorCode(toolbarCustomization.getBackgroundColor());
            if ((integer != null ? 42 : 13) == 42) {
                int compatState1 = UiCustomizationHandler.compatState;
                int i3 = compatState1 & 0x17;
                int i4 = i3 + (compatState1 ^ 0x17 | i3);
                UiCustomizationHandler.displayHint = i4 % 128;
                int i5 = i4 % 2;
                // getIndeterminateDrawable may return null. applyDrawableStyle ignores a null
                // drawable, so no extra test is needed here.
                dispatch(new Object[]{handler, bar.getIndeterminateDrawable(), integer}, -504565914, 504565927,
                        System.identityHashCode(handler));
                int displayHint1 = UiCustomizationHandler.displayHint;
                int i6 = (displayHint1 | 0x5f) << 1;
                int i7 = -(displayHint1 ^ 0x5f);
                int i8 = (i6 & i7) + (i7 | i6);
                UiCustomizationHandler.compatState = i8 % 128;
                int i9 = i8 % 2;
            }
        }
        int displayHint1 = UiCustomizationHandler.displayHint;
        int i2 = (displayHint1 ^ 0x2d) + ((displayHint1 & 0x2d) << 1);
        UiCustomizationHandler.compatState = i2 % 128;
        int i3 = i2 % 2;
        return null;
    }

    /**
     * Tints the button drawable of a CompoundButton, such as the check box or radio circle, with
     * the selection item customization's indicator tint color. ColorStateList.valueOf builds a
     * single-color list, so checked, unchecked and disabled states all show the same tint. A
     * missing selection customization or a null parse leaves the theme tint in place.
     */
    private static Object applyCompoundButtonStyle(Object[] args) {
        UiCustomizationHandler handler = (UiCustomizationHandler) args[0];
        int i = 1;
        CompoundButton button = (CompoundButton) args[1];
        int compatState = UiCustomizationHandler.compatState;
        int i1 = compatState & 0x4b;
        int i2 = ((compatState | 0x4b) & ~i1) + (i1 << 1);
        UiCustomizationHandler.displayHint = i2 % 128;
        int i3 = i2 % 2;
        // Read without a null test on uiCustomization itself. That relies on
        // applyViewCustomization having returned already when the customization is null.
        SelectionItemCustomization selectionItemCustomization = handler.uiCustomization.getSelectionItemCustomization();
        if (selectionItemCustomization == null) {
            int compatState1 = UiCustomizationHandler.compatState;
            int i4 = (compatState1 & ~0x67 | ~compatState1 & 0x67)
                    - ~((compatState1 & 0x67) << 1) - 1;
            UiCustomizationHandler.displayHint = i4 % 128;
            if ((i4 % 2 == 0 ? 0 : i) != 0) {
                int i5 = 13 / 0;
            }
            return null;
        }
        int compatState1 = UiCustomizationHandler.compatState;
        int i4 = (compatState1 ^ 0xf) + ((compatState1 & 0xf) << 1);
        UiCustomizationHandler.displayHint = i4 % 128;
        int i5 = i4 % 2;
        // The string is parsed as a hex color. Only a non-null result changes the button.
        Number number = Customization.parseHexColorCode(selectionItemCustomization.getSelectionIndicatorTintColor());
        if ((number != null ? 0 : 1) == 0) {
            int displayHint = UiCustomizationHandler.displayHint;
            int i6 = ((displayHint | 9) << 1) - (~displayHint & 9 | displayHint & ~9);
            UiCustomizationHandler.compatState = i6 % 128;
            if ((i6 % 2 == 0 ? 45 : 31) != 45) {
                // Replaces the whole tint list, so any per-state tint the theme defined is dropped
                // for this button.
                button.setButtonTintList(ColorStateList.valueOf(number.intValue()));
            } else {
                button.setButtonTintList(ColorStateList.valueOf(number.intValue()));
                int i7 = 58 / 0;
            }
            int displayHint1 = UiCustomizationHandler.displayHint;
            int i7 = displayHint1 & 0xd;
            int i8 = (displayHint1 | 0xd) & ~i7;
            int i9 = -(-(i7 << 1));
            int i10 = (i8 & i9) + (i8 | i9);
            UiCustomizationHandler.compatState = i10 % 128;
            int i11 = i10 % 2;
        }
        System.identityHashCode(handler);
        System.identityHashCode(handler);
        return null;
    }

    /**
     * Maps a button's XML style id to a ButtonType and fetches that type's ButtonCustomization.
     * The borderless cancel and resend styles go to the borderless routine (keys summing to 9).
     * Verify, continue, next and the borderless out-of-band style go to the filled-button routine
     * (sum 15). Any other style id, including 0, leaves the button untouched.
     * getButtonCustomization may return null, and both target routines return early on null.
     */
    private static Object applyButtonStyleByResource(Object[] args) {
        int i = 0;
        UiCustomizationHandler handler = (UiCustomizationHandler) args[0];
        int i1 = 1;
        Button button = (Button) args[1];
        int intValue = ((Number) args[2]).intValue();
        int compatState = UiCustomizationHandler.compatState;
        int i2 = 85;
        int i3 = compatState + 85;
        UiCustomizationHandler.displayHint = i3 % 128;
        int i4 = i3 % 2;
        // The test is inverted, so the cancel style is handled at the bottom of the method. Every
        // other id enters this block.
        if ((intValue == R.style.Widget_ThreeDS2_Button_Borderless_Cancel ? 33 : 47) != 33) {
            // The resend style is borderless too, so it shares the cancel route through keys
            // summing to 9.
            if ((intValue == R.style.Widget_ThreeDS2_Button_Borderless_Resend ? 1 : 0) != 0) {
                int displayHint = UiCustomizationHandler.displayHint;
                int i5 = displayHint & 0x6d;
                int i6 = ((displayHint | 0x6d) & ~i5) + (i5 << 1);
                UiCustomizationHandler.compatState = i6 % 128;
                int i7 = i6 % 2;
                // The customization is fetched for RESEND and passed along even if null. The
                // borderless routine makes the null test.
                dispatch(new Object[]{handler, button,
                        handler.uiCustomization.getButtonCustomization(UiCustomization.ButtonType.RESEND)}, -111516089,
                        111516098, System.identityHashCode(handler));
                int displayHint1 = UiCustomizationHandler.displayHint;
                int i8 = displayHint1 ^ 0x75;
                int i9 = (displayHint1 & 0x75 | i8) << 1;
                int i10 = -i8;
                int i11 = (i9 & i10) + (i9 | i10);
                UiCustomizationHandler.compatState = i11 % 128;
                if ((i11 % 2 != 0 ? 1 : i) != 1) {
                    throw null;
                }
                return null;
            }
            // The test is inverted, so the verify style is handled after this block and the
            // remaining ids are checked inside it.
            if ((intValue == R.style.Widget_ThreeDS2_Button_Colored_Verify ? 0 : 1) != 0) {
                // Reads true when the style id equals the continue style, because the 0/1 result
                // is compared with 1.
                if ((intValue == R.style.Widget_ThreeDS2_Button_Colored_Continue ? 0 : 1) != 1) {
                    int compatState1 = UiCustomizationHandler.compatState;
                    int i5 = (compatState1 ^ 0x7b)
                            + ((compatState1 & 0x7b) << 1);
                    UiCustomizationHandler.displayHint = i5 % 128;
                    int i6 = i5 % 2;
                    // Continue uses the filled-button routine: keys -1622031353 and 1622031368 sum
                    // to 15.
                    dispatch(new Object[]{handler, button,
                            handler.uiCustomization.getButtonCustomization(UiCustomization.ButtonType.CONTINUE)}, -1622031353,
                            1622031368, System.identityHashCode(handler));
                    int displayHint = UiCustomizationHandler.displayHint;
                    int i7 = displayHint & 0x21;
                    int i8 = ((displayHint | 0x21) & ~i7) + (i7 << 1);
                    UiCustomizationHandler.compatState = i8 % 128;
                    int i9 = i8 % 2;
                    return null;
                }
                // The test is inverted, so the next style is handled just after this block.
                if ((intValue == R.style.Widget_ThreeDS2_Button_Colored_Next ? 1 : 0) != 1) {
                    // Reads true only for the out-of-band style. Ids that match nothing in this
                    // chain skip the dispatch and only update counters before returning.
                    if ((intValue == R.style.Widget_ThreeDS2_Button_Borderless_OutOfBand ? 0 : 1) != 1) {
                        int i5 = UiCustomizationHandler.displayHint + 86 - 1;
                        UiCustomizationHandler.compatState = i5 % 128;
                        if ((i5 % 2 == 0 ? 85 : 13) == 85) {
                            dispatch(new Object[]{handler, button,
                                    handler.uiCustomization.getButtonCustomization(UiCustomization.ButtonType.OPEN_OOB_APP)},
                                    -1622031353, 1622031368, System.identityHashCode(handler));
                            throw null;
                        }
                        // The out-of-band style goes through the same sum-15 routine as the
                        // colored buttons. A RippleDrawable background therefore keeps its ripple
                        // color and has only its first layer recolored.
                        dispatch(new Object[]{handler, button,
                                handler.uiCustomization.getButtonCustomization(UiCustomization.ButtonType.OPEN_OOB_APP)},
                                -1622031353, 1622031368, System.identityHashCode(handler));
                        int i6 = UiCustomizationHandler.compatState + 69 - 1 - 0 - 1;
                        UiCustomizationHandler.displayHint = i6 % 128;
                        int i7 = i6 % 2;
                    }
                    int compatState1 = UiCustomizationHandler.compatState;
                    int i5 = compatState1 & 0x41;
                    int i6 = i5 + (compatState1 ^ 0x41 | i5);
                    UiCustomizationHandler.displayHint = i6 % 128;
                    int i7 = i6 % 2;
                    return null;
                }
                int displayHint = UiCustomizationHandler.displayHint;
                int i5 = displayHint & 5;
                int i6 = i5 + (displayHint ^ 5 | i5);
                UiCustomizationHandler.compatState = i6 % 128;
                int i7 = i6 % 2;
                // NEXT uses the filled-button routine like VERIFY and CONTINUE.
                dispatch(new Object[]{handler, button,
                        handler.uiCustomization.getButtonCustomization(UiCustomization.ButtonType.NEXT)}, -1622031353,
                        1622031368, System.identityHashCode(handler));
                int compatState1 = UiCustomizationHandler.compatState;
                int i8 = compatState1 & 0x2f;
                int i9 = compatState1 ^ 0x2f | i8;
                int i10 = (i8 ^ i9) + ((i9 & i8) << 1);
                UiCustomizationHandler.displayHint = i10 % 128;
                if ((i10 % 2 != 0 ? 1 : i) == 1) {
                    throw null;
                }
                return null;
            }
            int compatState1 = UiCustomizationHandler.compatState;
            int i5 = (compatState1 & ~0x43 | ~compatState1 & 0x43)
                    - ~-(-((compatState1 & 0x43) << 1)) - 1;
            UiCustomizationHandler.displayHint = i5 % 128;
            int i6 = i5 % 2;
            // VERIFY takes the same path as CONTINUE and NEXT, with its own ButtonCustomization.
            dispatch(new Object[]{handler, button,
                    handler.uiCustomization.getButtonCustomization(UiCustomization.ButtonType.VERIFY)}, -1622031353,
                    1622031368, System.identityHashCode(handler));
            int displayHint = UiCustomizationHandler.displayHint;
            int i7 = (displayHint ^ 0x3e) + ((displayHint & 0x3e) << 1);
            int i8 = ((i7 | 0xffffffff) << 1) - ~i7;
            UiCustomizationHandler.compatState = i8 % 128;
            if ((i8 % 2 == 0 ? 0 : i1) != 0) {
                return null;
            }
            int i9 = 29 / 0;
            return null;
        }
        int compatState1 = UiCustomizationHandler.compatState;
        int i5 = compatState1 & 0x29;
        int i6 = ((compatState1 | 0x29) & ~i5) + (i5 << 1);
        UiCustomizationHandler.displayHint = i6 % 128;
        int i7 = i6 % 2;
        // CANCEL goes to the borderless routine, where the background color also becomes the
        // ripple color.
        dispatch(new Object[]{handler, button,
                handler.uiCustomization.getButtonCustomization(UiCustomization.ButtonType.CANCEL)}, -111516089, 111516098,
                System.identityHashCode(handler));
        int displayHint = UiCustomizationHandler.displayHint;
        int i8 = displayHint & ~0x23 | ~displayHint & 0x23;
        int i9 = -(-((displayHint & 0x23) << 1));
        int i10 = ((i8 | i9) << 1) - (i9 ^ i8);
        UiCustomizationHandler.compatState = i10 % 128;
        if ((i10 % 2 != 0 ? 43 : i2) != 43) {
            ((Object) null).hashCode();
            throw null;
        }
        return null;
    }

    /**
     * Styles a filled button. First it recolors the background drawable with the customization's
     * background color, then it hands the button to applyButtonShapeAndText for corner radius and
     * text. The color travels through case 13, so a RippleDrawable background keeps its ripple
     * color and only its first layer is recolored. A null customization returns before any change.
     * That early return is why applyButtonShapeAndText can read the customization without its own
     * test.
     */
    private static Object applyButtonCustomization(Object[] args) {
        UiCustomizationHandler handler = (UiCustomizationHandler) args[0];
        View view = (Button) args[1];
        ButtonCustomization customization = (ButtonCustomization) args[2];
        // Everything up to the first throw test is computed from this handler's identity hash and
        // fixed constants only. It reads neither the button nor the customization.
        int identityHashCode = System.identityHashCode(handler);
        int i = identityHashCode & 0;
        int i1 = ~(identityHashCode & ~0) & (identityHashCode | 0xffffffff) & ~0;
        int i2 = i & i1 | i ^ i1;
        int i3 = i2 ^ 0x6e197411;
        int i4 = i2 & 0x6e197411;
        int i5 = i4 & i3 | i3 ^ i4;
        int i6 = (i5 | 0xffffffff) & ~(i5 & ~0);
        int i7 = 0x81c08906 & i6;
        int i8 = (i6 | 0x81c08906) & ~i7;
        int i9 = -(-((i8 & i7 | i8 ^ i7) * -712));
        int i10 = 0x6e27a948 & i9;
        int i11 = i9 ^ 0x6e27a948 | i10;
        int i12 = (i10 ^ i11) + ((i11 & i10) << 1);
        int i13 = ~identityHashCode;
        int i14 = identityHashCode & 0 | i13 & ~0;
        int i15 = 0x162f16f8 ^ i14 | 0x162f16f8 & i14;
        int i16 = 0x91e68bee & i15 | ~i15 & 0x6e197411;
        int i17 = i15 & 0x6e197411;
        int i18 = i17 & i16 | i16 ^ i17;
        int i19 = i18 & ~0;
        int i20 = (~i18 | i19) & (i19 & 0 | ~i19 & ~0);
        int i21 = i13 & 0xefd9fd17 | 0x102602e8 & identityHashCode;
        int i22 = identityHashCode & 0xefd9fd17;
        int i23 = i22 & i21 | i21 ^ i22;
        int i24 = i23 & 0;
        int i25 = (i23 | 0xffffffff) & ~(i23 & ~0) & ~0;
        int i26 = i25 & i24 | i24 ^ i25;
        int i27 = i20 & i26;
        int i28 = (i26 | i20) & ~i27;
        int i29 = (i28 & i27 | i28 ^ i27) * -712;
        int i30 = (i12 ^ i29) + ((i29 & i12) << 1);
        int i31 = i14 ^ 0x6e197411 | i14 & 0x6e197411;
        int i32 = i31 & 0;
        int i33 = (~i31 & ~0 | i32) & ~0 | i32;
        int i34 = ~i33 & 0x162f16f8 | 0xe9d0e907 & i33;
        int i35 = i33 & 0x162f16f8;
        int i36 = -(-((i35 & i34 | i34 ^ i35) * 712));
        int i37 = -(~i36 & ~0 | i36 & 0);
        int i38 = ((i30 | i37) << 1) - (i37 ^ i30);
        int i39 = ~i38 + ((i38 & ~0) << 1);
        int identityHashCode1 = System.identityHashCode(handler);
        int i40 = identityHashCode1 & ~0;
        int i41 = ~i40 & (identityHashCode1 | 0xffffffff) & ~0;
        int i42 = identityHashCode1 & 0 | i41;
        int i43 = i42 & 0x4e2bf68c | 0x4e2bf68c ^ i42;
        int i44 = (~i43 & ~0 | i43 & 0) & ~0 | i43 & 0;
        int i45 = ~identityHashCode1;
        int i46 = 0x8516898f & i45 | identityHashCode1 & 0x7ae97670;
        int i47 = 0x8516898f & identityHashCode1;
        int i48 = ~(i46 ^ i47 | i46 & i47);
        int i49 = ~i48 & i44 | ~i44 & i48;
        int i50 = i44 & i48;
        int i51 = i49 & i50 | i49 ^ i50;
        int i52 = ~(i40 & ~0) & (i40 | 0xffffffff) & (i45 | i40);
        int i53 = i52 & 0x8516898f | ~i52 & 0x7ae97670;
        int i54 = i52 & 0x7ae97670;
        int i55 = i54 & i53 | i53 ^ i54;
        int i56 = i55 & 0;
        int i57 = (~i55 & ~0 | i56) & ~0 | i56;
        int i58 = -(-((i51 & i57 | i51 ^ i57) * 959));
        int i59 = (0x92db6c86 & i58) + (i58 | 0x92db6c86) - 90147955 - 1;
        int i60 = identityHashCode1 & 0;
        int i61 = i60 & i41 | i60 ^ i41;
        int i62 = ~i61 & 0x8516898f | i61 & 0x7ae97670;
        int i63 = i61 & 0x8516898f;
        int i64 = i63 & i62 | i62 ^ i63;
        int i65 = i64 & ~0;
        int i66 = (i64 | 0xffffffff) & ((i65 | 0xffffffff) & ~(i65 & ~0));
        int i67 = 0x4e2bf68c & identityHashCode1;
        int i68 = ~i67 & (0x4e2bf68c | identityHashCode1);
        int i69 = i67 & i68 | i68 ^ i67;
        int i70 = i69 & ~0;
        int i71 = (~i69 | i70) & (i70 & 0 | ~i70 & ~0);
        int i72 = i66 & i71 | i66 ^ i71;
        int i73 = 0x7ae97670 & i45 | i47;
        int i74 = identityHashCode1 & 0x7ae97670;
        int i75 = i73 & i74 | i73 ^ i74;
        int i76 = i75 & ~0;
        int i77 = (~i75 | i76) & (~(i76 & ~0) & (i76 | 0xffffffff));
        int i78 = i72 & i77;
        int i79 = (i72 | i77) & ~i78;
        int i80 = (i79 & i78 | i79 ^ i78) * 959;
        int i81 = i59 & i80;
        int i82 = -(-(i80 ^ i59 | i81));
        if ((i39 <= (i81 & i82) + (i82 | i81) ? 1 : 0) == 1) {
            ((Object) null).hashCode();
            throw null;
        }
        // A null ButtonCustomization leaves the button as themed. The arithmetic in this branch
        // again uses only the identity hash and constants.
        if (customization == null) {
            int identityHashCode2 = System.identityHashCode(handler);
            int i83 = ~identityHashCode2;
            int i84 = identityHashCode2 & 0 | i83 & ~0;
            int i85 = 0x736df7dd ^ i84;
            int i86 = i84 & 0x736df7dd;
            int i87 = i86 & i85 | i85 ^ i86;
            int i88 = i87 & ~0;
            int i89 = (~i87 | i88) & (~(i88 & ~0) & (i88 | 0xffffffff));
            int i90 = 0x9f9e3def | identityHashCode2;
            int i91 = i90 & ~0;
            int i92 = (~i90 | i91) & (~(i91 & ~0) & (i91 | 0xffffffff));
            int i93 = (i89 & i92 | i89 ^ i92) * -272;
            int i94 = 0x407dddc1 & i93;
            int i95 = -(-(i93 ^ 0x407dddc1 | i94));
            int i96 = (i94 & i95) + (i95 | i94);
            int i97 = 0x7165d691 & i83 | identityHashCode2 & 0x8e9a296e;
            int i98 = 0x7165d691 & identityHashCode2;
            int i99 = i97 & i98 | i97 ^ i98;
            int i100 = i99 & ~0;
            int i101 = (~i99 | i100) & (~(i100 & ~0) & (i100 | 0xffffffff));
            int i102 = (i101 & 0x208214c | 0x208214c ^ i101) * -272;
            int i103 = i96 & i102;
            int i104 = i103 + (i96 ^ i102 | i103);
            int i105 = 0x7165d691 & identityHashCode2 | i83 & 0x8e9a296e;
            int i106 = identityHashCode2 & 0x8e9a296e;
            int i107 = i106 & i105 | i105 ^ i106;
            int i108 = (i107 | 0xffffffff) & ~(i107 & ~0);
            int i109 = ~i108 & 0x9d961ca3 | 0x6269e35c & i108;
            int i110 = i108 & 0x9d961ca3;
            int i111 = -(-((i110 & i109 | i109 ^ i110) * 272));
            int i112 = (~i111 & i104 | ~i104 & i111) + ((i111 & i104) << 1);
            int identityHashCode3 = System.identityHashCode(handler);
            int i113 = ~identityHashCode3 & 0x20ea73f8 | identityHashCode3 & 0xdf158c07;
            int i114 = 0x20ea73f8 & identityHashCode3;
            int i115 = i113 & i114 | i113 ^ i114;
            int i116 = i115 & ~0;
            int i117 = (~i115 | i116) & (i116 & 0 | ~i116 & ~0);
            int i118 = 0x4b148c04 ^ i117;
            int i119 = i117 & 0x4b148c04;
            int i120 = -(-((i119 & i118 | i118 ^ i119) * 992));
            int i121 = 0xed40c433 ^ i120;
            int i122 = (i120 & 0xed40c433 | i121) << 1;
            int i123 = -i121;
            int i124 = (i122 & i123) + (i122 | i123);
            int i125 = 0x20ea73f8 ^ identityHashCode3 | 0x20ea73f8 & identityHashCode3;
            int i126 = ~i125 & ~0 | i125 & 0;
            int i127 = 0x4b148c04 & i126;
            int i128 = (i126 | 0x4b148c04) & ~i127 | i127;
            int i129 = identityHashCode3 & 0;
            int i130 = ~(identityHashCode3 & ~0) & (identityHashCode3 | 0xffffffff) & ~0;
            int i131 = i129 & i130 | i129 ^ i130;
            int i132 = 0x20ea73f8 & i131 | ~i131 & 0xdf158c07;
            int i133 = 0xdf158c07 & i131;
            int i134 = i132 & i133 | i132 ^ i133;
            int i135 = 0xb4a36203 & i134 | ~i134 & 0x4b5c9dfc;
            int i136 = i134 & 0x4b5c9dfc;
            int i137 = i136 & i135 | i135 ^ i136;
            int i138 = ~i137 & ~0 | i137 & 0;
            int i139 = i128 & i138;
            int i140 = (i128 | i138) & ~i139;
            int i141 = (i140 & i139 | i140 ^ i139) * -496;
            int i142 = -((i141 | 0xffffffff) & ~(i141 & ~0));
            int i143 = ((i124 | i142) << 1) - (i142 ^ i124);
            if ((i112 <= (i143 & ~0) + (i143 | 0xffffffff) + (identityHashCode3 | 0x4b5c9dfc) * 496 ? 69 : 87) != 87) {
                throw null;
            }
            return null;
        }
        // A null parse skips the background recolor but still reaches the shape and text step, so
        // radius and fonts apply without a background color.
        Integer integer = Customization.parseHexColorCode(customization.getBackgroundColor());
        if ((integer != null ? 0 : 1) != 1) {
            int displayHint = UiCustomizationHandler.displayHint;
            int i83 = displayHint & 0x35;
            int i84 = (displayHint ^ 0x35 | i83) << 1;
            int i85 = -((displayHint | 0x35) & ~i83);
            int i86 = (i84 & i85) + (i85 | i84);
            compatState = i86 % 128;
            if ((i86 % 2 == 0 ? 18 : 50) != 18) {
                // Keys summing to 13 reach case 13, which forwards with the ripple flag false.
                // view.getBackground() may be null, and the drawable routine then does nothing.
                dispatch(new Object[]{handler, view.getBackground(), integer}, -504565914, 504565927,
                        System.identityHashCode(handler));
            } else {
                dispatch(new Object[]{handler, view.getBackground(), integer}, -504565914, 504565927,
                        System.identityHashCode(handler));
                int i87 = 86 / 0;
            }
        }
        // Keys summing to 8 select applyButtonShapeAndText. It is reached whenever the
        // customization is non-null, after the optional recolor, so the corner radius is set on
        // the already recolored drawables.
        dispatch(new Object[]{handler, view, customization}, -1891706738, 1891706746, System.identityHashCode(handler));
        System.identityHashCode(handler);
        System.identityHashCode(handler);
        return null;
    }

    /**
     * Styles a borderless cancel or resend button. Unlike applyButtonCustomization, it sends the
     * background color through keys summing to 12 with the flag true. A RippleDrawable background
     * therefore gets the color both as its ripple color and on its first layer. Corner radius and
     * text then follow through applyButtonShapeAndText, whether or not a color was parsed.
     */
    private static Object applyBorderlessButtonStyle(Object[] args) {
        UiCustomizationHandler handler = (UiCustomizationHandler) args[0];
        View view = (Button) args[1];
        ButtonCustomization customization = (ButtonCustomization) args[2];
        int compatState = UiCustomizationHandler.compatState;
        int i = ((compatState | 3) << 1) - (compatState ^ 3);
        int i1 = i % 128;
        UiCustomizationHandler.displayHint = i1;
        if ((i % 2 != 0 ? 0 : 1) == 0) {
            throw null;
        }
        // A null customization returns before any change. This is the null test that
        // applyButtonShapeAndText relies on for this path.
        if (customization == null) {
            int i2 = (i1 ^ 0x23 | i1 & 0x23) << 1;
            int i3 = -(i1 & ~0x23 | ~i1 & 0x23);
            int i4 = (i2 ^ i3) + ((i2 & i3) << 1);
            UiCustomizationHandler.compatState = i4 % 128;
            int i5 = i4 % 2;
            return null;
        }
        // The background color is parsed from a hex string. Null skips only the recolor.
        Integer integer = Customization.parseHexColorCode(customization.getBackgroundColor());
        if ((integer != null ? 18 : 69) == 18) {
            int compatState1 = UiCustomizationHandler.compatState;
            int i2 = compatState1 & 0x53;
            int i3 = (compatState1 | 0x53) & ~i2;
            int i4 = i2 << 1;
            int i5 = ((i3 | i4) << 1) - (i3 ^ i4);
            UiCustomizationHandler.displayHint = i5 % 128;
            int i6 = i5 % 2;
            // Boolean true makes applyDrawableStyle call RippleDrawable.setColor before recoloring
            // the first layer. Other drawable classes ignore the flag.
            dispatch(new Object[]{handler, view.getBackground(), integer, Boolean.valueOf(true)}, 668549975, -668549963,
                    System.identityHashCode(handler));
            int displayHint = UiCustomizationHandler.displayHint;
            int i7 = displayHint & 0x61;
            int i8 = (displayHint | 0x61) & ~i7;
            int i9 = i7 << 1;
            int i10 = (i8 ^ i9) + ((i8 & i9) << 1);
            UiCustomizationHandler.compatState = i10 % 128;
            int i11 = i10 % 2;
        }
        // Keys summing to 8 select applyButtonShapeAndText, the step shared with the filled-button
        // path.
        dispatch(new Object[]{handler, view, customization}, -1891706738, 1891706746, System.identityHashCode(handler));
        int compatState1 = UiCustomizationHandler.compatState;
        int i2 = (compatState1 ^ 0x30) + ((compatState1 & 0x30) << 1) - 0
                - 1;
        UiCustomizationHandler.displayHint = i2 % 128;
        if ((i2 % 2 != 0 ? 53 : 82) != 82) {
            int i3 = 48 / 0;
        }
        return null;
    }

    /**
     * The shared last step of both button routines. It sets the corner radius on the background
     * drawable tree, then applies text color, font and size through applyTextCustomizationStyle
     * (keys summing to 3). The customization is read without a null test; both callers return
     * early on null, and any new caller must do the same. A negative radius skips the radius step,
     * while 0 is applied and gives square corners to every GradientDrawable reached.
     */
    private static Object applyButtonShapeAndText(Object[] args) {
        UiCustomizationHandler handler = (UiCustomizationHandler) args[0];
        View view = (Button) args[1];
        ButtonCustomization customization = (ButtonCustomization) args[2];
        int displayHint = UiCustomizationHandler.displayHint;
        int i = (displayHint ^ 0x56) + ((displayHint & 0x56) << 1) - 1;
        compatState = i % 128;
        l1: {
            int cornerRadius;
            if ((i % 2 == 0 ? 50 : 86) != 50) {
                // Read once and reused for the test and the dispatch. The value 0 counts as a
                // radius to apply.
                cornerRadius = customization.getCornerRadius();
                if ((cornerRadius >= 0 ? 1 : 0) == 0) {
                    break l1;
                }
            } else {
                cornerRadius = customization.getCornerRadius();
                int i1 = 5 / 0;
                if ((cornerRadius >= 0 ? 90 : 64) != 90) {
                    break l1;
                }
            }
            // Keys summing to 1 select applyDrawableRecursive. For example, a radius of 12 arrives
            // there as Integer 12, and each GradientDrawable found gets setCornerRadius(12f), in
            // pixels.
            dispatch(new Object[]{handler, view.getBackground(), Integer.valueOf(cornerRadius)}, 1461027460, -1461027459,
                    System.identityHashCode(handler));
            int displayHint1 = UiCustomizationHandler.displayHint;
            int i1 = displayHint1 & ~0x39 | ~displayHint1 & 0x39;
            int i2 = -(-((displayHint1 & 0x39) << 1));
            int i3 = ((i1 | i2) << 1) - (i2 ^ i1);
            compatState = i3 % 128;
            int i4 = i3 % 2;
        }
        // Keys summing to 3 select applyTextCustomizationStyle with (view, customization). The
        // time value in the third key does not affect routing.
        dispatch(new Object[]{view, customization}, 1576595451, -1576595448, (int) System.currentTimeMillis());
        int displayHint1 = UiCustomizationHandler.displayHint;
        int i1 = displayHint1 & 0x4d;
        int i2 = ((displayHint1 ^ 0x4d | i1) << 1) - ~-((displayHint1 | 0x4d) & ~i1) - 1;
        compatState = i2 % 128;
        if ((i2 % 2 == 0 ? 1 : 81) != 1) {
            return null;
        }
        int i3 = 5 / 0;
        return null;
    }

    /**
     * Styles an input field from the text box customization. The parsed border color becomes the
     * field's background tint list, which recolors its background drawable, and then text color,
     * font and size follow through applyTextCustomizationStyle. A null text box customization
     * returns before either step. A null border color still lets the text settings apply.
     */
    private static Object applyEditTextCustomization(Object[] args) {
        UiCustomizationHandler handler = (UiCustomizationHandler) args[0];
        EditText text = (EditText) args[1];
        int compatState = UiCustomizationHandler.compatState;
        int i = (compatState ^ 0x75 | compatState & 0x75) << 1;
        int i1 = -(~compatState & 0x75 | compatState & ~0x75);
        int i2 = (i ^ i1) + ((i1 & i) << 1);
        UiCustomizationHandler.displayHint = i2 % 128;
        if ((i2 % 2 != 0 ? 1 : 0) == 1) {
            handler.uiCustomization.getTextBoxCustomization();
            ((Object) null).hashCode();
            throw null;
        }
        // uiCustomization is read without its own test. This relies on applyViewCustomization
        // having ruled out a null customization.
        TextBoxCustomization textBoxCustomization = handler.uiCustomization.getTextBoxCustomization();
        int i3 = 79;
        if (textBoxCustomization == null) {
            int compatState1 = UiCustomizationHandler.compatState;
            int i4 = ((compatState1 | 0xf) << 1) - (compatState1 ^ 0xf);
            UiCustomizationHandler.displayHint = i4 % 128;
            if ((i4 % 2 != 0 ? 90 : i3) != 90) {
                return null;
            }
            int i5 = 9 / 0;
            return null;
        }
        // The border color is the only box-specific attribute used here. Every other setting comes
        // from the generic text getters.
        Number number = Customization.parseHexColorCode(textBoxCustomization.getBorderColor());
        if ((number != null ? 21 : 1) == 21) {
            int displayHint = UiCustomizationHandler.displayHint;
            int i4 = displayHint & 0x4f;
            int i5 = 0x4f ^ displayHint | i4;
            int i6 = (i4 & i5) + (i5 | i4);
            UiCustomizationHandler.compatState = i6 % 128;
            int i7 = i6 % 2;
            int compatState1 = UiCustomizationHandler.compatState;
            int i8 = ((compatState1 | 0x61) << 1) - (compatState1 ^ 0x61);
            UiCustomizationHandler.displayHint = i8 % 128;
            int i9 = i8 % 2;
            // A single-color list tints the background the same in focused, unfocused and error
            // states.
            text.setBackgroundTintList(ColorStateList.valueOf(number.intValue()));
            int displayHint1 = UiCustomizationHandler.displayHint;
            int i10 = ((displayHint1 | 0x47) << 1) - (displayHint1 ^ 0x47);
            UiCustomizationHandler.compatState = i10 % 128;
            int i11 = i10 % 2;
        }
        // Keys summing to 3 pass the text box customization as a generic Customization, so its
        // text color, font name and size reach applyTextViewAttributes.
        dispatch(new Object[]{text, textBoxCustomization}, 1576595451, -1576595448, (int) System.currentTimeMillis());
        int compatState1 = UiCustomizationHandler.compatState;
        int i4 = compatState1 & 0x3d;
        int i5 = i4 - ~-(-(compatState1 ^ 0x3d | i4)) - 1;
        UiCustomizationHandler.displayHint = i5 % 128;
        if ((i5 % 2 != 0 ? 1 : 0) != 1) {
            return null;
        }
        int i6 = 54 / 0;
        return null;
    }

    /**
     * Chooses which customization supplies a TextView's text settings, based on its text
     * appearance style id. The toolbar title uses the toolbar customization, and heading and input
     * label use the label customization's heading or input-label values. Select item title uses
     * the selection item customization, expandable info text uses that customization's text
     * settings, and the expandable title uses its heading values. Every other id, including 0,
     * falls back to the label customization's general text settings. The heading, input label and
     * expandable title paths call getters on the fetched part directly, so those parts must be
     * set.
     */
    private static Object applyTextViewStyleByResource(Object[] args) {
        int i = 0;
        UiCustomizationHandler handler = (UiCustomizationHandler) args[0];
        TextView view = (TextView) args[1];
        int intValue = ((Number) args[2]).intValue();
        int compatState = UiCustomizationHandler.compatState;
        int i1 = (compatState ^ 0x6f | compatState & 0x6f) << 1;
        int i2 = -(~compatState & 0x6f | compatState & ~0x6f);
        int i3 = (i1 ^ i2) + ((i2 & i1) << 1);
        UiCustomizationHandler.displayHint = i3 % 128;
        int i4 = i3 % 2;
        // The 81/64 pair only encodes the equality test against the toolbar title style.
        if ((intValue == R.style.TextAppearance_ThreeDS2_Widget_Toolbar_Title ? 81 : 64) != 64) {
            int displayHint = UiCustomizationHandler.displayHint;
            int i5 = ((displayHint | 0x7a) << 1) - (displayHint ^ 0x7a) - 1;
            UiCustomizationHandler.compatState = i5 % 128;
            int i6 = i5 % 2;
            // The toolbar customization may be null here, because applyTextCustomizationStyle
            // makes its own null test before reading it.
            dispatch(new Object[]{view, handler.uiCustomization.getToolbarCustomization()}, 1576595451, -1576595448,
                    (int) System.currentTimeMillis());
            int compatState1 = UiCustomizationHandler.compatState;
            int i7 = ((compatState1 ^ 0x7d | compatState1 & 0x7d) << 1)
                    - ~-(~compatState1 & 0x7d | compatState1 & ~0x7d) - 1;
            UiCustomizationHandler.displayHint = i7 % 128;
            int i8 = i7 % 2;
            return null;
        }
        // Heading text uses the label customization's heading color, font name and size instead of
        // its general text values.
        if ((intValue == R.style.TextAppearance_ThreeDS2_Heading ? 1 : 0) != 0) {
            int i5 = UiCustomizationHandler.compatState + 122;
            int i6 = ((i5 | 0xffffffff) << 1) - ~i5;
            UiCustomizationHandler.displayHint = i6 % 128;
            if ((i6 % 2 != 0 ? 78 : 3) != 78) {
                LabelCustomization labelCustomization = handler.uiCustomization.getLabelCustomization();
                String headingTextColor = labelCustomization.getHeadingTextColor();
                String headingTextFontName = labelCustomization.getHeadingTextFontName();
                int headingTextFontSize = labelCustomization.getHeadingTextFontSize();
                dispatch(new Object[]{view, headingTextColor, headingTextFontName, Integer.valueOf(headingTextFontSize)},
                        -1362833948, 1362833948, headingTextFontSize);
                int i7 = UiCustomizationHandler.displayHint + 3 - 1 - 1;
                UiCustomizationHandler.compatState = i7 % 128;
                if ((i7 % 2 == 0 ? 94 : 78) != 78) {
                    ((Object) null).hashCode();
                    throw null;
                }
                return null;
            }
            // getLabelCustomization() is dereferenced immediately, so this path requires a label
            // customization to be set.
            LabelCustomization labelCustomization = handler.uiCustomization.getLabelCustomization();
            String headingTextColor = labelCustomization.getHeadingTextColor();
            String headingTextFontName = labelCustomization.getHeadingTextFontName();
            int headingTextFontSize = labelCustomization.getHeadingTextFontSize();
            // Keys -1362833948 and 1362833948 sum to 0, so the default branch,
            // applyTextViewAttributes, receives the three values directly.
            dispatch(new Object[]{view, headingTextColor, headingTextFontName, Integer.valueOf(headingTextFontSize)},
                    -1362833948, 1362833948, headingTextFontSize);
            throw null;
        }
        // Input labels use a separate set of color, font and size getters on the same label
        // customization.
        if ((intValue == R.style.TextAppearance_ThreeDS2_InputLabel ? 67 : 93) != 93) {
            int displayHint = UiCustomizationHandler.displayHint;
            int i5 = displayHint & 0x6f;
            int i6 = i5 + (displayHint ^ 0x6f | i5);
            UiCustomizationHandler.compatState = i6 % 128;
            int i7 = i6 % 2;
            // As with headings, the label customization must be non-null here, because its getters
            // are called directly.
            LabelCustomization labelCustomization = handler.uiCustomization.getLabelCustomization();
            String inputLabelTextColor = labelCustomization.getInputLabelTextColor();
            String inputLabelTextFontName = labelCustomization.getInputLabelTextFontName();
            int inputLabelTextFontSize = labelCustomization.getInputLabelTextFontSize();
            // A size of 0 or less passes through unchanged, and applyTextViewAttributes then keeps
            // the current text size.
            dispatch(new Object[]{view, inputLabelTextColor, inputLabelTextFontName,
                    Integer.valueOf(inputLabelTextFontSize)}, -1362833948, 1362833948, inputLabelTextFontSize);
            int compatState1 = UiCustomizationHandler.compatState;
            int i8 = (compatState1 & ~0x33 | ~compatState1 & 0x33)
                    + ((compatState1 & 0x33) << 1);
            UiCustomizationHandler.displayHint = i8 % 128;
            int i9 = i8 % 2;
            return null;
        }
        // Select item titles take the generic text settings of the selection item customization,
        // which may be null.
        if ((intValue == R.style.TextAppearance_ThreeDS2_SelectItem_Title ? 18 : 15) != 15) {
            int displayHint = UiCustomizationHandler.displayHint;
            int i5 = (displayHint ^ 0x4c) + ((displayHint & 0x4c) << 1);
            int i6 = ~i5 + ((i5 & ~0) << 1);
            UiCustomizationHandler.compatState = i6 % 128;
            int i7 = i6 % 2;
            // Keys summing to 3 reach applyTextCustomizationStyle, which returns without change
            // when the selection customization is null.
            dispatch(new Object[]{view, handler.uiCustomization.getSelectionItemCustomization()}, 1576595451, -1576595448,
                    (int) System.currentTimeMillis());
            // The arithmetic from here to the throw test uses only the style id and constants, and
            // decides only whether to throw after the view has been styled.
            int i8 = ~intValue;
            int i9 = intValue & 0 | i8 & ~0;
            int i10 = i9 & 0x29bbe728 | ~i9 & 0xd64418d7;
            int i11 = i9 & 0xd64418d7;
            int i12 = i10 & i11 | i10 ^ i11;
            int i13 = i12 & 0;
            int i14 = (~i12 & ~0 | i12 & 0) & ~0;
            int i15 = i14 & i13 | i13 ^ i14;
            int i16 = ~i15 & 0x88a2600 | i15 & 0xf775d9ff;
            int i17 = i15 & 0x88a2600;
            int i18 = 985107360 + (i17 & i16 | i16 ^ i17) * -1188;
            int i19 = 0x29bbe728 & intValue;
            int i20 = ~i19 & (0x29bbe728 | intValue);
            int i21 = i19 & i20 | i20 ^ i19;
            int i22 = i21 & 0;
            int i23 = ~i21 & ~0;
            int i24 = i23 & i22 | i22 ^ i23;
            int i25 = 0xf775d9ff & i24 | ~i24 & 0x88a2600;
            int i26 = i24 & 0x88a2600;
            int i27 = i26 & i25 | i25 ^ i26;
            int i28 = i9 ^ 0x1a8e2ec7 | i9 & 0x1a8e2ec7;
            int i29 = i28 & 0;
            int i30 = (~i28 & ~0 | i28 & 0) & ~0;
            int i31 = i30 & i29 | i29 ^ i30;
            int i32 = (i27 & i31 | (~i31 & i27 | ~i27 & i31)) * 594;
            int i33 = -((i32 | 0xffffffff) & ~(i32 & ~0));
            int i34 = ((i18 | i33) << 1) - (i33 ^ i18) - 1;
            int i35 = intValue & ~0;
            int i36 = ~(i35 & ~0) & (i35 | 0xffffffff);
            int i37 = (i8 | i35) & i36;
            int i38 = 0x29bbe728 ^ i37;
            int i39 = i37 & 0x29bbe728;
            int i40 = i39 & i38 | i38 ^ i39;
            int i41 = ~i40 & ~0 | i40 & 0;
            int i42 = i41 & 0xc4401010 | (0x3bbfefef & i41 | ~i41 & 0xc4401010);
            int i43 = intValue & 0;
            int i44 = i9 & ~0;
            int i45 = i44 & i43 | i43 ^ i44;
            int i46 = i45 & 0x1a8e2ec7 | i45 ^ 0x1a8e2ec7;
            int i47 = ~i46 & ~0 | i46 & 0;
            int i48 = (i47 & i42 | i42 ^ i47) * 594;
            int i49 = (i34 & i48) + (i48 | i34);
            int i50 = 0xc99f0af7 ^ intValue;
            int i51 = 0xc99f0af7 & intValue;
            int i52 = i50 & i51 | i50 ^ i51;
            int i53 = i52 & 0;
            int i54 = (i52 | 0xffffffff) & ~(i52 & ~0) & ~0;
            int i55 = (i54 & i53 | i53 ^ i54) * 420;
            int i56 = 0xee26a34b & i55;
            int i57 = i56 - ~(i55 ^ 0xee26a34b | i56) - 1 - -1173865157;
            int i58 = ~i57 + ((i57 & ~0) << 1);
            int i59 = (intValue | 0xffffffff) & i36;
            int i60 = 0x3660f508 & i59 | ~i59 & 0xc99f0af7;
            int i61 = i59 & 0xc99f0af7;
            int i62 = i61 & i60 | i60 ^ i61;
            int i63 = i62 & ~0;
            int i64 = (~i62 | i63) & (~(i63 & ~0) & (i63 | 0xffffffff));
            int i65 = ~i64 & 0xc81a00f0 | 0x37e5ff0f & i64;
            int i66 = i64 & 0xc81a00f0;
            int i67 = (i66 & i65 | i65 ^ i66) * 420;
            int i68 = i58 & i67;
            if ((i49 <= i68 + (i67 ^ i58 | i68) ? 1 : i) != 0) {
                throw null;
            }
            return null;
        }
        // The test is inverted: the expandable title style is handled at the bottom of the method,
        // and every other remaining id enters here.
        if ((intValue == R.style.TextAppearance_ThreeDS2_Widget_ExpandableInfoText_Title ? 0 : 1) != 0) {
            // Reads true only for the expandable info body style.
            if ((intValue == R.style.TextAppearance_ThreeDS2_Widget_ExpandableInfoText_Info ? 0 : 1) != 1) {
                int compatState1 = UiCustomizationHandler.compatState;
                int i5 = compatState1 & 0x49;
                int i6 = compatState1 | 0x49;
                int i7 = ((i5 | i6) << 1) - (i6 ^ i5);
                UiCustomizationHandler.displayHint = i7 % 128;
                if ((i7 % 2 != 0 ? 83 : 72) != 72) {
                    dispatch(new Object[]{view, handler.uiCustomization.getExpandableInfoCustomization()}, 1576595451,
                            -1576595448, (int) System.currentTimeMillis());
                    ((Object) null).hashCode();
                    throw null;
                }
                // The expandable info customization's generic text settings are applied, and a
                // null customization is tolerated by the target routine.
                dispatch(new Object[]{view, handler.uiCustomization.getExpandableInfoCustomization()}, 1576595451, -1576595448,
                        (int) System.currentTimeMillis());
                int compatState2 = UiCustomizationHandler.compatState;
                int i8 = compatState2 & 0x73;
                int i9 = ((compatState2 ^ 0x73 | i8) << 1)
                        - ((compatState2 | 0x73) & ~i8);
                UiCustomizationHandler.displayHint = i9 % 128;
                int i10 = i9 % 2;
                return null;
            }
            // The fallback for every style id not matched above, including 0 for views without a
            // style. It applies the label customization's general text color, font and size.
            dispatch(new Object[]{view, handler.uiCustomization.getLabelCustomization()}, 1576595451, -1576595448,
                    (int) System.currentTimeMillis());
            int compatState1 = UiCustomizationHandler.compatState;
            int i5 = compatState1 & 0x5b;
            int i6 = -(-(compatState1 ^ 0x5b | i5));
            int i7 = ((i5 | i6) << 1) - (i6 ^ i5);
            UiCustomizationHandler.displayHint = i7 % 128;
            if ((i7 % 2 != 0 ? 87 : 13) != 13) {
                throw null;
            }
            return null;
        }
        // Reached only for the expandable info title style, which uses that customization's
        // heading values.
        int displayHint = UiCustomizationHandler.displayHint;
        int i5 = (displayHint & 0x10) + (displayHint | 0x10) - 0 - 1;
        UiCustomizationHandler.compatState = i5 % 128;
        int i6 = i5 % 2;
        // Dereferenced at once, so an expandable info customization must exist when a view uses
        // this style.
        ExpandableInfoCustomization expandableInfoCustomization = handler.uiCustomization.getExpandableInfoCustomization();
        String headingTextColor = expandableInfoCustomization.getHeadingTextColor();
        String headingTextFontName = expandableInfoCustomization.getHeadingTextFontName();
        int headingTextFontSize = expandableInfoCustomization.getHeadingTextFontSize();
        dispatch(new Object[]{view, headingTextColor, headingTextFontName, Integer.valueOf(headingTextFontSize)},
                -1362833948, 1362833948, headingTextFontSize);
        int displayHint1 = UiCustomizationHandler.displayHint;
        int i7 = (displayHint1 ^ 0x5d) + ((displayHint1 & 0x5d) << 1);
        UiCustomizationHandler.compatState = i7 % 128;
        int i8 = i7 % 2;
        return null;
    }

    /**
     * Unpacks a Customization's text color, font name and font size and passes them to
     * applyTextViewAttributes (keys summing to 0). It takes (view, customization) with no handler,
     * so it works for any Customization subtype. A null customization returns without touching the
     * view, and that test lets callers pass getter results straight through.
     */
    private static Object applyTextCustomizationStyle(Object[] args) {
        int i = 0;
        TextView view = (TextView) args[0];
        Customization customization = (Customization) args[1];
        // The arithmetic from here to i50 uses only the current time in milliseconds and
        // constants. It reads neither argument and feeds no later step.
        int i1 = (int) System.currentTimeMillis();
        int i2 = i1 & 0;
        int i3 = ~i1;
        int i4 = (i1 & 0 | i3 & ~0) & ~0;
        int i5 = i2 & i4 | i2 ^ i4;
        int i6 = ~(i5 & 0xe866db17 | 0xe866db17 ^ i5);
        int i7 = 0xe1b74ce1 & i6;
        int i8 = (i6 | 0xe1b74ce1) & ~i7;
        int i9 = (i8 & i7 | i8 ^ i7) * -90;
        int i10 = ((0xcc74721e | i9) << 1) - (i9 ^ 0xcc74721e);
        int i11 = 0xe866db17 & i1;
        int i12 = ~i11 & (0xe866db17 | i1);
        int i13 = i11 & i12 | i12 ^ i11;
        int i14 = i13 & ~0;
        int i15 = (~i13 | i14) & (~(i14 & ~0) & (i14 | 0xffffffff));
        int i16 = (i15 & 0x8409316 | i15 ^ 0x8409316) * -45;
        int i17 = i10 & i16;
        int i18 = ((i10 ^ i16 | i17) << 1) - ((i16 | i10) & ~i17);
        int i19 = 0x1e48b31e ^ i1;
        int i20 = 0x1e48b31e & i1;
        int i21 = i19 & i20 | i19 ^ i20;
        int i22 = ~i21 & ~0 | i21 & 0;
        int i23 = ~i22 & 0xe866db17 | 0x179924e8 & i22;
        int i24 = 0xe866db17 & i22;
        int i25 = i24 & i23 | i23 ^ i24;
        int i26 = i1 & ~0;
        int i27 = (i26 | i3) & (i26 & 0 | ~i26 & ~0);
        int i28 = 0x1e48b31e & i27 | ~i27 & 0xe1b74ce1 | i27 & 0xe1b74ce1;
        int i29 = i28 & 0;
        int i30 = ~i28 & ~0;
        int i31 = i30 & i29 | i29 ^ i30;
        int i32 = ~i31 & i25 | ~i25 & i31;
        int i33 = i31 & i25;
        int i34 = -~-(-((i33 & i32 | i32 ^ i33) * 45));
        int i35 = (i18 & i34) + (i34 | i18);
        int i36 = ((i35 | 0xffffffff) << 1) - ~i35;
        int i37 = (int) System.currentTimeMillis();
        int i38 = i37 & 0;
        int i39 = ~i37;
        int i40 = (i39 & ~0 | i38) & ~0;
        int i41 = i38 & i40 | i38 ^ i40;
        int i42 = (i41 & 0xe7ef969f | 0xe7ef969f ^ i41) * -490;
        int i43 = -(~i42 & ~0 | i42 & 0);
        int i44 = (0x2bc0b3c4 & i43) + (i43 | 0x2bc0b3c4);
        int i45 = ~i44 + ((i44 & ~0) << 1);
        int i46 = i37 & 0xe4a6849f | (i39 & 0xe4a6849f | 0x1b597b60 & i37);
        int i47 = i46 & ~0;
        int i48 = -(-(((~i46 | i47) & (~(i47 & ~0) & (i47 | 0xffffffff)) | 0x3491200) * 490));
        int i49 = ((i45 | i48) << 1) - (i45 ^ i48) - 1366979232 - 1;
        int i50 = ~i49 + ((i49 & ~0) << 1);
        // This is the only null test on the customization along the button, text box and TextView
        // paths that use this routine.
        if (customization == null) {
            int compatState = UiCustomizationHandler.compatState;
            int i51 = ((compatState ^ 0x75 | compatState & 0x75) << 1)
                    - ~-(~compatState & 0x75 | compatState & ~0x75) - 1;
            displayHint = i51 % 128;
            if ((i51 % 2 != 0 ? 1 : i) == 1) {
                throw null;
            }
            return null;
        }
        // All three values are read before dispatch. A null color string or font name is handed
        // on, and applyTextViewAttributes skips that attribute when it cannot parse it.
        String textColor = customization.getTextColor();
        String textFontName = customization.getTextFontName();
        int textFontSize = customization.getTextFontSize();
        // The font size also goes into the third key, but the third key never changes routing.
        dispatch(new Object[]{view, textColor, textFontName, Integer.valueOf(textFontSize)}, -1362833948, 1362833948,
                textFontSize);
        int compatState = UiCustomizationHandler.compatState;
        int i51 = (compatState ^ 0x55) - ~((compatState & 0x55) << 1) - 1;
        displayHint = i51 % 128;
        if ((i51 % 2 != 0 ? 1 : i) != 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return null;
    }

    /**
     * The final step for every route through applyTextCustomizationStyle and for direct dispatches
     * whose keys sum to 0. It applies a color string, a font name and a size to a TextView, each
     * only when usable. The color is set only when parseHexColorCode yields a value, and the font
     * only when parseTypeface finds one for the view's context. The size is set only when it is
     * above 0, so 0 or a negative size keeps the current size.
     */
    private static Object applyTextViewAttributes(Object[] args) {
        TextView view = (TextView) args[0];
        String textColor = (String) args[1];
        String fontName = (String) args[2];
        int intValue = ((Number) args[3]).intValue();
        int i = UiCustomizationHandler.compatState + 9;
        UiCustomizationHandler.displayHint = i % 128;
        int i1 = i % 2;
        // A null result leaves the theme's text color, including any per-state color list, in
        // place.
        Number number = Customization.parseHexColorCode(textColor);
        if ((number != null ? 62 : 61) != 61) {
            int displayHint = UiCustomizationHandler.displayHint;
            int i2 = (displayHint | 0x2b) << 1;
            int i3 = -(~displayHint & 0x2b | displayHint & ~0x2b);
            int i4 = ((i2 | i3) << 1) - (i3 ^ i2);
            UiCustomizationHandler.compatState = i4 % 128;
            if ((i4 % 2 == 0 ? 74 : 16) != 16) {
                view.setTextColor(number.intValue());
                int i5 = 82 / 0;
            } else {
                // setTextColor(int) installs a single color for all states.
                view.setTextColor(number.intValue());
            }
            int i5 = UiCustomizationHandler.compatState + 17 - 1;
            int i6 = ~i5 + ((i5 & ~0) << 1);
            UiCustomizationHandler.displayHint = i6 % 128;
            int i7 = i6 % 2;
        }
        // The view's own context is used for the font lookup, so fonts resolve against the same
        // resources as the view.
        Typeface typeface = Customization.parseTypeface(view.getContext(), fontName);
        if ((typeface != null ? 49 : 68) != 68) {
            int displayHint = UiCustomizationHandler.displayHint;
            int i2 = displayHint & 0x61;
            int i3 = i2 - ~-(-(displayHint ^ 0x61 | i2)) - 1;
            UiCustomizationHandler.compatState = i3 % 128;
            int i4 = i3 % 2;
            view.setTypeface(typeface);
            int displayHint1 = UiCustomizationHandler.displayHint;
            int i5 = (displayHint1 ^ 0x51) + ((displayHint1 & 0x51) << 1);
            UiCustomizationHandler.compatState = i5 % 128;
            int i6 = i5 % 2;
        }
        // The 0/1 result is compared with 0, so this reads true for sizes above zero.
        if ((intValue > 0 ? 0 : 1) == 0) {
            int compatState = UiCustomizationHandler.compatState;
            int i2 = (compatState ^ 8) + ((compatState & 8) << 1) - 0 - 1;
            UiCustomizationHandler.displayHint = i2 % 128;
            int i3 = i2 % 2;
            // setTextSize(float) measures in scaled pixels. A size of 14 becomes 14sp and follows
            // the user's font scale.
            view.setTextSize(intValue);
            int i4 = UiCustomizationHandler.displayHint + 38 - 1;
            UiCustomizationHandler.compatState = i4 % 128;
            int i5 = i4 % 2;
        }
        int compatState = UiCustomizationHandler.compatState;
        int i2 = compatState & 0x53;
        int i3 = i2 + (compatState ^ 0x53 | i2);
        UiCustomizationHandler.displayHint = i3 % 128;
        int i4 = i3 % 2;
        return null;
    }

    /**
     * Applies the toolbar customization to the SDK toolbar. It sets the background color, the
     * title text and the cancel button text. One text color and one typeface are shared by the
     * title and the cancel button, while the font size goes only to the title. Empty or null
     * header and button strings, as tested by TextUtils.isEmpty, leave the existing texts. A null
     * toolbar customization changes nothing.
     */
    private static Object applyToolbarStyle(Object[] args) {
        UiCustomizationHandler handler = (UiCustomizationHandler) args[0];
        ToolbarView view = (ToolbarView) args[1];
        int compatState = UiCustomizationHandler.compatState;
        int i = compatState & 5;
        int i1 = (compatState ^ 5 | i) << 1;
        int i2 = -((compatState | 5) & ~i);
        int i3 = (i1 & i2) + (i2 | i1);
        UiCustomizationHandler.displayHint = i3 % 128;
        int i4 = i3 % 2;
        // Read without a null test on uiCustomization. That relies on the view path having already
        // ruled out a null customization.
        ToolbarCustomization toolbarCustomization = handler.uiCustomization.getToolbarCustomization();
        if (toolbarCustomization == null) {
            int compatState1 = UiCustomizationHandler.compatState;
            int i5 = compatState1 & ~0x5d | ~compatState1 & 0x5d;
            int i6 = (compatState1 & 0x5d) << 1;
            int i7 = (i5 ^ i6) + ((i6 & i5) << 1);
            UiCustomizationHandler.displayHint = i7 % 128;
            int i8 = i7 % 2;
            return null;
        }
        // A null parse leaves the toolbar's theme background.
        Number number = Customization.parseHexColorCode(toolbarCustomization.getBackgroundColor());
        if ((number != null ? 34 : 56) != 56) {
            int compatState1 = UiCustomizationHandler.compatState;
            int i5 = (compatState1 & 0x3d) - ~-(-(compatState1 | 0x3d))
                    - 1;
            UiCustomizationHandler.displayHint = i5 % 128;
            if ((i5 % 2 != 0 ? 1 : 0) == 1) {
                view.setBackgroundColor(number.intValue());
                ((Object) null).hashCode();
                throw null;
            }
            view.setBackgroundColor(number.intValue());
        }
        // TextUtils.isEmpty treats null and the empty string alike. Neither replaces the current
        // title.
        String headerText = toolbarCustomization.getHeaderText();
        if ((!TextUtils.isEmpty(headerText) ? 20 : 85) == 20) {
            int i5 = UiCustomizationHandler.displayHint + 22;
            int i6 = ((i5 | 0xffffffff) << 1) - ~i5;
            UiCustomizationHandler.compatState = i6 % 128;
            int i7 = i6 % 2;
            view.setTitle(headerText);
            int displayHint = UiCustomizationHandler.displayHint;
            int i8 = (displayHint ^ 0x31) + ((displayHint & 0x31) << 1);
            UiCustomizationHandler.compatState = i8 % 128;
            int i9 = i8 % 2;
        }
        // Same rule for the cancel button text: only a non-empty string is applied.
        String buttonText = toolbarCustomization.getButtonText();
        if ((!TextUtils.isEmpty(buttonText) ? 92 : 97) == 92) {
            int i5 = UiCustomizationHandler.displayHint + 64 - 1;
            UiCustomizationHandler.compatState = i5 % 128;
            int i6 = i5 % 2;
            view.setCancelButtonText(buttonText);
            int compatState1 = UiCustomizationHandler.compatState;
            int i7 = (compatState1 & 0x77) - ~-(-(compatState1 | 0x77))
                    - 1;
            UiCustomizationHandler.displayHint = i7 % 128;
            int i8 = i7 % 2;
        }
        // One parsed color drives both the title and the cancel button text, so the two cannot be
        // colored apart through this customization.
        Number number1 = Customization.parseHexColorCode(toolbarCustomization.getTextColor());
        if ((number1 != null ? 0 : 1) != 1) {
            int compatState1 = UiCustomizationHandler.compatState;
            int i5 = compatState1 & 0x53;
            int i6 = ((compatState1 ^ 0x53 | i5) << 1)
                    - ((compatState1 | 0x53) & ~i5);
            UiCustomizationHandler.displayHint = i6 % 128;
            if ((i6 % 2 != 0 ? 1 : 0) != 0) {
                view.setTitleTextColor(number1.intValue());
                view.setCancelButtonTextColor(number1.intValue());
                throw null;
            }
            view.setTitleTextColor(number1.intValue());
            view.setCancelButtonTextColor(number1.intValue());
        }
        // parseTypeface resolves the font against the toolbar's context. A null result keeps the
        // current typefaces of both title and button.
        Typeface typeface = Customization.parseTypeface(view.getContext(), toolbarCustomization.getTextFontName());
        if ((typeface != null ? 1 : 0) != 0) {
            int displayHint = UiCustomizationHandler.displayHint;
            int i5 = displayHint & 0x43;
            int i6 = i5 - ~(displayHint ^ 0x43 | i5) - 1;
            UiCustomizationHandler.compatState = i6 % 128;
            if ((i6 % 2 == 0 ? 76 : 51) != 51) {
                view.setTitleTypeface(typeface);
                view.setCancelButtonTextTypeface(typeface);
                throw null;
            }
            view.setTitleTypeface(typeface);
            view.setCancelButtonTextTypeface(typeface);
        }
        // Only a size above 0 is applied, and only to the title; the cancel button keeps its own
        // size.
        int textFontSize = toolbarCustomization.getTextFontSize();
        if ((textFontSize > 0 ? 81 : 7) == 81) {
            int compatState1 = UiCustomizationHandler.compatState;
            int i5 = compatState1 | 0x59;
            int i6 = (i5 << 1) - ~-(~(compatState1 & 0x59) & i5) - 1;
            UiCustomizationHandler.displayHint = i6 % 128;
            if ((i6 % 2 != 0 ? 1 : 0) != 1) {
                view.setTitleFontSize(textFontSize);
            } else {
                view.setTitleFontSize(textFontSize);
                int i7 = 3 / 0;
            }
            int displayHint = UiCustomizationHandler.displayHint;
            int i7 = displayHint | 0x35;
            int i8 = (i7 << 1) - (~(displayHint & 0x35) & i7);
            UiCustomizationHandler.compatState = i8 % 128;
            int i9 = i8 % 2;
        }
        int compatState1 = UiCustomizationHandler.compatState;
        int i5 = (compatState1 ^ 6) + ((compatState1 & 6) << 1);
        int i6 = ~i5 + ((i5 & ~0) << 1);
        UiCustomizationHandler.displayHint = i6 % 128;
        int i7 = i6 % 2;
        return null;
    }

    /**
     * Sets the expandable info widget's header background from the highlighted background color.
     * It also sets its expand indicator from the expanded state indicator color. The two colors
     * are parsed and applied independently, so either may be missing. A null expandable info
     * customization changes nothing.
     */
    private static Object applyExpandableInfoStyle(Object[] args) {
        int i = 0;
        UiCustomizationHandler handler = (UiCustomizationHandler) args[0];
        ExpandableInfoTextView view = (ExpandableInfoTextView) args[1];
        int displayHint = UiCustomizationHandler.displayHint;
        int i1 = displayHint & 0x4d;
        int i2 = (displayHint ^ 0x4d | i1) << 1;
        int i3 = -((displayHint | 0x4d) & ~i1);
        int i4 = (i2 & i3) + (i3 | i2);
        UiCustomizationHandler.compatState = i4 % 128;
        int i5 = i4 % 2;
        // uiCustomization is dereferenced without its own test. The view path has already returned
        // when it is null.
        ExpandableInfoCustomization expandableInfoCustomization = handler.uiCustomization.getExpandableInfoCustomization();
        if (expandableInfoCustomization == null) {
            int i6 = UiCustomizationHandler.displayHint + 74 - 1;
            UiCustomizationHandler.compatState = i6 % 128;
            if ((i6 % 2 == 0 ? 1 : i) == 1) {
                ((Object) null).hashCode();
                throw null;
            }
            return null;
        }
        // The highlighted color is used for the header background only.
        Number number = Customization.parseHexColorCode(expandableInfoCustomization.getHighlightedBackgroundColor());
        if ((number != null ? 1 : 46) == 1) {
            int compatState = UiCustomizationHandler.compatState;
            int i6 = compatState ^ 0x39;
            int i7 = (compatState & 0x39) << 1;
            int i8 = (i6 & i7) + (i7 | i6);
            UiCustomizationHandler.displayHint = i8 % 128;
            if ((i8 % 2 != 0 ? 42 : 60) == 42) {
                view.setHeaderBackgroundColor(number.intValue());
                throw null;
            }
            view.setHeaderBackgroundColor(number.intValue());
        }
        // The indicator color is parsed separately. A null result leaves the indicator's current
        // color.
        Number number1 = Customization.parseHexColorCode(expandableInfoCustomization.getExpandedStateIndicatorColor());
        if ((number1 != null ? 56 : 47) != 47) {
            int i6 = UiCustomizationHandler.compatState + 21 - 1 - 0 - 1;
            UiCustomizationHandler.displayHint = i6 % 128;
            if ((i6 % 2 != 0 ? 1 : 0) == 1) {
                view.setStateIndicatorColor(number1.intValue());
                throw null;
            }
            view.setStateIndicatorColor(number1.intValue());
        }
        int compatState = UiCustomizationHandler.compatState;
        int i6 = compatState ^ 0x37;
        int i7 = -(-((compatState & 0x37) << 1));
        int i8 = (i6 & i7) + (i7 | i6);
        UiCustomizationHandler.displayHint = i8 % 128;
        if ((i8 % 2 != 0 ? 1 : i) != 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return null;
    }

    /**
     * Handles ViewGroups. Only one whose style id is the SDK's select item style is changed, and
     * then only its background drawable, which is recolored with the selection item
     * customization's highlighted background color. The color goes through keys summing to 12 with
     * the flag true, so a RippleDrawable background also takes it as its ripple color. Any other
     * style id, including 0, leaves the ViewGroup untouched.
     */
    private static Object applySelectionItemStyle(Object[] args) {
        UiCustomizationHandler handler = (UiCustomizationHandler) args[0];
        View view = (View) args[1];
        int intValue = ((Number) args[2]).intValue();
        int compatState = UiCustomizationHandler.compatState;
        int i = (compatState & 0xb) + (compatState | 0xb);
        UiCustomizationHandler.displayHint = i % 128;
        if ((i % 2 != 0 ? 29 : 60) != 60) {
            int i1 = R.style.Widget_ThreeDS2_SelectItem;
            throw null;
        }
        // The 70/4 pair only encodes the equality test against Widget_ThreeDS2_SelectItem.
        if ((intValue == R.style.Widget_ThreeDS2_SelectItem ? 70 : 4) == 70) {
            // A null selection customization returns at once without touching the background.
            SelectionItemCustomization selectionItemCustomization = handler.uiCustomization.getSelectionItemCustomization();
            if (selectionItemCustomization == null) {
                int displayHint = UiCustomizationHandler.displayHint;
                int i1 = (displayHint & 0x77) - ~(displayHint | 0x77) - 1;
                UiCustomizationHandler.compatState = i1 % 128;
                int i2 = i1 % 2;
                return null;
            }
            // Parsed from a hex string. Null skips the recolor.
            Integer integer = Customization.parseHexColorCode(selectionItemCustomization.getHighlightedBackgroundColor());
            if ((integer != null ? 34 : 36) == 34) {
                int displayHint = UiCustomizationHandler.displayHint;
                int i1 = displayHint ^ 0x23;
                int i2 = -(-((displayHint & 0x23) << 1));
                int i3 = (i1 & i2) + (i2 | i1);
                UiCustomizationHandler.compatState = i3 % 128;
                int i4 = i3 % 2;
                // The background may be null, and applyDrawableStyle then does nothing.
                dispatch(new Object[]{handler, view.getBackground(), integer, Boolean.valueOf(true)}, 668549975,
                        -668549963, System.identityHashCode(handler));
                int displayHint1 = UiCustomizationHandler.displayHint;
                int i5 = ((displayHint1 | 0x23) << 1) - (displayHint1 ^ 0x23);
                UiCustomizationHandler.compatState = i5 % 128;
                int i6 = i5 % 2;
            }
        }
        int i1 = UiCustomizationHandler.displayHint + 9;
        UiCustomizationHandler.compatState = i1 % 128;
        if ((i1 % 2 == 0 ? 88 : 81) != 81) {
            throw null;
        }
        return null;
    }

    /**
     * Picks the border settings for a divider from its view id. The info and logos dividers take
     * the expandable info customization's border color and width, and the select divider takes the
     * selection item customization's. Any other id is left alone. A null customization for the
     * chosen id also leaves the divider alone. The pair is applied by applyDividerColor through
     * keys summing to 16.
     */
    private static Object applyDividerStyle(Object[] args) {
        UiCustomizationHandler handler = (UiCustomizationHandler) args[0];
        int i = 1;
        View view = (DividerView) args[1];
        int compatState = UiCustomizationHandler.compatState;
        int i1 = (compatState ^ 0xd | compatState & 0xd) << 1;
        int i2 = -(~compatState & 0xd | compatState & ~0xd);
        int i3 = ((i1 | i2) << 1) - (i2 ^ i1);
        UiCustomizationHandler.displayHint = i3 % 128;
        int i4 = i3 % 2;
        // The divider is identified by its view id, not its style, so dividers from other layouts
        // with unmatched ids stay unstyled.
        int id1 = view.getId();
        int i5 = id1 == R.id.dividerView_info ? 61 : 32;
        int i6 = 41;
        int i7 = 75;
        // The test is inverted: the info divider is handled at the bottom of the method, and every
        // other id enters this block.
        if (i5 != 61) {
            int i8 = id1 == R.id.dividerView_select ? 75 : 36;
            int i9 = 40;
            // The test is inverted again, so the select divider is handled after this block.
            if (i8 != 75) {
                // The logos divider shares the expandable info border settings with the info
                // divider.
                if ((id1 == R.id.dividerView_logos ? 9 : 92) == 9) {
                    int compatState1 = UiCustomizationHandler.compatState;
                    int i10 = (compatState1 & ~0x23 | ~compatState1 & 0x23)
                            - ~((compatState1 & 0x23) << 1) - 1;
                    UiCustomizationHandler.displayHint = i10 % 128;
                    int i11 = i10 % 2;
                    ExpandableInfoCustomization expandableInfoCustomization = handler.uiCustomization.getExpandableInfoCustomization();
                    if ((expandableInfoCustomization != null ? 40 : 52) == 40) {
                        int compatState2 = UiCustomizationHandler.compatState;
                        int i12 = (compatState2 & 0x33)
                                - ~(compatState2 | 0x33) - 1;
                        UiCustomizationHandler.displayHint = i12 % 128;
                        if ((i12 % 2 != 0 ? 0 : 1) == 0) {
                            String borderColor = expandableInfoCustomization.getBorderColor();
                            int borderWidth = expandableInfoCustomization.getBorderWidth();
                            dispatch(new Object[]{view, borderColor, Integer.valueOf(borderWidth)}, 400822963, -400822947,
                                    borderWidth);
                            throw null;
                        }
                        String borderColor = expandableInfoCustomization.getBorderColor();
                        int borderWidth = expandableInfoCustomization.getBorderWidth();
                        // Keys 400822963 and -400822947 sum to 16, which selects applyDividerColor
                        // with (divider, color string, width).
                        dispatch(new Object[]{view, borderColor, Integer.valueOf(borderWidth)}, 400822963, -400822947,
                                borderWidth);
                        int compatState3 = UiCustomizationHandler.compatState;
                        int i13 = compatState3 & ~0x4f
                                | ~compatState3 & 0x4f;
                        int i14 = (compatState3 & 0x4f) << 1;
                        int i15 = (i13 & i14) + (i14 | i13);
                        UiCustomizationHandler.displayHint = i15 % 128;
                        int i16 = i15 % 2;
                    }
                }
                int compatState1 = UiCustomizationHandler.compatState;
                int i10 = compatState1 ^ 1;
                int i11 = ((compatState1 & 1 | i10) << 1) - ~-i10 - 1;
                UiCustomizationHandler.displayHint = i11 % 128;
                if ((i11 % 2 != 0 ? 65 : 20) != 20) {
                    ((Object) null).hashCode();
                    throw null;
                }
                return null;
            }
            int displayHint = UiCustomizationHandler.displayHint;
            int i10 = ((displayHint | 0x24) << 1) - (displayHint ^ 0x24);
            int i11 = ~i10 + ((i10 & ~0) << 1);
            UiCustomizationHandler.compatState = i11 % 128;
            if ((i11 % 2 == 0 ? 73 : i9) == 73) {
                handler.uiCustomization.getSelectionItemCustomization();
                ((Object) null).hashCode();
                throw null;
            }
            // The select divider takes its border from the selection item customization, which may
            // be null.
            SelectionItemCustomization selectionItemCustomization = handler.uiCustomization.getSelectionItemCustomization();
            if ((selectionItemCustomization != null ? 18 : 41) != 41) {
                int displayHint1 = UiCustomizationHandler.displayHint;
                int i12 = displayHint1 & 0x31;
                int i13 = i12 + (displayHint1 ^ 0x31 | i12);
                UiCustomizationHandler.compatState = i13 % 128;
                int i14 = i13 % 2;
                String borderColor = selectionItemCustomization.getBorderColor();
                int borderWidth = selectionItemCustomization.getBorderWidth();
                // A negative width is passed on unchanged; applyDividerColor then keeps the
                // current thickness.
                dispatch(new Object[]{view, borderColor, Integer.valueOf(borderWidth)}, 400822963, -400822947,
                        borderWidth);
                int compatState1 = UiCustomizationHandler.compatState;
                int i15 = compatState1 ^ 0x31;
                int i16 = ((compatState1 & 0x31 | i15) << 1) - ~-i15 - 1;
                UiCustomizationHandler.displayHint = i16 % 128;
                int i17 = i16 % 2;
            }
            int compatState1 = UiCustomizationHandler.compatState;
            int i12 = compatState1 & 0x65;
            int i13 = i12 + (compatState1 ^ 0x65 | i12);
            UiCustomizationHandler.displayHint = i13 % 128;
            if ((i13 % 2 != 0 ? 0 : i) != 0) {
                return null;
            }
            int i14 = 82 / 0;
            return null;
        }
        int compatState1 = UiCustomizationHandler.compatState;
        int i8 = compatState1 & 0x2b;
        int i9 = -(-(compatState1 ^ 0x2b | i8));
        int i10 = ((i8 | i9) << 1) - (i9 ^ i8);
        UiCustomizationHandler.displayHint = i10 % 128;
        if ((i10 % 2 != 0 ? 69 : 91) != 91) {
            handler.uiCustomization.getExpandableInfoCustomization();
            ((Object) null).hashCode();
            throw null;
        }
        // For the info divider, a null expandable info customization skips the dispatch.
        ExpandableInfoCustomization expandableInfoCustomization = handler.uiCustomization.getExpandableInfoCustomization();
        if ((expandableInfoCustomization != null ? 70 : i7) == 70) {
            int displayHint = UiCustomizationHandler.displayHint;
            int i11 = (displayHint ^ 0x73) + ((displayHint & 0x73) << 1);
            UiCustomizationHandler.compatState = i11 % 128;
            if ((i11 % 2 == 0 ? 96 : i6) == 96) {
                String borderColor = expandableInfoCustomization.getBorderColor();
                int borderWidth = expandableInfoCustomization.getBorderWidth();
                dispatch(new Object[]{view, borderColor, Integer.valueOf(borderWidth)}, 400822963, -400822947,
                        borderWidth);
                throw null;
            }
            String borderColor = expandableInfoCustomization.getBorderColor();
            int borderWidth = expandableInfoCustomization.getBorderWidth();
            // Color and width are applied together, but applyDividerColor tests each one
            // separately.
            dispatch(new Object[]{view, borderColor, Integer.valueOf(borderWidth)}, 400822963, -400822947, borderWidth);
            int compatState2 = UiCustomizationHandler.compatState;
            int i12 = compatState2 & ~0x75 | ~compatState2 & 0x75;
            int i13 = (compatState2 & 0x75) << 1;
            int i14 = (i12 & i13) + (i13 | i12);
            UiCustomizationHandler.displayHint = i14 % 128;
            int i15 = i14 % 2;
        }
        int compatState2 = UiCustomizationHandler.compatState;
        int i11 = compatState2 & ~0x5f | ~compatState2 & 0x5f;
        int i12 = -(-((compatState2 & 0x5f) << 1));
        int i13 = (i11 & i12) + (i12 | i11);
        UiCustomizationHandler.displayHint = i13 % 128;
        int i14 = i13 % 2;
        return null;
    }

    /**
     * Applies a color string and a width to a DividerView. The color is set when it parses, and
     * the width becomes the thickness when it is 0 or more, so a negative width keeps the current
     * thickness. Horizontal and vertical orientations get the same setThickness call, and any
     * other orientation value receives none. For example, a valid color and width 2 give setColor
     * with that value, then setThickness(2).
     */
    private static Object applyDividerColor(Object[] args) {
        DividerView view = (DividerView) args[0];
        String color = (String) args[1];
        int intValue = ((Number) args[2]).intValue();
        int i = UiCustomizationHandler.compatState + 7 - 1 - 0 - 1;
        UiCustomizationHandler.displayHint = i % 128;
        if ((i % 2 != 0 ? 1 : 0) != 0) {
            Customization.parseHexColorCode(color);
            throw null;
        }
        // A null parse leaves the divider's color and still goes on to the thickness step.
        Number number = Customization.parseHexColorCode(color);
        if ((number != null ? 69 : 46) == 69) {
            view.setColor(number.intValue());
            int displayHint = UiCustomizationHandler.displayHint;
            int i1 = ((displayHint | 0x1b) << 1) - (displayHint ^ 0x1b);
            UiCustomizationHandler.compatState = i1 % 128;
            int i2 = i1 % 2;
        }
        // Zero passes this test, so a width of 0 sets a zero thickness.
        if ((intValue >= 0 ? 1 : 0) != 0) {
            int compatState = UiCustomizationHandler.compatState;
            int i1 = compatState & ~0xf | ~compatState & 0xf;
            int i2 = -(-((compatState & 0xf) << 1));
            int i3 = (i1 ^ i2) + ((i2 & i1) << 1);
            UiCustomizationHandler.displayHint = i3 % 128;
            if ((i3 % 2 != 0 ? 86 : 5) == 86) {
                view.getOrientation().ordinal();
                ((Object) null).hashCode();
                throw null;
            }
            // Switching on the enum value calls getOrientation once more. Both named cases make
            // the same call, so orientation does not change how the width is applied.
            switch (view.getOrientation()) {
                case HORIZONTAL:
                    {
                        view.setThickness(intValue);
                        int displayHint = UiCustomizationHandler.displayHint;
                        int i4 = (displayHint ^ 0x23 | displayHint & 0x23) << 1;
                        int i5 = -(~displayHint & 0x23 | displayHint & ~0x23);
                        int i6 = (i4 ^ i5) + ((i5 & i4) << 1);
                        UiCustomizationHandler.compatState = i6 % 128;
                        int i7 = i6 % 2;
                        return null;
                    }
                case VERTICAL:
                    {
                        view.setThickness(intValue);
                        int displayHint = UiCustomizationHandler.displayHint;
                        int i4 = (displayHint & 0x54) + (displayHint | 0x54);
                        int i5 = ~i4 + ((i4 & ~0) << 1);
                        UiCustomizationHandler.compatState = i5 % 128;
                        int i6 = i5 % 2;
                        break;
                    }
                default:
                    break;
            }
        }
        int displayHint = UiCustomizationHandler.displayHint;
        int i1 = (displayHint ^ 2) + ((displayHint & 2) << 1) - 0 - 1;
        UiCustomizationHandler.compatState = i1 % 128;
        if ((i1 % 2 == 0 ? 40 : 79) == 40) {
            ((Object) null).hashCode();
            throw null;
        }
        return null;
    }

    /**
     * Recolors a drawable according to its class. A RippleDrawable first takes the color as its
     * ripple color when the flag is true, then its first layer, or null when it has none, is
     * recolored through case 13, which clears the flag. An InsetDrawable passes its inner drawable
     * the same way, and a ColorDrawable gets both setTint and setColor. Any other drawable gets a
     * SRC_IN color filter, which keeps its alpha and shape but replaces its colors. A null
     * drawable or null color changes nothing.
     */
    private static Object applyDrawableStyle(Object[] args) {
        int i = 0;
        UiCustomizationHandler handler = (UiCustomizationHandler) args[0];
        Drawable drawable = (Drawable) args[1];
        Number number = (Integer) args[2];
        boolean booleanValue = (Boolean) args[3];
        int compatState = UiCustomizationHandler.compatState;
        int i1 = (compatState ^ 0x3d) - ~((compatState & 0x3d) << 1) - 1;
        UiCustomizationHandler.displayHint = i1 % 128;
        int i2 = i1 % 2;
        // Arguments are (handler, drawable, Integer color, Boolean flag). A null drawable skips
        // straight to the exit.
        if ((drawable != null ? 87 : 69) == 87) {
            int i3 = (compatState ^ 0x6f) + ((compatState & 0x6f) << 1);
            UiCustomizationHandler.displayHint = i3 % 128;
            int i4 = i3 % 2;
            // A null color also skips every change.
            if (number != null) {
                int i5 = UiCustomizationHandler.displayHint + 82 - 1;
                int i6 = i5 % 128;
                UiCustomizationHandler.compatState = i6;
                if ((i5 % 2 == 0 ? 0 : 1) == 0) {
                    boolean isRipple = drawable instanceof RippleDrawable;
                    ((Object) null).hashCode();
                    throw null;
                }
                // The test is inverted, so RippleDrawable is handled at the bottom. It must be
                // taken out before the color-filter fallback, or a ripple would be filtered as a
                // whole.
                if ((drawable instanceof RippleDrawable ? 1 : 0) != 1) {
                    // Reads true for an InsetDrawable. Only the wrapped drawable is recolored, and
                    // the inset bounds stay as they are.
                    if ((drawable instanceof InsetDrawable ? 0 : 1) != 1) {
                        int i7 = ((i6 | 0x18) << 1) - (i6 ^ 0x18);
                        int i8 = ((i7 | 0xffffffff) << 1) - ~i7;
                        UiCustomizationHandler.displayHint = i8 % 128;
                        int i9 = i8 % 2;
                        // Keys summing to 13 recurse through case 13, so nested ripples inside an
                        // inset never get their ripple color changed.
                        dispatch(new Object[]{handler, ((InsetDrawable) drawable).getDrawable(), number}, -504565914,
                                504565927, System.identityHashCode(handler));
                        int i10 = UiCustomizationHandler.compatState + 45;
                        UiCustomizationHandler.displayHint = i10 % 128;
                        int i11 = i10 % 2;
                        return null;
                    }
                    if ((drawable instanceof ColorDrawable ? 0 : 1) != 0) {
                        // SRC_IN keeps the drawable's own alpha and paints the given color inside
                        // it. A shape with rounded corners stays rounded but turns fully that
                        // color.
                        drawable.setColorFilter(number.intValue(), PorterDuff.Mode.SRC_IN);
                        int compatState1 = UiCustomizationHandler.compatState;
                        int i7 = compatState1 & 0x61;
                        int i8 = (compatState1 ^ 0x61 | i7) << 1;
                        int i9 = -((compatState1 | 0x61) & ~i7);
                        int i10 = ((i8 | i9) << 1) - (i9 ^ i8);
                        UiCustomizationHandler.displayHint = i10 % 128;
                        if ((i10 % 2 == 0 ? 1 : i) == 0) {
                            ((Object) null).hashCode();
                            throw null;
                        }
                        return null;
                    }
                    i6 += 38;
                    int i7 = i6 - 1;
                    UiCustomizationHandler.displayHint = i7 % 128;
                    if ((i7 % 2 == 0 ? 1 : i) == 0) {
                        ColorDrawable drawable1 = (ColorDrawable) drawable;
                        drawable1.setTint(number.intValue());
                        drawable1.setColor(number.intValue());
                        throw null;
                    }
                    // A ColorDrawable gets setColor as well as setTint, so the color holds even
                    // where the tint is not drawn.
                    ColorDrawable drawable1 = (ColorDrawable) drawable;
                    drawable1.setTint(number.intValue());
                    drawable1.setColor(number.intValue());
                    return null;
                }
                RippleDrawable drawable1 = (RippleDrawable) drawable;
                // Only when the flag is true does the ripple's touch color change. Case 13 callers
                // pass false and keep the theme ripple.
                if ((booleanValue ? 0 : 1) != 1) {
                    int i7 = (i6 | 0x75) << 1;
                    int i8 = -(i6 ^ 0x75);
                    int i9 = (i7 ^ i8) + ((i7 & i8) << 1);
                    UiCustomizationHandler.displayHint = i9 % 128;
                    if ((i9 % 2 != 0 ? 19 : 44) != 44) {
                        // setColor here takes a single-color list, so pressed and focused ripples
                        // show the same color.
                        drawable1.setColor(ColorStateList.valueOf(number.intValue()));
                        throw null;
                    }
                    drawable1.setColor(ColorStateList.valueOf(number.intValue()));
                    int i10 = UiCustomizationHandler.displayHint + 34 - 1;
                    UiCustomizationHandler.compatState = i10 % 128;
                    int i11 = i10 % 2;
                }
                Drawable drawable2;
                // getDrawable(0) is called only when layers exist. A ripple without layers passes
                // null on, and that ends the recursion.
                if ((drawable1.getNumberOfLayers() > 0 ? 64 : 44) != 44) {
                    int displayHint = UiCustomizationHandler.displayHint;
                    int i7 = ((displayHint | 0x7e) << 1) - (displayHint ^ 0x7e);
                    int i8 = ((i7 | 0xffffffff) << 1) - ~i7;
                    UiCustomizationHandler.compatState = i8 % 128;
                    int i9 = i8 % 2;
                    drawable2 = drawable1.getDrawable(0);
                    int displayHint1 = UiCustomizationHandler.displayHint;
                    int i10 = (displayHint1 | 0x51) << 1;
                    int i11 = -(~displayHint1 & 0x51 | displayHint1 & ~0x51);
                    int i12 = (i10 & i11) + (i11 | i10);
                    UiCustomizationHandler.compatState = i12 % 128;
                    int i13 = i12 % 2;
                } else {
                    int displayHint = UiCustomizationHandler.displayHint;
                    int i7 = displayHint & 0x41;
                    int i8 = displayHint ^ 0x41 | i7;
                    int i9 = ((i7 | i8) << 1) - (i8 ^ i7);
                    UiCustomizationHandler.compatState = i9 % 128;
                    int i10 = i9 % 2;
                    drawable2 = null;
                }
                // Only the first layer is recolored; a mask or any later layers stay untouched.
                dispatch(new Object[]{handler, drawable2, number}, -504565914, 504565927,
                        System.identityHashCode(handler));
                int i7 = UiCustomizationHandler.displayHint + 13;
                UiCustomizationHandler.compatState = i7 % 128;
                int i8 = i7 % 2;
                return null;
            }
        }
        // This adds 18 to the local copy read at entry. The static field changes only through the
        // displayHint store below.
        compatState += 18;
        int i3 = ((compatState | 0xffffffff) << 1) - ~compatState;
        UiCustomizationHandler.displayHint = i3 % 128;
        int i4 = i3 % 2;
        return null;
    }

    /**
     * Sets a corner radius on every GradientDrawable it can reach from a drawable. InsetDrawable
     * contents and each StateListDrawable child are handled by re-entering through keys summing to
     * 1. A RippleDrawable is followed in the loop itself by replacing drawable with its first
     * layer. Any other class ends the walk without change, and a null drawable, a null radius or a
     * ripple with no layers ends the loop. For example, a ripple whose layer 0 is an inset around
     * a GradientDrawable takes two loop passes, and the second pass recurses into the inset to set
     * the radius.
     */
    private static Object applyDrawableRecursive(Object[] args) {
        UiCustomizationHandler handler = (UiCustomizationHandler) args[0];
        Drawable drawable = (Drawable) args[1];
        Number number = (Integer) args[2];
        // Each pass handles one drawable. Only a RippleDrawable carries the loop on to another
        // pass.
        while ((drawable != null ? 91 : 9) == 91) {
            int displayHint = UiCustomizationHandler.displayHint;
            int i = (displayHint ^ 0x3f | displayHint & 0x3f) << 1;
            int i1 = -(~displayHint & 0x3f | displayHint & ~0x3f);
            int i2 = (i & i1) + (i1 | i);
            UiCustomizationHandler.compatState = i2 % 128;
            if ((i2 % 2 == 0 ? 1 : 0) == 1) {
                throw null;
            }
            // A null radius stops the walk before any drawable is touched.
            if (number == null) {
                break;
            }
            int compatState = UiCustomizationHandler.compatState;
            int i3 = compatState + 52;
            int i4 = ((i3 | 0xffffffff) << 1) - ~i3;
            int i5 = i4 % 128;
            UiCustomizationHandler.displayHint = i5;
            if ((i4 % 2 != 0 ? 50 : 37) == 50) {
                boolean isInset = drawable instanceof InsetDrawable;
                throw null;
            }
            // An InsetDrawable recurses into its inner drawable, then falls to the ripple test,
            // which returns, since an inset is not a ripple.
            if ((drawable instanceof InsetDrawable ? 10 : 84) != 84) {
                int i6 = (i5 ^ 0x2b) + ((i5 & 0x2b) << 1);
                UiCustomizationHandler.compatState = i6 % 128;
                int i7 = i6 % 2;
                dispatch(new Object[]{handler, ((InsetDrawable) drawable).getDrawable(), number}, 1461027460, -1461027459,
                        System.identityHashCode(handler));
                int compatState1 = UiCustomizationHandler.compatState;
                int i8 = (compatState1 & 0x67) - ~(compatState1 | 0x67)
                        - 1;
                UiCustomizationHandler.displayHint = i8 % 128;
                int i9 = i8 % 2;
            } else if ((drawable instanceof StateListDrawable ? 0 : 1) != 0) {
                if ((drawable instanceof GradientDrawable ? 1 : 0) != 0) {
                    int i6 = compatState & 0x77;
                    int i7 = (compatState | 0x77) & ~i6;
                    int i8 = -(-(i6 << 1));
                    int i9 = (i7 ^ i8) + ((i7 & i8) << 1);
                    UiCustomizationHandler.displayHint = i9 % 128;
                    int i10 = i9 % 2;
                    ((GradientDrawable) drawable).setCornerRadius(number.intValue());
                    System.identityHashCode(handler);
                    System.identityHashCode(handler);
                }
            } else {
                int i6 = (compatState & 0x3b) + (compatState | 0x3b);
                UiCustomizationHandler.displayHint = i6 % 128;
                int i7 = i6 % 2;
                // A StateListDrawable's constant state holds all its per-state children, so every
                // state's drawable gets the radius, not only the one now shown.
                DrawableContainer.DrawableContainerState constantState = (DrawableContainer.DrawableContainerState) ((DrawableContainer) drawable)
                        .getConstantState();
                if ((constantState != null ? 72 : 57) == 72) {
                    int compatState1 = UiCustomizationHandler.compatState;
                    int i8 = compatState1 + 15;
                    UiCustomizationHandler.displayHint = i8 % 128;
                    int i9 = i8 % 2;
                    int i10 = compatState1 & 0x37;
                    int i11 = i10 - ~(compatState1 ^ 0x37 | i10) - 1;
                    UiCustomizationHandler.displayHint = i11 % 128;
                    int i12 = i11 % 2;
                    int i13 = 0;
                    // Children are walked by array slot. A slot that yields null is still passed
                    // on, and the recursive call's loop ends at once on it.
                    while ((i13 < constantState.getChildren().length ? 1 : 0) == 1) {
                        int i14 = UiCustomizationHandler.compatState + 89;
                        UiCustomizationHandler.displayHint = i14 % 128;
                        if ((i14 % 2 != 0 ? 1 : 0) != 0) {
                            dispatch(new Object[]{handler, constantState.getChild(i13), number}, 1461027460, -1461027459,
                                    System.identityHashCode(handler));
                            int i15 = i13 | 0xffffffbf;
                            int i16 = i15 << 1;
                            int i17 = -(~(i13 & ~0x40) & i15);
                            int i18 = ((i16 | i17) << 1) - (i17 ^ i16);
                            i13 = (i18 & 0x6d) + (i18 | 0x6d);
                        } else {
                            dispatch(new Object[]{handler, constantState.getChild(i13), number}, 1461027460, -1461027459,
                                    System.identityHashCode(handler));
                            // The index moves one child at a time, so each state drawable is
                            // visited once per call.
                            i13++;
                        }
                        int compatState2 = UiCustomizationHandler.compatState;
                        int i15 = (compatState2 ^ 5)
                                + ((compatState2 & 5) << 1);
                        UiCustomizationHandler.displayHint = i15 % 128;
                        int i16 = i15 % 2;
                    }
                }
                int displayHint1 = UiCustomizationHandler.displayHint;
                int i8 = displayHint1 & 0x21;
                int i9 = displayHint1 | 0x21;
                int i10 = (i8 ^ i9) + ((i9 & i8) << 1);
                UiCustomizationHandler.compatState = i10 % 128;
                int i11 = i10 % 2;
            }
            int compatState1 = UiCustomizationHandler.compatState;
            int i6 = compatState1 & 0x19;
            int i7 = -(-(compatState1 ^ 0x19 | i6));
            int i8 = (i6 ^ i7) + ((i7 & i6) << 1);
            int i9 = i8 % 128;
            UiCustomizationHandler.displayHint = i9;
            int i10 = i8 % 2;
            // Every class except RippleDrawable returns here, which ends the walk for insets,
            // state lists, gradients and all other drawables.
            if ((drawable instanceof RippleDrawable ? 1 : 0) != 1) {
                int i11 = UiCustomizationHandler.compatState + 41;
                UiCustomizationHandler.displayHint = i11 % 128;
                int i12 = i11 % 2;
                return null;
            }
            i9 += 62;
            int i11 = i9 - 1;
            UiCustomizationHandler.compatState = i11 % 128;
            int i12 = i11 % 2;
            LayerDrawable drawable1 = (RippleDrawable) drawable;
            if ((drawable1.getNumberOfLayers() > 0 ? 96 : 39) != 39) {
                int displayHint1 = UiCustomizationHandler.displayHint;
                int i13 = (displayHint1 ^ 0x39 | displayHint1 & 0x39) << 1;
                int i14 = -(~displayHint1 & 0x39 | displayHint1 & ~0x39);
                int i15 = ((i13 | i14) << 1) - (i14 ^ i13);
                UiCustomizationHandler.compatState = i15 % 128;
                int i16 = i15 % 2;
                // Only layer 0 is followed. Other ripple layers, such as a mask, keep their
                // radius.
                drawable = drawable1.getDrawable(0);
                int displayHint2 = UiCustomizationHandler.displayHint;
                int i17 = ((displayHint2 | 0x17) << 1) - (displayHint2 ^ 0x17);
                UiCustomizationHandler.compatState = i17 % 128;
                int i18 = i17 % 2;
            } else {
                int compatState2 = UiCustomizationHandler.compatState;
                int i13 = compatState2 & 0x1b;
                int i14 = compatState2 ^ 0x1b | i13;
                int i15 = (i13 & i14) + (i14 | i13);
                UiCustomizationHandler.displayHint = i15 % 128;
                int i16 = i15 % 2;
                // A ripple without layers sets drawable to null, so the loop condition ends the
                // walk.
                drawable = null;
            }
            int displayHint1 = UiCustomizationHandler.displayHint;
            int i13 = (displayHint1 ^ 0x74) + ((displayHint1 & 0x74) << 1) - 1;
            UiCustomizationHandler.compatState = i13 % 128;
            int i14 = i13 % 2;
        }
        int compatState = UiCustomizationHandler.compatState;
        int i = compatState | 0x3d;
        int i1 = i << 1;
        int i2 = -(~(compatState & 0x3d) & i);
        int i3 = (i1 ^ i2) + ((i2 & i1) << 1);
        UiCustomizationHandler.displayHint = i3 % 128;
        if ((i3 % 2 != 0 ? 92 : 26) != 26) {
            throw null;
        }
        return null;
    }

    /**
     * Packs its arguments for dispatch with keys summing to 1, which reaches
     * applyDrawableRecursive. The identity hash in the third key does not affect routing.
     */
    private void applyDrawableCornerRadius(Drawable drawable, Integer integer) {
        dispatch(new Object[]{this, drawable, integer}, 1461027460, -1461027459, System.identityHashCode(this));
    }

    /**
     * Keys summing to 12 reach applyDrawableStyle with the caller's flag. When the flag is true, a
     * RippleDrawable's ripple color changes too.
     */
    private void applyDrawableTint(Drawable drawable, Integer integer, boolean tintRipple) {
        dispatch(new Object[]{this, drawable, integer, Boolean.valueOf(tintRipple)}, 668549975, -668549963,
                System.identityHashCode(this));
    }

    /**
     * Keys summing to 13 go through case 13, which adds a false flag. A ripple's touch color is
     * left alone, and only its first layer is recolored.
     */
    private void applyDrawableColorFilter(Drawable drawable, Integer integer) {
        dispatch(new Object[]{this, drawable, integer}, -504565914, 504565927, System.identityHashCode(this));
    }

    /**
     * Keys summing to 16 reach applyDividerColor. The width is also the third key, but it has no
     * effect on routing.
     */
    private static void applyDividerBorder(DividerView view, String color, int width) {
        dispatch(new Object[]{view, color, Integer.valueOf(width)}, 400822963, -400822947, width);
    }

    /**
     * Keys summing to 6 reach applyDividerStyle, which picks border settings by the divider's view
     * id.
     */
    private void applyDivider(DividerView view) {
        dispatch(new Object[]{this, view}, 1163678968, -1163678962, System.identityHashCode(this));
    }

    /**
     * Keys summing to 18 reach applySelectionItemStyle. Only the select item style id leads to any
     * change.
     */
    private void applyViewStyle(View view, int style) {
        dispatch(new Object[]{this, view, Integer.valueOf(style)}, -74249898, 74249916, style);
    }

    /**
     * Keys summing to 19 reach applyExpandableInfoStyle for the header and indicator colors.
     */
    private void applyExpandableInfo(ExpandableInfoTextView view) {
        dispatch(new Object[]{this, view}, -117993676, 117993695, System.identityHashCode(this));
    }

    /**
     * Keys summing to 11 reach applyToolbarStyle, which reads the toolbar customization from this
     * handler.
     */
    private void applyToolbar(ToolbarView view) {
        dispatch(new Object[]{this, view}, 344512226, -344512215, System.identityHashCode(this));
    }

    /**
     * Keys summing to 0 fall to the default branch, applyTextViewAttributes. Any size of 0 or less
     * keeps the current size.
     */
    private static void applyTextFont(TextView view, String textColor, String fontName, int fontSize) {
        dispatch(new Object[]{view, textColor, fontName, Integer.valueOf(fontSize)}, -1362833948, 1362833948, fontSize);
    }

    /**
     * Keys summing to 3 reach applyTextCustomizationStyle. The time value in the third key does
     * not affect routing.
     */
    private static void applyTextCustomization(TextView view, Customization customization) {
        dispatch(new Object[]{view, customization}, 1576595451, -1576595448, (int) System.currentTimeMillis());
    }

    /**
     * Keys summing to 17 reach applyTextViewStyleByResource. The style id decides which
     * customization supplies color, font and size.
     */
    private void applyTextSize(TextView view, int style) {
        dispatch(new Object[]{this, view, Integer.valueOf(style)}, -825743923, 825743940, style);
    }

    /**
     * Keys summing to 14 reach applyEditTextCustomization: border tint first, then text settings.
     */
    private void applyEditTextStyle(EditText text) {
        dispatch(new Object[]{this, text}, -679072551, 679072565, System.identityHashCode(this));
    }

    /**
     * Keys summing to 8 reach applyButtonShapeAndText. The customization must be non-null, because
     * that routine does not test it.
     */
    private void applyButtonAppearance(Button button, ButtonCustomization customization) {
        dispatch(new Object[]{this, button, customization}, -1891706738, 1891706746, System.identityHashCode(this));
    }

    /**
     * Keys summing to 9 reach applyBorderlessButtonStyle, which also sets the ripple color of a
     * RippleDrawable background.
     */
    private void applyCancelButtonStyle(Button button, ButtonCustomization customization) {
        dispatch(new Object[]{this, button, customization}, -111516089, 111516098, System.identityHashCode(this));
    }

    /**
     * Keys summing to 15 reach applyButtonCustomization, which leaves a RippleDrawable's ripple
     * color alone.
     */
    private void applyContinueButtonStyle(Button button, ButtonCustomization customization) {
        dispatch(new Object[]{this, button, customization}, -1622031353, 1622031368, System.identityHashCode(this));
    }

    /**
     * Keys summing to 7 reach applyButtonStyleByResource, which maps the style id to a ButtonType.
     */
    private void applyButtonTheme(Button button, int style) {
        dispatch(new Object[]{this, button, Integer.valueOf(style)}, -778639749, 778639756, style);
    }

    /**
     * Keys summing to 10 reach applyCompoundButtonStyle for the selection indicator tint.
     */
    private void applyCompoundButtonTint(CompoundButton button) {
        dispatch(new Object[]{this, button}, 790976722, -790976712, System.identityHashCode(this));
    }

    /**
     * Keys summing to 5 reach applyProgressBarStyle. Only the SDK progress bar style is recolored.
     */
    private void applyProgressBarTheme(ProgressBar bar, int style) {
        dispatch(new Object[]{this, bar, Integer.valueOf(style)}, 926181948, -926181943, style);
    }

    /**
     * Entry point for a freshly inflated view. Keys summing to 4 reach applyViewCustomization,
     * which reads the style from the attribute set and routes by widget class.
     */
    final void applyViewAttributes(View view, AttributeSet set) {
        dispatch(new Object[]{this, view, set}, -22431079, 22431083, System.identityHashCode(this));
    }

    /**
     * Entry point for a window. Keys summing to 2 reach applyScreenStyle, which sets the
     * background drawable and the status bar color.
     */
    final void applyWindowBackground(Window window) {
        dispatch(new Object[]{this, window}, -1259565494, 1259565496, System.identityHashCode(this));
    }
}
