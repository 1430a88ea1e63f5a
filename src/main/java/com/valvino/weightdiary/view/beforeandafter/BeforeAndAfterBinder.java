/*
 * Fills and lays out a two-sided before-and-after card, where each side shows a measurement's
 * value, BMI, fat and date, with or without its photo. bindMeasurement writes the texts and photo
 * for one side, bindDifference writes the change between the two sides, and the set*Visible
 * methods show or hide one kind of text on both sides. Each side uses either a photo layout, which
 * shows the *View set of texts, or a label layout, which shows the *Label set. Most methods first
 * call selectSide to point the shared side* fields at one side's views, then act on those fields.
 * The photo paths stored by bindMeasurement decide later layout choices.
 */
package com.valvino.weightdiary.view.beforeandafter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.dalvevel.commonutils.masurementunit.UnitFormatter;
import com.valvino.weightdiary.R;
import com.valvino.weightdiary.binding.PhotoCardBinding;
import com.valvino.weightdiary.model.Measurement;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.text.DateFormat;

class BeforeAndAfterBinder {
    /**
     * Passed to both Measurement.getValue and UnitFormatter.formatValue, so each side's value and
     * the difference use the same kind of value.
     */
    private final int measurementType;
    private final DateFormat dateFormat;
    /**
     * These five checkboxes are only read here through isChecked; their current state decides
     * which texts and photos each layout shows.
     */
    private final CheckBox photosToggle;
    private final CheckBox bmiToggle;
    private final CheckBox fatToggle;
    private final CheckBox weightToggle;
    private final CheckBox dateToggle;
    private final TextView titleView;

    private final TextView startFatView;
    private final TextView endFatView;
    private final TextView startBmiView;
    private final TextView endBmiView;
    private final ImageView startPhotoView;
    private final ImageView endPhotoView;
    private final TextView startWeightView;
    private final TextView startDateView;
    private final TextView endWeightView;
    private final TextView startValueView;
    private final TextView startBmiLabel;
    private final TextView startCaptionView;
    private final TextView endValueView;
    private final TextView endDateView;
    private final TextView endBmiLabel;
    private final TextView endPhotoLabel;
    private final TextView endFatLabel;
    private final TextView endCaptionView;
    private final TextView deltaView;
    private final TextView startOverlayView;
    private final AppCompatImageView endOverlayView;
    protected ViewGroup photoContainer;
    // Views of the currently selected side, set by selectSide()
    private TextView sideWeightView;
    private TextView sideBmiView;
    private TextView sideDateView;
    private TextView sideFatView;
    private TextView sideWeightLabel;
    private TextView sideBmiLabel;
    private TextView sideDateLabel;
    private TextView sideFatLabel;
    /**
     * Photo paths last bound for each side by bindMeasurement. A null or empty path sends that
     * side to the label layout. Binding a null measurement leaves the previous path in place.
     */
    private String startPhotoUri;
    private String endPhotoUri;

