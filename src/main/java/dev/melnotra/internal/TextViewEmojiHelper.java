/*
 * Keeps a TextView's transformation method and input filters in step with an enabled flag. When
 * the flag is set, the transformation is wrapped in EmojiTransformation and this helper's
 * EmojiFilter is appended to the filters. When it is cleared, the transformation is unwrapped and
 * every EmojiFilter is removed. setEnabled stores the flag and then rewrites both, while
 * updateTransformation rewraps only the transformation.
 */
package dev.melnotra.internal;

import android.text.InputFilter;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.util.SparseArray;
import android.widget.TextView;

public final class TextViewEmojiHelper extends EmojiHelperBase {
    public final TextView textView;
    public final EmojiFilter filter;
    public boolean enabled;

    public TextViewEmojiHelper(TextView textView) {
        this.textView = textView;
        this.enabled = true;
        this.filter = new EmojiFilter(textView);
    }

    @Override
    public final void updateTransformation(boolean enabled) {
        // Only a true argument does anything here. Even then, the wrap still follows the enabled
        // field, so if that field is false this call unwraps instead.
        if (enabled) {
            TextView textView = this.textView;
            textView.setTransformationMethod(wrapTransformation(textView.getTransformationMethod()));
        }
    }

    @Override
    public final void setEnabled(boolean enabled) {
        // The field must be set before the two rewrites, because both wrap methods read it.
        this.enabled = enabled;
        TextView textView = this.textView;
        textView.setTransformationMethod(wrapTransformation(textView.getTransformationMethod()));
        textView.setFilters(wrapFilters(textView.getFilters()));
    }

    @Override
    public final TransformationMethod wrapTransformation(TransformationMethod input) {
        if (this.enabled) {
            // A password transformation is left alone, and an existing EmojiTransformation is not
            // wrapped twice, so repeated calls return the same object. A null input does get
            // wrapped.
            return !(input instanceof EmojiTransformation) && !(input instanceof PasswordTransformationMethod) ? new EmojiTransformation(input) : input;
        } else {
            // Unwrapping removes one level by returning the wrapped original.
            return input instanceof EmojiTransformation ? ((EmojiTransformation) input).original : input;
        }
    }

    @Override
    public final InputFilter[] wrapFilters(InputFilter[] input) {
        InputFilter[] filters = input;
        if (!this.enabled) {
            // Collects the index of every EmojiFilter, whether or not it is this helper's own
            // instance.
            SparseArray indicesToRemove = new SparseArray(1);
            int i = 0;
            for (int length = filters.length; i < length; i++) {
                if (filters[i] instanceof EmojiFilter) {
                    indicesToRemove.put(i, filters[i]);
                }
            }
            // With no matches, the input array itself is returned. Otherwise a shorter array keeps
            // the other filters in order: [A, EmojiFilter, B] yields {1} and becomes [A, B].
            if (indicesToRemove.size() != 0) {
                InputFilter[] array = new InputFilter[filters.length - indicesToRemove.size()];
                i = 0;
                int length = filters.length;
                int kept = 0;
                for (; i < length; i++) {
                    if (indicesToRemove.indexOfKey(i) < 0) {
                        array[kept] = filters[i];
                        kept++;
                    }
                }
                filters = array;
            }
        } else {
            // Searches for this exact filter by reference; a different EmojiFilter instance does
            // not count as present.
            int length = filters.length;
            int i = 0;
            while (true) {
                if (i < length) {
                    if (filters[i] == this.filter) {
                        break;
                    }
                    i++;
                } else {
                    // When the filter is not found, it is placed last in an array one element
                    // longer: [A, B] becomes [A, B, filter], and an empty array becomes [filter].
                    InputFilter[] concatenated = new InputFilter[filters.length + 1];
                    System.arraycopy(filters, 0, concatenated, 0, length);
                    concatenated[length] = this.filter;
                    filters = concatenated;
                    break;
                }
            }
        }
        return filters;
    }

    @Override
    public final boolean isEnabled() {
        return this.enabled;
    }
}
