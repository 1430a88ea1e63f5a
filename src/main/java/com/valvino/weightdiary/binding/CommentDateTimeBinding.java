/*
 * Binds an inflated row of three items, comment, date and time, each a TextView paired with its
 * own RelativeLayout, under a LinearLayout root. bind looks up all six children in a fixed order
 * and returns a binding only when all of them exist; otherwise it throws an exception naming the
 * first missing id.
 */
package com.valvino.weightdiary.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.valvino.weightdiary.R;

public final class CommentDateTimeBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final TextView commentTv;

    public final RelativeLayout commentView;

    public final TextView dateTv;

    public final RelativeLayout dateView;

    public final TextView timeTv;

    public final RelativeLayout timeView;

    /**
     * Arguments arrive in bind's lookup order, alternating a text view and its layout; swapping
     * two of the same type would still compile but bind fields to the wrong views.
     */
    private CommentDateTimeBinding(LinearLayout linearLayout, TextView textView, RelativeLayout relativeLayout, TextView textView2, RelativeLayout relativeLayout2, TextView textView3, RelativeLayout relativeLayout3) {
        this.rootView = linearLayout;
        this.commentTv = textView;
        this.commentView = relativeLayout;
        this.dateTv = textView2;
        this.dateView = relativeLayout2;
        this.timeTv = textView3;
        this.timeView = relativeLayout3;
    }

    public static CommentDateTimeBinding bind(View view) {
        // id always holds the id currently being looked up, so when commentTv and commentView
        // exist but dateTv does not, the throw below reports dateTv.
        int id = R.id.commentTv;
        TextView textView = (TextView) view.findViewById(R.id.commentTv);
        if (textView != null) {
            id = R.id.commentView;
            RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(R.id.commentView);
            if (relativeLayout != null) {
                id = R.id.dateTv;
                TextView textView2 = (TextView) view.findViewById(R.id.dateTv);
                if (textView2 != null) {
                    id = R.id.dateView;
                    RelativeLayout relativeLayout2 = (RelativeLayout) view.findViewById(R.id.dateView);
                    if (relativeLayout2 != null) {
                        id = R.id.timeTv;
                        TextView textView3 = (TextView) view.findViewById(R.id.timeTv);
                        if (textView3 != null) {
                            id = R.id.timeView;
                            RelativeLayout relativeLayout3 = (RelativeLayout) view.findViewById(R.id.timeView);
                            if (relativeLayout3 != null) {
                                // The root is cast only at the end, so a root that is not a
                                // LinearLayout surfaces as ClassCastException after all lookups
                                // succeed.
                                return new CommentDateTimeBinding((LinearLayout) view, textView, relativeLayout, textView2, relativeLayout2, textView3, relativeLayout3);
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