    /**
     * Only stores views and options; nothing is shown until bindMeasurement runs. The photo
     * container gets its click listener here.
     */
    public BeforeAndAfterBinder(final PhotoCardBinding binding, int measurementType,
                                DateFormat dateFormat, CheckBox photosToggle,
                                CheckBox bmiToggle, CheckBox fatToggle,
                                CheckBox weightToggle, CheckBox datesToggle,
                                View.OnClickListener photoClickListener) {
        this.photoContainer = binding.picContainer;
        photoContainer.setOnClickListener(photoClickListener);

        this.titleView = binding.userTextOnPic;
        this.startFatView = binding.pic1CenterFatTv;
        this.endFatView = binding.pic2CenterFatTv;
        this.startBmiView = binding.pic1BottomFatTv;
        this.endBmiView = binding.pic2BottomFatTv;
        this.startPhotoView = binding.pic1;
        this.endPhotoView = binding.pic2;
        this.startWeightView = binding.pic1CenterWeightTv;
        this.startDateView = binding.pic1CenterBmiTv;
        this.endWeightView = binding.pic1CenterDateTv;
        this.startValueView = binding.pic1BottomWeightTv;
        this.startBmiLabel = binding.pic1BottomBmiTv;
        this.startCaptionView = binding.pic1BottomDateTv;
        this.endValueView = binding.pic2CenterWeightTv;
        this.endDateView = binding.pic2CenterBmiTv;
        this.endBmiLabel = binding.pic2CenterDateTv;
        this.endPhotoLabel = binding.pic2BottomWeightTv;
        this.endFatLabel = binding.pic2BottomBmiTv;
        this.endCaptionView = binding.pic2BottomDateTv;
        this.deltaView = binding.picWeightDiffTv;
        this.startOverlayView = binding.madeByTv;
        this.endOverlayView = binding.logoIv;

        this.measurementType = measurementType;
        this.dateFormat = dateFormat;
        this.photosToggle = photosToggle;
        this.bmiToggle = bmiToggle;
        this.fatToggle = fatToggle;
        this.weightToggle = weightToggle;
        this.dateToggle = datesToggle;
    }

    // Points the side* fields at the views of the given side
    private void selectSide(BeforeAndAfterActivity.Side side) {
        // Each side has two sets of four texts: the *View set, shown with a photo, and the *Label
        // set, shown without one. For START the date label is the view held in endWeightView
        // (binding.pic1CenterDateTv), while every END view comes from the pic2 widgets. Callers
        // must call this before touching any side* field, because those fields stay null until the
        // first call.
        if (side == BeforeAndAfterActivity.Side.START) {
            sideWeightView = startValueView;
            sideBmiView = startBmiLabel;
            sideDateView = startCaptionView;
            sideFatView = startBmiView;
            sideWeightLabel = startWeightView;
            sideBmiLabel = startDateView;
            sideDateLabel = endWeightView;
            sideFatLabel = startFatView;
        } else {
            sideWeightView = endPhotoLabel;
            sideBmiView = endFatLabel;
            sideDateView = endCaptionView;
            sideFatView = endBmiView;
            sideWeightLabel = endValueView;
            sideBmiLabel = endDateView;
            sideDateLabel = endBmiLabel;
            sideFatLabel = endFatView;
        }
    }

    /**
     * Counts as a photo only when the photos option is checked and a non-empty path is stored. For
     * example, a stored path with photos unchecked counts as no photo, so the setters then act on
     * the label set.
     */
    private boolean hasPhotoForSide(BeforeAndAfterActivity.Side side) {
        if (!photosToggle.isChecked()) {
            return false;
        }

        if (side == BeforeAndAfterActivity.Side.START) {
            return !TextUtils.isEmpty(startPhotoUri);
        }
        return !TextUtils.isEmpty(endPhotoUri);
    }

    /**
     * A null or empty path does nothing and leaves whatever image was already there. Otherwise
     * Picasso loads the local file asynchronously, with no callback.
     */
    private void loadPhoto(String photoUri, ImageView imageView) {
        if (!TextUtils.isEmpty(photoUri)) {
            Picasso.get().load(new File(photoUri)).into(imageView, null);
        }
    }

    /**
     * Only the set of the current layout is touched. In the photo layout, a hidden BMI becomes
     * GONE and frees its space; in the label layout it becomes INVISIBLE, so the other labels keep
     * their places.
     */
    private void setSideBmiVisible(BeforeAndAfterActivity.Side side, boolean visible) {
        selectSide(side);

        if (hasPhotoForSide(side)) {
            if (visible) {
                sideBmiView.setVisibility(View.VISIBLE);
            } else {
                sideBmiView.setVisibility(View.GONE);
            }
        } else {
            if (visible) {
                sideBmiLabel.setVisibility(View.VISIBLE);
            } else {
                sideBmiLabel.setVisibility(View.INVISIBLE);
            }
        }
    }

