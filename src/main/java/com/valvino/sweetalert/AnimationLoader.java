package com.valvino.sweetalert;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.util.AttributeSet;
import android.util.Xml;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

/**
 * Loads the dialog's animations from anim resources. It reads the same tags as the platform
 * loader (set, alpha, scale, rotate, translate) and also this package's
 * {@link Rotate3dAnimation}, written as a tag with its full class name.
 */
public final class AnimationLoader {

    private AnimationLoader() {
    }

    /**
     * A resource whose root is a set gives an {@link AnimationSet}.
     *
     * @throws Resources.NotFoundException when the resource is missing or cannot be read
     */
    public static Animation loadAnimation(Context context, int id) throws Resources.NotFoundException {
        XmlResourceParser parser = null;
        try {
            parser = context.getResources().getAnimation(id);
            return createAnimationFromXml(context, parser, null, Xml.asAttributeSet(parser));
        } catch (XmlPullParserException | IOException ex) {
            Resources.NotFoundException notFound = new Resources.NotFoundException(
                    "Can't load animation resource ID #0x" + Integer.toHexString(id));
            notFound.initCause(ex);
            throw notFound;
        } finally {
            if (parser != null) {
                parser.close();
            }
        }
    }

    /**
     * Reads the elements at the parser's current depth; the children of a set are added to it.
     * Returns the last animation read at that depth.
     */
    private static Animation createAnimationFromXml(Context context, XmlPullParser parser,
                                                    AnimationSet parent, AttributeSet attrs)
            throws XmlPullParserException, IOException {
        Animation animation = null;
        final int depth = parser.getDepth();
        int type;
        while (((type = parser.next()) != XmlPullParser.END_TAG || parser.getDepth() > depth)
                && type != XmlPullParser.END_DOCUMENT) {
            if (type != XmlPullParser.START_TAG) {
                continue;
            }

            final String name = parser.getName();
            if ("set".equals(name)) {
                animation = new AnimationSet(context, attrs);
                createAnimationFromXml(context, parser, (AnimationSet) animation, attrs);
            } else if ("alpha".equals(name)) {
                animation = new AlphaAnimation(context, attrs);
            } else if ("scale".equals(name)) {
                animation = new ScaleAnimation(context, attrs);
            } else if ("rotate".equals(name)) {
                animation = new RotateAnimation(context, attrs);
            } else if ("translate".equals(name)) {
                animation = new TranslateAnimation(context, attrs);
            } else if (Rotate3dAnimation.class.getName().equals(name)) {
                animation = new Rotate3dAnimation(context, attrs);
            } else {
                throw new RuntimeException("Unknown animation name: " + name);
            }

            if (parent != null) {
                parent.addAnimation(animation);
            }
        }
        return animation;
    }
}
