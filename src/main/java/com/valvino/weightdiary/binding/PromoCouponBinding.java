/*
 * Binds a LinearLayout-rooted promo form made of social-network checkboxes, a username input
 * inside a TextInputLayout, instruction and confirmation sections, and two RelativeLayout views
 * under button ids. bind looks up eighteen children in a fixed order and requires every one, but
 * the binding keeps only eleven of them as public fields, alongside the root. A missing child
 * stops the lookups at that point and throws a NullPointerException naming it.
 */
package com.valvino.weightdiary.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.valvino.weightdiary.R;

public final class PromoCouponBinding implements ViewBinding {
    
    /**
     * Each public field is assigned once in the constructor from the view found under the id of
     * the same name; the fields are final, so the binding cannot be repointed after bind.
     */
    public final CheckBox facebookCb;
    public final TextView helpWithSmUsername;
    public final CheckBox instagramCb;
    public final CheckBox promoConfirmActionsCb;
    public final LinearLayout promoInstructions2Card;
    public final LinearLayout promoUsernameCard;
    public final EditText promoUsernameEt;
    public final TextInputLayout promoUsernameTil;
    public final LinearLayout promoWhichSmCard;
    /**
     * Typed as RelativeLayout, matching the widget class placed under these ids in the layout; the
     * lookup cast fails if that class changes.
     */
    public final RelativeLayout requestCouponBtn;
    public final RelativeLayout sendBtn;
    private final LinearLayout rootView;
    
    /**
     * Takes every one of the eighteen looked-up views in lookup order; dates_tv,
     * promo_instruction_card, promo_title_tv, promo_username_message_tv, promo_username_title_tv,
     * promo_which_sm_cbs and promo_which_sm_tv are required by bind, but no field exposes them.
     */
    private PromoCouponBinding(LinearLayout rootView, TextView datesTv, CheckBox facebookCb, TextView helpWithSmUsername, CheckBox instagramCb, CheckBox promoConfirmActionsCb, LinearLayout promoInstructionCard, LinearLayout promoInstructions2Card, TextView promoTitleTv, LinearLayout promoUsernameCard, EditText promoUsernameEt, TextView promoUsernameMessageTv, TextInputLayout promoUsernameTil, TextView promoUsernameTitleTv, LinearLayout promoWhichSmCard, LinearLayout promoWhichSmCbs, TextView promoWhichSmTv, RelativeLayout requestCouponBtn, RelativeLayout sendBtn) {
        this.rootView = rootView;
        this.facebookCb = facebookCb;
        this.helpWithSmUsername = helpWithSmUsername;
        this.instagramCb = instagramCb;
        this.promoConfirmActionsCb = promoConfirmActionsCb;
        this.promoInstructions2Card = promoInstructions2Card;
        this.promoUsernameCard = promoUsernameCard;
        this.promoUsernameEt = promoUsernameEt;
        this.promoUsernameTil = promoUsernameTil;
        this.promoWhichSmCard = promoWhichSmCard;
        this.requestCouponBtn = requestCouponBtn;
        this.sendBtn = sendBtn;
    }
    