    // Layout for a side with a photo: hides the *Label views and shows the *View ones
    private void updateStartVisibility() {
        // The other set is made GONE first so that only one set of texts is on screen. Weight and
        // date are then hidden as INVISIBLE to keep their slots, while BMI and fat are hidden as
        // GONE.
        hideView(sideWeightLabel);
        hideView(sideBmiLabel);
        hideView(sideDateLabel);
        hideView(sideFatLabel);

        if (weightToggle.isChecked()) {
            sideWeightView.setVisibility(View.VISIBLE);
        } else {
            sideWeightView.setVisibility(View.INVISIBLE);
        }

        if (bmiToggle.isChecked()) {
            sideBmiView.setVisibility(View.VISIBLE);
        } else {
            sideBmiView.setVisibility(View.GONE);
        }

        if (dateToggle.isChecked()) {
            sideDateView.setVisibility(View.VISIBLE);
        } else {
            sideDateView.setVisibility(View.INVISIBLE);
        }

        if (fatToggle.isChecked()) {
            sideFatView.setVisibility(View.VISIBLE);
        } else {
            sideFatView.setVisibility(View.GONE);
        }
    }

    // Layout for a side without a photo: hides the *View views and shows the *Label ones
    private void updateEndVisibility() {
        // Mirrors updateStartVisibility, but here only fat is hidden as GONE; BMI, like weight and
        // date, becomes INVISIBLE and keeps its slot.
        hideView(sideWeightView);
        hideView(sideBmiView);
        hideView(sideDateView);
        hideView(sideFatView);

        if (weightToggle.isChecked()) {
            sideWeightLabel.setVisibility(View.VISIBLE);
        } else {
            sideWeightLabel.setVisibility(View.INVISIBLE);
        }

        if (bmiToggle.isChecked()) {
            sideBmiLabel.setVisibility(View.VISIBLE);
        } else {
            sideBmiLabel.setVisibility(View.INVISIBLE);
        }

        if (dateToggle.isChecked()) {
            sideDateLabel.setVisibility(View.VISIBLE);
        } else {
            sideDateLabel.setVisibility(View.INVISIBLE);
        }

        if (fatToggle.isChecked()) {
            sideFatLabel.setVisibility(View.VISIBLE);
        } else {
            sideFatLabel.setVisibility(View.GONE);
        }
    }

