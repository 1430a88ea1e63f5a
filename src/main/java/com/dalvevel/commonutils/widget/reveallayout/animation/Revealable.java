/*
 * Lets an animator drive a reveal radius. A Revealable exposes the radius through a getter and a
 * setter, and REVEAL_RADIUS wraps them as a Property named revealRadius. RevealTarget groups a
 * weakly held view with a centre point.
 */
package com.dalvevel.commonutils.widget.reveallayout.animation;

import android.util.Property;
import android.view.View;

import java.lang.ref.WeakReference;

public interface Revealable
{
    class RevealTarget
    {
        public WeakReference<View> view;
        public int centerX;
        public int centerY;

    }

    float getRevealRadius();

    void setRevealRadius(float radius);
    RevealRadiusProperty REVEAL_RADIUS= new RevealRadiusProperty();

    class RevealRadiusProperty extends Property<Revealable, Float>
    {
        public RevealRadiusProperty()
        {
            super(Float.class,"revealRadius");
        }

        @Override
        public Float get(Revealable revealable)
        {
            return revealable.getRevealRadius();
        }
        @Override
        public void set(Revealable revealable, Float value)
        {
            revealable.setRevealRadius(value);
        }
    };
}
