/*
 * Binds an already inflated ScrollView to six included sub-layouts for calendar, card, data, note,
 * photo and promo sections. bind looks up each include in a fixed order and passes it to the
 * matching nested bind. It constructs the binding only when all six succeed, and the first missing
 * ID aborts it.
 */
package com.valvino.weightdiary.binding;

import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.valvino.weightdiary.R;

public final class BeforeAndAfterBinding implements ViewBinding {
  @NonNull
  private final ScrollView root;

  @NonNull
  public final DateButtonsBinding calendarOption;

  @NonNull
  public final PhotoCardBinding card;

  @NonNull
  public final ShareOptionsBinding dataOption;

  @NonNull
  public final UserTextInputBinding noteOption;

  @NonNull
  public final PhotoPickerBinding photoOption;

  @NonNull
  public final PromoBannerBinding promoCard;

  /**
   * Same object as getRoot(). It is assigned from the cast of rootView, not from an ID lookup.
   */
  @NonNull
  public final ScrollView scrollView;

  private BeforeAndAfterBinding(@NonNull ScrollView root, @NonNull DateButtonsBinding calendarOption,
      @NonNull PhotoCardBinding card, @NonNull ShareOptionsBinding dataOption,
      @NonNull UserTextInputBinding noteOption, @NonNull PhotoPickerBinding photoOption,
      @NonNull PromoBannerBinding promoCard, @NonNull ScrollView scrollView) {
    this.root = root;
    this.calendarOption = calendarOption;
    this.card = card;
    this.dataOption = dataOption;
    this.noteOption = noteOption;
    this.photoOption = photoOption;
    this.promoCard = promoCard;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return root;
  }

  @NonNull
  public static BeforeAndAfterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.before_and_after_calendar_option;
      View beforeAndAfterCalendarOption = rootView.findViewById(id);
      if (beforeAndAfterCalendarOption == null) {
        break missingId;
      }
      // DateButtonsBinding.bind runs its own lookups, so IDs missing inside the calendar include
      // throw from there with their own name.
      DateButtonsBinding binding_beforeAndAfterCalendarOption = DateButtonsBinding.bind(beforeAndAfterCalendarOption);

      id = R.id.before_and_after_card;
      View beforeAndAfterCard = rootView.findViewById(id);
      if (beforeAndAfterCard == null) {
        break missingId;
      }
      PhotoCardBinding binding_beforeAndAfterCard = PhotoCardBinding.bind(beforeAndAfterCard);

      id = R.id.before_and_after_data_option;
      View beforeAndAfterDataOption = rootView.findViewById(id);
      if (beforeAndAfterDataOption == null) {
        break missingId;
      }
      ShareOptionsBinding binding_beforeAndAfterDataOption = ShareOptionsBinding.bind(beforeAndAfterDataOption);

      id = R.id.before_and_after_note_option;
      View beforeAndAfterNoteOption = rootView.findViewById(id);
      if (beforeAndAfterNoteOption == null) {
        break missingId;
      }
      UserTextInputBinding binding_beforeAndAfterNoteOption = UserTextInputBinding.bind(beforeAndAfterNoteOption);

      id = R.id.before_and_after_photo_option;
      View beforeAndAfterPhotoOption = rootView.findViewById(id);
      if (beforeAndAfterPhotoOption == null) {
        break missingId;
      }
      PhotoPickerBinding binding_beforeAndAfterPhotoOption = PhotoPickerBinding.bind(beforeAndAfterPhotoOption);

      // Unlike the other five IDs here, this one has no before_and_after_ prefix; the layout must
      // use the bare promo_card ID.
      id = R.id.promo_card;
      View promoCard = rootView.findViewById(id);
      if (promoCard == null) {
        break missingId;
      }
      PromoBannerBinding binding_promoCard = PromoBannerBinding.bind(promoCard);

      // The cast runs only after all six lookups succeed, so a wrong root type surfaces as
      // ClassCastException after those checks.
      ScrollView scrollView = (ScrollView) rootView;

      return new BeforeAndAfterBinding((ScrollView) rootView, binding_beforeAndAfterCalendarOption,
          binding_beforeAndAfterCard, binding_beforeAndAfterDataOption,
          binding_beforeAndAfterNoteOption, binding_beforeAndAfterPhotoOption, binding_promoCard,
          scrollView);
    }
    // Example: a missing note option stops the lookups before the photo and promo checks and
    // reports "...:id/before_and_after_note_option".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