    /**
     * Hidden dates are INVISIBLE in both layouts, so their space stays reserved.
     */
    private void setSideDateVisible(BeforeAndAfterActivity.Side side, boolean visible) {
        selectSide(side);

        if (hasPhotoForSide(side)) {
            sideDateView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        } else {
            sideDateLabel.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Hidden fat is GONE in both layouts, so it takes no space.
     */
    private void setSideFatVisible(BeforeAndAfterActivity.Side side, boolean visible) {
        selectSide(side);

        if (hasPhotoForSide(side)) {
            if (visible) {
                sideFatView.setVisibility(View.VISIBLE);
            } else {
                sideFatView.setVisibility(View.GONE);
            }
        } else {
            if (visible) {
                sideFatLabel.setVisibility(View.VISIBLE);
            } else {
                sideFatLabel.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Hidden weight is INVISIBLE in both layouts, so it keeps its slot.
     */
    private void setSideWeightVisible(BeforeAndAfterActivity.Side side, boolean visible) {
        selectSide(side);

        if (hasPhotoForSide(side)) {
            if (visible) {
                sideWeightView.setVisibility(View.VISIBLE);
            } else {
                sideWeightView.setVisibility(View.INVISIBLE);
            }
        } else {
            if (visible) {
                sideWeightLabel.setVisibility(View.VISIBLE);
            } else {
                sideWeightLabel.setVisibility(View.INVISIBLE);
            }
        }
    }

    // GETTERS
    public int getTitleTextColor() {
        return titleView.getCurrentTextColor();
    }

    /**
     * Accepts null, and skips the call when the view is already GONE.
     */
    protected void hideView(View view) {
        if (view != null && view.getVisibility() != View.GONE) {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Texts go into both the label set and the view set of the side, so setPhotosLoaded can swap
     * layouts later without rebinding. A null measurement returns before selectSide, leaving the
     * texts, image and stored path unchanged.
     */
    public void bindMeasurement(Measurement measurement, BeforeAndAfterActivity.Side side) {
        if (measurement == null) {
            return;
        }

        selectSide(side);

        String valueText = getMeasurementPrefix(measurement);
        String bmiText = getBmiPrefix(measurement);
        String dateText = getDatePrefix(measurement);
        String fatPrefix = getFatPrefix(measurement);

        sideWeightLabel.setText(valueText);
        sideBmiLabel.setText(bmiText);
        sideDateLabel.setText(dateText);
        sideFatLabel.setText(fatPrefix);
        sideWeightView.setText(valueText);
        sideBmiView.setText(bmiText);
        sideDateView.setText(dateText);
        sideFatView.setText(fatPrefix);

        // Image
        ImageView imageView;
        String photoUri;
        if (side == BeforeAndAfterActivity.Side.START) {
            imageView = startPhotoView;
            // The path is stored even when photos are off, so that setPhotosLoaded(true) can load
            // it later.
            photoUri = startPhotoUri = measurement.getPhotoUri();
        } else {
            imageView = endPhotoView;
            photoUri = endPhotoUri = measurement.getPhotoUri();
        }

        // This choice uses measurement.hasPhoto(), while setPhotosLoaded and hasPhotoForSide use
        // the stored path. Without a photo, the image is cleared so that a photo from an earlier
        // bind does not remain.
        if (measurement.hasPhoto() && photosToggle.isChecked()) {
            loadPhoto(photoUri, imageView);
            updateStartVisibility();
        } else {
            imageView.setImageDrawable(null);
            updateEndVisibility();
        }
    }

    private String getDatePrefix(Measurement measurement) {
        return dateFormat.format(measurement.getDate());
    }

    private String getFatPrefix(Measurement measurement) {
        String value = measurement.getFatAsFormattedString();
        // Puts the formatted fat value into the fat_label_with_value resource, reading resources
        // through the title view's context.
        return titleView.getContext().getString(R.string.fat_label_with_value, value);
    }

    private String getBmiPrefix(Measurement measurement) {
        String value = measurement.getBmiAsFormattedString();
        return titleView.getContext().getString(R.string.bmi_label_with_value, value);
    }

    private String getMeasurementPrefix(Measurement measurement) {
        // Reads the value of the configured kind and formats it with that same kind.
        return UnitFormatter.formatValue(measurementType, measurement.getValue(measurementType));
    }

    public void setPhotoBackgroundColor(int backgroundColor) {
        // Gives both photo views the same background.
        startPhotoView.setBackgroundColor(backgroundColor);
        endPhotoView.setBackgroundColor(backgroundColor);
    }

    /**
     * The delta is end minus start of the configured value; if either measurement is null, the
     * previous text stays. For example, start 80.0 and end 75.5 give -4.5 with no '+'. Start 75.5
     * and end 80.0 give 4.5 with a leading '+'. Equal values give 0, which also gets a '+'.
     */
    public void bindDifference(Measurement start, Measurement end) {
        if (start == null || end == null) {
            return;
        }

        double endValue = end.getValue(measurementType);
        double startValue = start.getValue(measurementType);
        double delta = endValue - startValue;

        StringBuilder stringBuilder = new StringBuilder();
        if (delta >= 0) {
            stringBuilder.append("+");
        }
        stringBuilder.append(UnitFormatter.formatValue(measurementType, delta));
        deltaView.setText(stringBuilder.toString());
    }

    public void setTextColor(int color) {
        // Covers the title and the 16 side views that selectSide can assign; deltaView and
        // startOverlayView keep their colors.
        TextView[] views = {titleView, startBmiLabel, startCaptionView, startBmiView,
                startValueView, endFatLabel, endCaptionView, endBmiView,
                endPhotoLabel, startDateView, endWeightView, startFatView,
                startWeightView, endDateView, endBmiLabel, endFatView, endValueView};
        for (TextView view : views) {
            view.setTextColor(color);
        }
    }

    /**
     * An empty title clears the text but does not hide the view; a non-empty title brings back a
     * title that was GONE.
     */
    public void setTitle(String title) {
        titleView.setText(title);

        if (!TextUtils.isEmpty(title) && titleView.getVisibility() == View.GONE) {
            titleView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Handles START, then END, each through selectSide, so afterwards the side* fields point at
     * END.
     */
    public void setBmisVisible(boolean visible) {
        setSideBmiVisible(BeforeAndAfterActivity.Side.START, visible);
        setSideBmiVisible(BeforeAndAfterActivity.Side.END, visible);
    }

    public void setDatesVisible(boolean visible) {
        setSideDateVisible(BeforeAndAfterActivity.Side.START, visible);
        setSideDateVisible(BeforeAndAfterActivity.Side.END, visible);
    }

    /**
     * Uses GONE rather than INVISIBLE, so a hidden difference frees its space.
     */
    public void setDifferenceVisible(boolean visible) {
        deltaView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setFatsVisible(boolean visible) {
        setSideFatVisible(BeforeAndAfterActivity.Side.START, visible);
        setSideFatVisible(BeforeAndAfterActivity.Side.END, visible);
    }

    /**
     * Showing only changes an overlay that is not already visible. Hiding makes both overlays
     * INVISIBLE, so they keep their space.
     */
    public void setPhotoFramesVisible(boolean visible) {
        if (visible) {
            if (startOverlayView != null &&
                    startOverlayView.getVisibility() != View.VISIBLE) {
                startOverlayView.setVisibility(View.VISIBLE);
            }
            if (endOverlayView != null &&
                    endOverlayView.getVisibility() != View.VISIBLE) {
                endOverlayView.setVisibility(View.VISIBLE);
            }
        } else {
            startOverlayView.setVisibility(View.INVISIBLE);
            endOverlayView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * With true, each side's layout follows only its stored path, not the photos option or
     * hasPhoto(). For example, START with a path and END without one gives START the photo layout
     * and END the label layout. With false, both images are cleared and both sides get the label
     * layout. selectSide must run before each update call, since those calls act on the side*
     * fields.
     */
    public void setPhotosLoaded(boolean isLoaded) {
        if (isLoaded) {
            // START
            selectSide(BeforeAndAfterActivity.Side.START);

            boolean hasStartPhotoUri = !TextUtils.isEmpty(startPhotoUri);
            if (hasStartPhotoUri) {
                loadPhoto(startPhotoUri, startPhotoView);
                updateStartVisibility();
            } else {
                updateEndVisibility();
            }

            // END
            selectSide(BeforeAndAfterActivity.Side.END);

            boolean hasEndPhotoUri = !TextUtils.isEmpty(endPhotoUri);
            if (hasEndPhotoUri) {
                loadPhoto(endPhotoUri, endPhotoView);
                updateStartVisibility();
            } else {
                updateEndVisibility();
            }
        } else {
            // START
            startPhotoView.setImageDrawable(null);
            selectSide(BeforeAndAfterActivity.Side.START);
            updateEndVisibility();

            // END
            endPhotoView.setImageDrawable(null);
            selectSide(BeforeAndAfterActivity.Side.END);
            updateEndVisibility();
        }
    }

    public void setWeightsVisible(boolean visible) {
        setSideWeightVisible(BeforeAndAfterActivity.Side.START, visible);
        setSideWeightVisible(BeforeAndAfterActivity.Side.END, visible);
    }
}
