package com.valvino.sweetalert;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class Rotate3dAnimation extends Animation {
    // pivot point for rotation, resolved in initialize()
    private float pivotX;
    private float pivotY;
    // Values for the pivot point offset in 3 potential formats: ABSOLUTE, RELATIVE_TO_SELF, or
    // RELATIVE_TO_PARENT
    private int pivotXType = ABSOLUTE;
    private int pivotYType = ABSOLUTE;
    private float pivotXValue = 0.0f;
    private float pivotYValue = 0.0f;
    // rotation axis code: 0 = X, 1 = Y, 2 = Z
    private int axis;
    // rotation start angle
    private float fromDegrees;
    // rotation end angle
    private float toDegrees;
    // camera used to manipulate the rotation axis
    private Camera camera;

    /**
     * Creates a new 3d rotation animation.
     *
     * @param axis         the axis to rotate around: 0 for X, 1 for Y, 2 for Z
     * @param fromDegrees  the angle to start the rotation
     * @param toDegrees    the angle to finish
     * @param pivotXValue  the X offset for the pivot point
     * @param pivotXType   the X pivot offset type (use one of:
     *                     {@link Animation#ABSOLUTE},
     *                     {@link Animation#RELATIVE_TO_SELF},
     *                     or {@link Animation#RELATIVE_TO_PARENT})
     * @param pivotYValue  the Y offset for the pivot point
     * @param pivotYType   the Y pivot offset type (use one of:
     *                     {@link Animation#ABSOLUTE},
     *                     {@link Animation#RELATIVE_TO_SELF},
     *                     or {@link Animation#RELATIVE_TO_PARENT})
     */
    public Rotate3dAnimation(int axis, float fromDegrees, float toDegrees,
                             int pivotXType, float pivotXValue,
                             int pivotYType, float pivotYValue) {
        this.axis = axis;
        this.fromDegrees = fromDegrees;
        this.toDegrees = toDegrees;
        this.pivotXValue = pivotXValue;
        this.pivotXType = pivotXType;
        this.pivotYValue = pivotYValue;
        this.pivotYType = pivotYType;
        initPivots();
    }

    /**
     * Creates a new 3d rotation animation with an absolute pivot point at 0, 0. This is
     * functionally equivalent to calling <b>new Rotate3dAnimation(axis, fromDegrees, toDegrees, 0, 0);</b>
     *
     * @param axis        the axis to rotate around: 0 for X, 1 for Y, 2 for Z
     * @param fromDegrees the angle to start the rotation
     * @param toDegrees   the angle to finish
     */
    public Rotate3dAnimation(int axis, float fromDegrees, float toDegrees) {
        this.axis = axis;
        this.fromDegrees = fromDegrees;
        this.toDegrees = toDegrees;
        // initPivots is not called here. The type fields keep their ABSOLUTE 0 defaults, so
        // initialize() also resolves the pivot to 0,0.
        pivotX = 0.0f;
        pivotY = 0.0f;
    }

    /**
     * Creates a new 3d rotation animation with an absolute pivot point.
     *
     * @param axis        the axis to rotate around: 0 for X, 1 for Y, 2 for Z
     * @param fromDegrees the angle to start the rotation
     * @param toDegrees   the angle to finish
     * @param pivotX      the absolute x location for the pivot point
     * @param pivotY      the absolute y location for the pivot point
     */
    public Rotate3dAnimation(int axis, float fromDegrees, float toDegrees, float pivotX,
                             float pivotY) {
        this.axis = axis;
        this.fromDegrees = fromDegrees;
        this.toDegrees = toDegrees;
        this.pivotXType = ABSOLUTE;
        this.pivotYType = ABSOLUTE;
        this.pivotXValue = pivotX;
        this.pivotYValue = pivotY;
        initPivots();
    }

    /**
     * Creates a new 3d rotation animation from an XML file.
     *
     * @param context the {@link Context} to use to resolve resources
     * @param attrs   the {@link AttributeSet} that comes from the view
     */
    public Rotate3dAnimation(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The indexes read below are positions in SweetAlertAttrs.attributeIds: 0 start angle, 1 X
        // pivot, 2 Y pivot, 3 axis, 4 end angle. Reordering that array changes what each read
        // returns.
        final TypedArray a = context.obtainStyledAttributes(attrs,
                SweetAlertAttrs.attributeIds);

        this.fromDegrees = a.getFloat(0, 0.0f);
        this.toDegrees = a.getFloat(4, 0.0f);
        this.axis = a.getInt(3, 0);

        final PivotInfo pivotXInfo = parsePivot(a.peekValue(1));
        this.pivotXType = pivotXInfo.type;
        this.pivotXValue = pivotXInfo.value;

        final PivotInfo pivotYInfo = parsePivot(a.peekValue(2));
        this.pivotYType = pivotYInfo.type;
        this.pivotYValue = pivotYInfo.value;

        // Recycle only after the last peekValue and get call. The array must not be touched
        // afterwards.
        a.recycle();

        initPivots();
    }

    /**
     * Only ABSOLUTE pivots can be set here. Relative pivots need view and parent sizes, so
     * initialize() resolves them.
     */
    private void initPivots() {

        if (pivotXType == ABSOLUTE)
            this.pivotX = pivotXValue;

        if (pivotYType == ABSOLUTE)
            this.pivotY = pivotYValue;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation transformation) {
        // Linear interpolation between the two angles. For example, from 0 to 90 at
        // interpolatedTime 0.5 gives 45 degrees.
        float degrees = fromDegrees
                + ((toDegrees - fromDegrees) * interpolatedTime);

        final Matrix matrix = transformation.getMatrix();

        // camera is created in initialize(), so this needs initialize() to have run. The
        // save/restore pair keeps rotations from building up across frames.
        camera.save();

        // An axis value other than 0, 1 or 2 applies no rotation.
        switch (this.axis) {
            // Rotate the animation on the X axis
            case 0:
                camera.rotateX(degrees);
                break;

            // Rotate the animation on the Y axis
            case 1: {
                camera.rotateY(degrees);
                break;
            }

            // Rotate the animation on the Z axis
            case 2:
                camera.rotateZ(degrees);
                break;
        }

        camera.getMatrix(matrix);
        camera.restore();

        // Moves the pivot to the origin before the rotation and back after it, so the view turns
        // around the pivot instead of its top-left corner.
        matrix.preTranslate(-pivotX, -pivotY);
        matrix.postTranslate(pivotX, pivotY);
    }

    // Parses a pivot attribute string information from an attribute set
    PivotInfo parsePivot(TypedValue value) {

        final PivotInfo retVal = new PivotInfo();

        // If a null value is specified, then default to an ABSOLUTE 0.0f location
        if (value == null) {
            retVal.type = ABSOLUTE;
            retVal.value = 0.0f;
        } else {
            // Depending on what was passed in, it gets handled differently
            if (value.type == TypedValue.TYPE_FRACTION) {
                // It's a percentage, relative to the parent if its unit says so, else to the view
                retVal.type = ((value.data & TypedValue.COMPLEX_UNIT_MASK) == TypedValue.COMPLEX_UNIT_FRACTION_PARENT) ? RELATIVE_TO_PARENT
                        : RELATIVE_TO_SELF;
                // The fraction's unit only picks self or parent. The value itself is the plain
                // fraction, so "50%" gives 0.5.
                retVal.value = TypedValue.complexToFloat(value.data);
            } else if (value.type == TypedValue.TYPE_FLOAT) {
                // It's just ABSOLUTE floating point position
                retVal.type = ABSOLUTE;
                retVal.value = value.getFloat();
            } else if (value.type >= TypedValue.TYPE_FIRST_INT
                    && value.type <= TypedValue.TYPE_LAST_INT) {
                // It's just straight integer position, used as ABSOLUTE
                retVal.type = ABSOLUTE;
                // The raw integer is used as an absolute position, so 10 becomes 10.0.
                retVal.value = value.data;
            } else {
                // Invalid type (e.g. an array) - just use absolute position of
                // 0.0f
                retVal.type = ABSOLUTE;
                retVal.value = 0.0f;
            }
        }

        return retVal;
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        camera = new Camera();
        // Turns relative pivots into pixels. For example, RELATIVE_TO_SELF 0.5 with width 200
        // gives 100.
        pivotX = resolveSize(pivotXType, pivotXValue, width, parentWidth);
        pivotY = resolveSize(pivotYType, pivotYValue, height, parentHeight);
    }

    protected static class PivotInfo {
        public int type;
        public float value;
    }
}