    /**
     * Lookups use findViewById on rootView, which also matches rootView itself, and each typed
     * local inserts a cast, so a child of the wrong widget class throws ClassCastException instead
     * of reaching the null check.
     */
    public static PromoCouponBinding bind(View rootView) {
        // id records the current lookup for the final message; e.g. with the first seven children
        // present and promo_title_tv missing, the method skips the remaining ten lookups and the
        // message names promo_title_tv.
        int id = R.id.dates_tv;
        TextView datesTv = rootView.findViewById(R.id.dates_tv);
        if (datesTv != null) {
            id = R.id.facebook_cb;
            CheckBox facebookCb = rootView.findViewById(R.id.facebook_cb);
            if (facebookCb != null) {
                id = R.id.help_with_sm_username;
                TextView helpWithSmUsername = rootView.findViewById(R.id.help_with_sm_username);
                if (helpWithSmUsername != null) {
                    id = R.id.instagram_cb;
                    CheckBox instagramCb = rootView.findViewById(R.id.instagram_cb);
                    if (instagramCb != null) {
                        id = R.id.promo_confirm_actions_cb;
                        CheckBox promoConfirmActionsCb = rootView.findViewById(R.id.promo_confirm_actions_cb);
                        if (promoConfirmActionsCb != null) {
                            id = R.id.promo_instruction_card;
                            LinearLayout promoInstructionCard = rootView.findViewById(R.id.promo_instruction_card);
                            if (promoInstructionCard != null) {
                                id = R.id.promo_instructions_2_card;
                                // promo_instruction_card and promo_instructions_2_card are
                                // distinct ids; both must be present, and only the second is kept
                                // as a field.
                                LinearLayout promoInstructions2Card = rootView.findViewById(R.id.promo_instructions_2_card);
                                if (promoInstructions2Card != null) {
                                    id = R.id.promo_title_tv;
                                    TextView promoTitleTv = rootView.findViewById(R.id.promo_title_tv);
                                    if (promoTitleTv != null) {
                                        id = R.id.promo_username_card;
                                        LinearLayout promoUsernameCard = rootView.findViewById(R.id.promo_username_card);
                                        if (promoUsernameCard != null) {
                                            id = R.id.promo_username_et;
                                            // The EditText is looked up by its own id rather than
                                            // taken from the TextInputLayout found next, so both
                                            // ids must be present in the layout.
                                            EditText promoUsernameEt = rootView.findViewById(R.id.promo_username_et);
                                            if (promoUsernameEt != null) {
                                                id = R.id.promo_username_message_tv;
                                                TextView promoUsernameMessageTv = rootView.findViewById(R.id.promo_username_message_tv);
                                                if (promoUsernameMessageTv != null) {
                                                    id = R.id.promo_username_til;
                                                    // TextInputLayout comes from the Material Components
                                                    // library; its null check is the twelfth in the
                                                    // chain.
                                                    TextInputLayout promoUsernameTil = rootView.findViewById(R.id.promo_username_til);
                                                    if (promoUsernameTil != null) {
                                                        id = R.id.promo_username_title_tv;
                                                        TextView promoUsernameTitleTv = rootView.findViewById(R.id.promo_username_title_tv);
                                                        if (promoUsernameTitleTv != null) {
                                                            id = R.id.promo_which_sm_card;
                                                            LinearLayout promoWhichSmCard = rootView.findViewById(R.id.promo_which_sm_card);
                                                            if (promoWhichSmCard != null) {
                                                                id = R.id.promo_which_sm_cbs;
                                                                LinearLayout promoWhichSmCbs = rootView.findViewById(R.id.promo_which_sm_cbs);
                                                                if (promoWhichSmCbs != null) {
                                                                    id = R.id.promo_which_sm_tv;
                                                                    TextView promoWhichSmTv = rootView.findViewById(R.id.promo_which_sm_tv);
                                                                    if (promoWhichSmTv != null) {
                                                                        id = R.id.request_coupon_btn;
                                                                        RelativeLayout requestCouponBtn = rootView.findViewById(R.id.request_coupon_btn);
                                                                        if (requestCouponBtn != null) {
                                                                            id = R.id.send_btn;
                                                                            RelativeLayout sendBtn = rootView.findViewById(R.id.send_btn);
                                                                            if (sendBtn != null) {
                                                                                // The root cast happens only after all eighteen
                                                                                // lookups succeed, so a missing child is reported
                                                                                // before a root that is not a LinearLayout.
                                                                                return new PromoCouponBinding((LinearLayout) rootView, datesTv, facebookCb, helpWithSmUsername, instagramCb, promoConfirmActionsCb, promoInstructionCard, promoInstructions2Card, promoTitleTv, promoUsernameCard, promoUsernameEt, promoUsernameMessageTv, promoUsernameTil, promoUsernameTitleTv, promoWhichSmCard, promoWhichSmCbs, promoWhichSmTv, requestCouponBtn, sendBtn);
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached on the first null lookup; the resource name is resolved through the root's
        // Resources so the message shows the id's name rather than its number.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    
    /**
     * Returns the LinearLayout root, declared with the wider View type.
     */
    @Override
    public View getRoot() {
        return rootView;
    }
}
