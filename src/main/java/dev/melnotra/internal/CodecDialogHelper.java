/*
 * Serves several unrelated roles through two fields, picked by which constructor runs. `data`
 * holds a MediaCodecInfo array, AlertParams, a BottomSheetBehavior, a ByteChannel, a BoundObject
 * or a SparseArray of parsed layout states. `index` holds the codec list kind, dialog theme, sheet
 * state or default state id to match. Each method casts `data` to the type its own role needs, so
 * a method called on an instance built for another role throws ClassCastException. The codec
 * methods fill `data` lazily on first use, and only an instance from the no-argument constructor
 * starts with it null.
 */
package dev.melnotra.internal;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.util.SparseArray;
import android.util.Xml;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import android.widget.ListView;

import androidx.constraintlayout.widget.R;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Objects;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class CodecDialogHelper implements CodecListSource, ViewCommand {
    /**
     * Its meaning depends on the constructor: list kind, theme, target sheet state, default state
     * id, or a fixed value in the channel role.
     */
    public int index;
    /**
     * Its type also depends on the constructor, and each method casts it without checking.
     */
    public Object data;

    /**
     * Byte-channel role: wraps the transport and `i` in a ByteChannel that flushBytes writes to.
     */
    public CodecDialogHelper(Transport transport, long l, long l1, int i) {
        this.data = new ByteChannel(i, transport);
        this.index = 940;
    }

    /**
     * Bottom-sheet role: `i` is the state that onViewClicked applies.
     */
    public CodecDialogHelper(BottomSheetBehavior bottomSheetBehavior, int i) {
        this.index = i;
        this.data = bottomSheetBehavior;
    }

    /**
     * Returns 0 when `j` equals the mark's time and 1 otherwise; for example, time 5 with j 5
     * gives 0, and j 6 gives 1.
     */
    public static int resolveIndex(TimeMark timeMark, long j) {
        return j == timeMark.time ? 0 : 1;
    }

    @Override
    public boolean requiresFeature(String feat, MediaCodecInfo.CodecCapabilities c) {
        return c.isFeatureRequired(feat);
    }

    @Override
    public int getCodecCount() {
        // The codec infos are fetched once, with `index` as the MediaCodecList kind. With the
        // no-argument constructor that kind is 0, the regular codecs, and later calls reuse the
        // cached array.
        if (this.data == null) {
            this.data = new MediaCodecList(this.index).getCodecInfos();
        }
        return ((MediaCodecInfo[]) this.data).length;
    }

    @Override
    public MediaCodecInfo getCodecInfo(int n) {
        if (this.data == null) {
            this.data = new MediaCodecList(this.index).getCodecInfos();
        }
        // `n` must be from 0 to getCodecCount() - 1, or the array access throws.
        return ((MediaCodecInfo[]) this.data)[n];
    }

    /**
     * Leaves `data` null so that the codec methods can fill it on first use.
     */
    public CodecDialogHelper() {
        this.index = 0;
    }

    public void flushBytes() {
        ByteChannel channel = (ByteChannel) this.data;
        // The getClass calls throw NullPointerException early if the channel or its sink is null.
        channel.getClass();
        byte[] bytes = ByteConstants.payload;
        ByteSink sink = (ByteSink) channel.sink;
        sink.getClass();
        // Writes the entire shared payload, passing its length first.
        sink.write(bytes.length, bytes);
    }

    public AppAlertDialog showDialog() {
        AppAlertDialog alertDialog = createDialog();
        alertDialog.show();
        return alertDialog;
    }

    /**
     * Copies every set field of AlertParams onto the controller of a new dialog that uses `index`
     * as its theme. Unset (null) fields leave the controller untouched.
     */
    public AppAlertDialog createDialog() {
        AlertParams alertParams = (AlertParams) this.data;
        AppAlertDialog dialog = new AppAlertDialog(alertParams.context, this.index);
        View customTitleView = alertParams.customTitleView;
        DialogController controller = dialog.controller;
        // A custom title view takes the place of both title and icon, so neither is applied when
        // it is set.
        if (customTitleView != null) {
            controller.customTitleView = customTitleView;
        } else {
            CharSequence charSequence = alertParams.title;
            if (charSequence != null) {
                controller.title = charSequence;
                // The title view may not exist yet; the text is still kept on the controller for
                // later.
                TextView textView = controller.titleView;
                if (textView != null) {
                    textView.setText(charSequence);
                }
            }
            Drawable drawable = alertParams.icon;
            if (drawable != null) {
                controller.icon = drawable;
                // Setting an icon drawable clears any icon resource id stored on the controller.
                controller.iconId = 0;
                ImageView imageView = controller.iconView;
                if (imageView != null) {
                    imageView.setVisibility(View.VISIBLE);
                    controller.iconView.setImageDrawable(drawable);
                }
            }
        }
        CharSequence charSequence2 = alertParams.message;
        if (charSequence2 != null) {
            controller.message = charSequence2;
            TextView textView2 = controller.messageView;
            if (textView2 != null) {
                textView2.setText(charSequence2);
            }
        }
        CharSequence charSequence3 = alertParams.positiveText;
        if (charSequence3 != null) {
            // A button is added only when its text is non-null; its listener may still be null.
            controller.setButton(DialogInterface.BUTTON_POSITIVE, charSequence3, alertParams.positiveListener);
        }
        CharSequence charSequence4 = alertParams.negativeText;
        if (charSequence4 != null) {
            controller.setButton(DialogInterface.BUTTON_NEGATIVE, charSequence4, alertParams.negativeListener);
        }
        CharSequence charSequence5 = alertParams.neutralText;
        if (charSequence5 != null) {
            controller.setButton(DialogInterface.BUTTON_NEUTRAL, charSequence5, alertParams.neutralListener);
        }
        // A list is inflated only when an adapter was given, and the item layout depends on
        // whether single choice is on.
        if (alertParams.adapter != null) {
            ListView listView = (ListView) alertParams.inflater.inflate(controller.listLayout, null);
            int itemLayout = alertParams.singleChoice ? controller.singleChoiceItemLayout : controller.listItemLayout;
            ListAdapter adapter = alertParams.adapter;
            if (adapter == null) {
                adapter = new StableIdArrayAdapter(alertParams.context, itemLayout, android.R.id.text1, null);
            }
            controller.adapter = adapter;
            controller.checkedItem = alertParams.checkedItem;
            if (alertParams.itemClickListener != null) {
                // Item clicks are wired only when a listener exists, through a wrapper that has
                // both the params and the controller.
                listView.setOnItemClickListener(new ParamsItemClickListener(alertParams, controller));
            }
            if (alertParams.singleChoice) {
                listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            }
            controller.listView = listView;
        }
        View view = alertParams.view;
        if (view != null) {
            controller.view = view;
            // A custom view clears the layout resource id and the spacing flag.
            controller.viewLayoutResId = 0;
            controller.viewSpacingSpecified = false;
        }
        dialog.setCancelable(alertParams.cancelable);
        // A cancelable dialog is also made to cancel on outside touches; a non-cancelable one is
        // left at the platform default.
        if (alertParams.cancelable) {
            dialog.setCanceledOnTouchOutside(true);
        }
        // Cancel and dismiss listeners are always reset to null, whatever the params hold.
        dialog.setOnCancelListener(null);
        dialog.setOnDismissListener(null);
        DialogInterface.OnKeyListener onKeyListener = alertParams.onKeyListener;
        if (onKeyListener != null) {
            dialog.setOnKeyListener(onKeyListener);
        }
        return dialog;
    }

    /**
     * Sets only the positive button's text and listener in the params; the dialog reads them when
     * built.
     */
    public void setButton(String str, DialogInterface.OnClickListener onClickListener) {
        AlertParams alertParams = (AlertParams) this.data;
        alertParams.positiveText = str;
        alertParams.positiveListener = onClickListener;
    }

    @Override
    public boolean supportsFeature(String s, String s1, MediaCodecInfo.CodecCapabilities codecCapabilities) {
        // Only the feature name `s` is checked against the capabilities.
        return codecCapabilities.isFeatureSupported(s);
    }

    @Override
    public boolean onViewClicked(View view) {
        ((BottomSheetBehavior) this.data).setState(this.index);
        return true;
    }

    @Override
    public boolean canDismiss() {
        return true;
    }

    /**
     * Throws NullPointerException when boundObject is null.
     */
    public CodecDialogHelper(BoundObject boundObject, int i) {
        Objects.requireNonNull(boundObject);
        this.data = boundObject;
        this.index = i;
    }

    public CodecDialogHelper(Context context) {
        // `index` keeps the theme resolved from 0, and the context wrapper gets that theme passed
        // through resolveDialogTheme a second time.
        int theme = AppAlertDialog.resolveDialogTheme(context, 0);
        this.data = new AlertParams(new ContextThemeWrapper(context, AppAlertDialog.resolveDialogTheme(context, theme)));
        this.index = theme;
    }

    /**
     * Looks up the layout state for `n`, or the first state by key order when `n` is -1. It
     * returns the constraintId of the first variant whose match with size -1 in both dimensions
     * succeeds, and returns -1 when no state is found.
     */
    public int findStateIndex(int n) {
        float size = -1;
        SparseArray states = (SparseArray) this.data;
        int variant = 0;
        if (-1 == n) {
            LayoutState stateSetDescription;
            if (n == -1) {
                // SparseArray keeps its keys sorted, so index 0 is the state with the lowest id.
                stateSetDescription = (LayoutState) states.valueAt(0);
            } else {
                stateSetDescription = (LayoutState) states.get(-1);
            }
            if (stateSetDescription != null) {
                // first variant matching the size, or -1
                while (true) {
                    ArrayList variants = stateSetDescription.variants;
                    if (variant >= variants.size()) {
                        variant = -1;
                        break;
                    }
                    if (((LayoutVariant) variants.get(variant)).matches(size, size)) {
                        break;
                    }
                    variant++;
                }
                // For `n` = -1, a state with no matching variant gives -1 rather than its own
                // constraintId.
                if (-1 == variant) {
                    return -1;
                }
                return variant == -1 ? stateSetDescription.constraintId : ((LayoutVariant) stateSetDescription.variants.get(variant)).constraintId;
            }
        } else {
            // A missing id leaves the lookup null, and the method falls through to return -1.
            LayoutState stateSetDescription = (LayoutState) states.get(n);
            if (stateSetDescription != null) {
                // first variant matching the size, or -1
                while (true) {
                    ArrayList variants = stateSetDescription.variants;
                    if (variant < variants.size()) {
                        if (!((LayoutVariant) variants.get(variant)).matches(size, size)) {
                            variant++;
                            continue;
                        }
                    } else {
                        variant = -1;
                    }
                    // When no variant matches, the state's own constraintId is returned.
                    return variant == -1 ? stateSetDescription.constraintId : ((LayoutVariant) stateSetDescription.variants.get(variant)).constraintId;
                }
            }
        }
        return -1;
    }

    /**
     * Parses a StateSet element. `index` takes the defaultState resource id, or -1 if that
     * attribute is absent, and each State becomes a LayoutState keyed by its id.
     */
    public CodecDialogHelper(Context context, XmlResourceParser xmlResourceParser) {
        this.index = -1;
        this.data = new SparseArray();
        TypedArray layoutStates = context.obtainStyledAttributes(Xml.asAttributeSet(xmlResourceParser), R.styleable.StateSet);
        for (int i = 0; i < layoutStates.getIndexCount(); i++) {
            int index = layoutStates.getIndex(i);
            if (index == R.styleable.StateSet_defaultState) {
                this.index = layoutStates.getResourceId(index, this.index);
            }
        }
        // Recycling returns the TypedArray to the pool; it must not be read afterwards.
        layoutStates.recycle();
        try {
            LayoutState layoutState = null;
            int eventType = xmlResourceParser.getEventType();
            // Reads events until the end of the document or the StateSet end tag, whichever comes
            // first.
            while (true) {
                if (eventType == XmlPullParser.END_DOCUMENT) {
                    break;
                }
                if (eventType != XmlPullParser.START_DOCUMENT) {
                    if (eventType != XmlPullParser.START_TAG) {
                        if (eventType == XmlPullParser.END_TAG && "StateSet".equals(xmlResourceParser.getName())) {
                            break;
                        }
                    } else {
                        String name = xmlResourceParser.getName();
                        // The tag name is mapped to a local code kept in `eventType`; that is safe
                        // because next() overwrites `eventType` before the loop checks it again.
                        switch (name) {
                            case "Variant":
                                eventType = 3;
                                break;
                            case "State":
                                eventType = 2;
                                break;
                            case "LayoutDescription":
                                eventType = 0;
                                break;
                            case "StateSet":
                                eventType = -2;
                                break;
                            default:
                                eventType = -1;
                                break;
                        }
                        if (eventType != -2) {
                            if (eventType == 2) {
                                // Each State starts a new current state; a duplicate id replaces
                                // the earlier entry in the array.
                                layoutState = new LayoutState(context, xmlResourceParser);
                                ((SparseArray) this.data).put(layoutState.id, layoutState);
                            } else if (eventType == 3) {
                                LayoutVariant staticState = new LayoutVariant(context, xmlResourceParser);
                                // Variants attach to the latest State, and a Variant before any
                                // State is parsed but dropped.
                                if (layoutState != null) {
                                    layoutState.variants.add(staticState);
                                }
                            }
                        }
                    }
                } else {
                    xmlResourceParser.getName();
                }
                eventType = xmlResourceParser.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
