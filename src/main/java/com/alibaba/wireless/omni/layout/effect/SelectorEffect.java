/*
 * Builds press-feedback drawables for a view's image, its background or one compound-drawable
 * slot. It also swaps between two cached selectors each time a press cycle completes. Each public
 * setter picks animations (or none), asks getDrawable1 for a selector built from normal and press,
 * and installs it. getDrawable1 and getDrawable2 cache their selectors on the view under the
 * view_drawable_1 and view_drawable_2 tags. Each selector's pressedAfterHandler fetches the other
 * selector and installs it, so the view alternates between a normal-based and a pressAfter-based
 * selector. Selectors are built by the inherited getSelectorDrawable, reached through a lazily
 * created shared instance.
 */
package com.alibaba.wireless.omni.layout.effect;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.ali.ui.widgets.R;
import com.alibaba.wireless.omni.layout.effect.impl.SelectorEffectImpl;

public class SelectorEffect extends SelectorEffectImpl {

    /**
     * Position codes for the compound-drawable setters. getCompoundDrawables maps 1 to 4 onto the
     * left, top, right and bottom slots of a four-element array, in that order.
     */
    public static final int LEFT = 1;
    public static final int TOP = 2;
    public static final int RIGHT = 3;
    public static final int BOTTOM = 4;
    /**
     * Type codes for the background and ImageView targets. They lie outside 1 to 4, so the
     * pressedAfterHandler branches send every other value down the compound-drawable path.
     */
    private static final int BACKGROUND = 5;
    private static final int IMAGE_RESOURCE = 6;

    /**
     * Shared instance, used only to reach the inherited getSelectorDrawable methods from the
     * static getSelectorDraw wrappers. It is created on first use by getInstance.
     */
    private static SelectorEffect mSelectorEffect;

    /**
     * Private, so instances come only from getInstance.
     */
    private SelectorEffect() {

    }

    private static SelectorEffect getInstance() {

        // Created on the first getSelectorDraw call and reused for every later one. This class
        // declares no instance fields of its own.
        if (mSelectorEffect == null) {
            mSelectorEffect = new SelectorEffect();
        }

        return mSelectorEffect;
    }

    /**
     * 还原默认
     * 
     * @param target 目标view
     * @return Drawable
     */
    public static Drawable reset(View target) {
        // Returns the selector that getDrawable1 cached under view_drawable_1, without changing
        // the view. It returns null when target is null, or when that tag holds no
        // EffectStateListDrawable, even if the tag holds another Drawable that getDrawable1 would
        // accept.
        EffectStateListDrawable drawable = null;
        if (target == null) {} else {

            Object object = target.getTag(R.id.view_drawable_1);

            if (object instanceof EffectStateListDrawable) {

                drawable = (EffectStateListDrawable) object;
            }
        }

        return drawable;
    }

    /**
     * 为view设置image
     * 
     * @param target 目标view
     * @param normal 默认资源
     * @param press 触摸时资源
     * @param pressAfter 触摸后
     * @param isAnimation 是否动画
     */
    public static void setImageDrawable(ImageView target, Drawable normal,
                                        Drawable press, Drawable pressAfter,
                                        boolean isAnimation) {
        // With isAnimation, the deflate animation plays on press and the scale animation after it.
        // Without it, both animations are null, and every listener skips animation because it
        // requires both to be non-null.
        Drawable drawable = null;
        if (isAnimation) {
            Animation pressAnim = AnimationEffect.deflateAnimation();
            Animation pressAfterAnim = AnimationEffect.scaleAnimation();
            // If the view already has a selector cached under view_drawable_1, that selector is
            // returned and this call's normal, press and pressAfter are ignored. The cache is per
            // view, not per setter, so a view first given a background selector gets that same
            // selector here.
            drawable = getDrawable1(IMAGE_RESOURCE, target, normal, press,
                                    pressAfter, pressAnim, pressAfterAnim);
        } else {
            drawable = getDrawable1(IMAGE_RESOURCE, target, normal, press,
                                    pressAfter, null, null);
        }

        // Installs the normal-based selector. The pressAfter-based one is only built and swapped
        // in when this selector's pressedAfterHandler runs.
        target.setImageDrawable(drawable);
    }

    /**
     * 设置view 背景
     * 
     * @param target 目标view
     * @param normal 默认资源
     * @param press 触摸时资源
     * @param pressAfter 触摸后
     * @param isAnimation 是否动画
     */
    public static void setBackground(View target, Drawable normal,
                                     Drawable press, Drawable pressAfter,
                                     boolean isAnimation) {
        // Same flow as the ImageView setter. The BACKGROUND type makes the swap handlers replace
        // the view's background instead of an image.
        Drawable drawable = null;
        if (isAnimation) {
            Animation pressAnim = AnimationEffect.deflateAnimation();
            Animation pressAfterAnim = AnimationEffect.scaleAnimation();
            drawable = getDrawable1(BACKGROUND, target, normal, press,
                                    pressAfter, pressAnim, pressAfterAnim);
        } else {
            drawable = getDrawable1(BACKGROUND, target, normal, press,
                                    pressAfter, null, null);
        }
        // Replaces the whole background with the selector, so any background the view had before
        // is dropped.
        target.setBackgroundDrawable(drawable);
    }

    /**
     * 为view 设置指定位置的图片资源
     * 
     * @param target 目标view
     * @param conditon 目标位置
     * @param normal 默认资源
     * @param press 触摸时资源
     * @param pressAfter 触摸后
     * @param isAnimation 是否动画
     */
    public static void setCompoundDrawablesWithIntrinsicBounds(TextView target,
                                                               int conditon,
                                                               Drawable normal,
                                                               Drawable press,
                                                               Drawable pressAfter,
                                                               boolean isAnimation) {

        // conditon must be LEFT, TOP, RIGHT or BOTTOM. Any other value makes getCompoundDrawables
        // below return null, and indexing drawables[0] then throws NullPointerException.
        Drawable drawable = null;

        if (isAnimation) {
            Animation pressAnim = AnimationEffect.deflateAnimation();
            Animation pressAfterAnim = AnimationEffect.scaleAnimation();
            drawable = getDrawable1(conditon, target, normal, press,
                                    pressAfter, pressAnim, pressAfterAnim);
        } else {
            drawable = getDrawable1(conditon, target, normal, press, pressAfter,
                                    null, null);
        }

        // Example: conditon TOP (2) yields {null, drawable, null, null}. Passing all four slots
        // clears the other three, so an existing left, right or bottom drawable is removed.
        Drawable[] drawables = getCompoundDrawables(conditon, drawable);
        target.setCompoundDrawablesWithIntrinsicBounds(drawables[0],
                                                       drawables[1],
                                                       drawables[2],
                                                       drawables[3]);
    }

    /**
     * 为view设置image
     * 
     * @param target 目标view
     * @param normal 默认资源
     * @param press 触摸时资源
     * @param pressAfter 触摸后
     * @param isAnimation 是否动画
     */
    public static void setImageDrawable(ImageView target, int normal,
                                        int press, int pressAfter,
                                        boolean isAnimation) {
        // Resource-id variant of the ImageView setter. The ids go unchanged to the int overloads
        // of getDrawable1 and getSelectorDrawable, and the same view_drawable_1 cache applies.
        Drawable drawable = null;
        if (isAnimation) {
            Animation pressAnim = AnimationEffect.deflateAnimation();
            Animation pressAfterAnim = AnimationEffect.scaleAnimation();
            drawable = getDrawable1(IMAGE_RESOURCE, target, normal, press,
                                    pressAfter, pressAnim, pressAfterAnim);
        } else {
            drawable = getDrawable1(IMAGE_RESOURCE, target, normal, press,
                                    pressAfter, null, null);
        }

        target.setImageDrawable(drawable);
    }

    /**
     * 设置view 背景
     * 
     * @param target 目标view
     * @param normal 默认资源
     * @param press 触摸时资源
     * @param pressAfter 触摸后
     * @param isAnimation 是否动画
     */
    public static void setBackground(View target, int normal, int press,
                                     int pressAfter, boolean isAnimation) {
        // Resource-id variant of setBackground. BACKGROUND routes the later swaps to the
        // background as well.
        Drawable drawable = null;
        if (isAnimation) {
            Animation pressAnim = AnimationEffect.deflateAnimation();
            Animation pressAfterAnim = AnimationEffect.scaleAnimation();
            drawable = getDrawable1(BACKGROUND, target, normal, press,
                                    pressAfter, pressAnim, pressAfterAnim);
        } else {
            drawable = getDrawable1(BACKGROUND, target, normal, press,
                                    pressAfter, null, null);
        }
        target.setBackgroundDrawable(drawable);
    }

    /**
     * 为view 设置指定位置的图片资源
     * 
     * @param target 目标view
     * @param conditon 目标位置
     * @param normal 默认资源
     * @param press 触摸时资源
     * @param pressAfter 触摸后
     * @param isAnimation 是否动画
     */
    public static void setCompoundDrawablesWithIntrinsicBounds(TextView target,
                                                               int conditon,
                                                               int normal,
                                                               int press,
                                                               int pressAfter,
                                                               boolean isAnimation) {

        // Same precondition as the Drawable overload: conditon outside 1 to 4 leaves drawables
        // null below, and the indexing then throws.
        Drawable drawable = null;
        if (isAnimation) {
            Animation pressAnim = AnimationEffect.deflateAnimation();
            Animation pressAfterAnim = AnimationEffect.scaleAnimation();
            drawable = getDrawable1(conditon, target, normal, press, pressAfter,
                                    pressAnim, pressAfterAnim);
        } else {
            drawable = getDrawable1(conditon, target, normal, press, pressAfter,
                                    null, null);
        }

        // Only the chosen slot is non-null, so installing the array clears the other three
        // compound drawables.
        Drawable[] drawables = getCompoundDrawables(conditon, drawable);

        target.setCompoundDrawablesWithIntrinsicBounds(drawables[0],
                                                       drawables[1],
                                                       drawables[2],
                                                       drawables[3]);
    }

    /**
     * 选择器效果 drawable
     * 
     * @param target 目标view
     * @param normal 普通状态下资源
     * @param press 点击状态下资源
     * @return Drawable
     */
    public static Drawable getSelectorDraw(View target, int normal,
                                           int press) {
        // Delegates to the inherited builder through the shared instance. No
        // OnSelectorChangedListener is passed here, so no swap or animation is hooked by this
        // class.
        return getInstance().getSelectorDrawable(target, normal, press);
    }

    /**
     * Listener overload that getDrawable1 and getDrawable2 use to hook the pressed and
     * pressed-after callbacks.
     */
    public static Drawable getSelectorDraw(View target, int normal,
                                           int press, OnSelectorChangedListener changedListener) {
        return getInstance().getSelectorDrawable(target, normal, press,
                                                 changedListener);
    }

    /**
     * Drawable-based counterpart of the resource-id overload above, also without a listener.
     */
    public static Drawable getSelectorDraw(View target, Drawable normal,
                                           Drawable press) {
        return getInstance().getSelectorDrawable(target, normal, press);
    }

    public static Drawable getSelectorDraw(View target, Drawable normal,
                                           Drawable press, OnSelectorChangedListener changedListener) {
        return getInstance().getSelectorDrawable(target, normal, press,
                                                 changedListener);
    }

    /**
     * Returns the view's normal-based selector, built from normalDrawable and pressedDrawable. The
     * tag is read first, and any Drawable found there is returned as is, whatever its type and
     * whatever drawables were passed now. This lets repeated calls and the swap handlers reuse one
     * object instead of building new ones.
     */
    private static Drawable getDrawable1(final int type, final View view,
                                         final Drawable normalDrawable,
                                         final Drawable pressedDrawable,
                                         final Drawable pressedAfterDrawable,
                                         final Animation pressAnim,
                                         final Animation pressAfterAnim) {
        Drawable drawable = null;
        Object tag = view.getTag(R.id.view_drawable_1);
        if (tag instanceof Drawable) {
            drawable = (Drawable) tag;
        } else {
            // The anonymous listener captures every argument, so the cached selector keeps the
            // type, view, drawables and animations of the call that built it.
            drawable = getSelectorDraw(view, normalDrawable, pressedDrawable,
                                       new OnSelectorChangedListener() {

                                           @Override
                                           public void pressedHandler() {
                                               // Both animations must be present. The pressed-after
                                               // animation is cancelled first so it does not keep
                                               // running while the press animation starts.
                                               if (pressAfterAnim != null
                                                       && pressAnim != null) {
                                                   pressAfterAnim.cancel();
                                                   view.startAnimation(pressAnim);
                                               }
                                           }

                                           @Override
                                           public void pressedAfterHandler() {
                                               // Fetches the pressAfter-based selector, building it
                                               // on first use, and installs it in the slot given by
                                               // type. That selector's own pressedAfterHandler
                                               // calls getDrawable1 again, so the view alternates
                                               // between the two cached selectors on each completed
                                               // press.
                                               Drawable drawable = getDrawable2(type,
                                                                                view,
                                                                                normalDrawable,
                                                                                pressedDrawable,
                                                                                pressedAfterDrawable,
                                                                                pressAnim,
                                                                                pressAfterAnim);
                                               // type picks the install target. IMAGE_RESOURCE
                                               // casts the view to ImageView and BACKGROUND sets
                                               // the background. Anything else is treated as a
                                               // compound position; getCompoundDrawables returns
                                               // null outside 1 to 4, and the null check then skips
                                               // the update.
                                               if (type == IMAGE_RESOURCE) {
                                                   ImageView imageView = (ImageView) view;
                                                   imageView.setImageDrawable(drawable);
                                               } else if (type == BACKGROUND) {
                                                   view.setBackgroundDrawable(drawable);
                                               } else {
                                                   Drawable[] drawables = getCompoundDrawables(type,
                                                                                               drawable);
                                                   if (drawables != null) {
                                                       TextView textView = (TextView) view;
                                                       textView.setCompoundDrawablesWithIntrinsicBounds(drawables[0],
                                                                                                        drawables[1],
                                                                                                        drawables[2],
                                                                                                        drawables[3]);
                                                   }
                                               }
                                               // Runs after the swap, so the scale animation plays
                                               // on the view now showing the other selector. The
                                               // press animation is cancelled first.
                                               if (pressAfterAnim != null
                                                       && pressAnim != null) {
                                                   pressAnim.cancel();
                                                   view.startAnimation(pressAfterAnim);
                                               }
                                           }

                                       });
            // Cached after the listener is built. The handlers read the tags only later, at press
            // time, by which point this tag is set.
            view.setTag(R.id.view_drawable_1, drawable);
        }

        return drawable;

    }

    /**
     * Mirror of getDrawable1 for the second selector. pressedAfterDrawable becomes the selector's
     * normal state, pressedDrawable stays its pressed state, and the result is cached under
     * view_drawable_2.
     */
    private static Drawable getDrawable2(final int type, final View view,
                                         final Drawable normalDrawable,
                                         final Drawable pressedDrawable,
                                         final Drawable pressedAfterDrawable,
                                         final Animation pressAnim,
                                         final Animation pressAfterAnim) {
        Drawable drawable = null;

        Object tag = view.getTag(R.id.view_drawable_2);
        if (tag instanceof Drawable) {
            drawable = (Drawable) tag;
        } else {
            drawable = getSelectorDraw(view, pressedAfterDrawable,
                                       pressedDrawable,
                                       new OnSelectorChangedListener() {

                                           @Override
                                           public void pressedHandler() {
                                               // Same press handling as the first selector, so the
                                               // press animation also plays while the second
                                               // selector is shown.
                                               if (pressAfterAnim != null
                                                       && pressAnim != null) {
                                                   pressAfterAnim.cancel();
                                                   view.startAnimation(pressAnim);
                                               }
                                           }

                                           @Override
                                           public void pressedAfterHandler() {
                                               // Swaps back to the selector cached under
                                               // view_drawable_1, closing the two-state cycle.
                                               Drawable drawable = getDrawable1(type,
                                                                                view,
                                                                                normalDrawable,
                                                                                pressedDrawable,
                                                                                pressedAfterDrawable,
                                                                                pressAnim,
                                                                                pressAfterAnim);
                                               if (type == IMAGE_RESOURCE) {
                                                   ImageView imageView = (ImageView) view;
                                                   imageView.setImageDrawable(drawable);
                                               } else if (type == BACKGROUND) {
                                                   view.setBackgroundDrawable(drawable);
                                               } else {
                                                   Drawable[] drawables = getCompoundDrawables(type,
                                                                                               drawable);
                                                   if (drawables != null) {
                                                       TextView textView = (TextView) view;
                                                       textView.setCompoundDrawablesWithIntrinsicBounds(drawables[0],
                                                                                                        drawables[1],
                                                                                                        drawables[2],
                                                                                                        drawables[3]);
                                                   }
                                               }
                                               if (pressAfterAnim != null
                                                       && pressAnim != null) {
                                                   pressAnim.cancel();
                                                   view.startAnimation(pressAfterAnim);
                                               }
                                           }

                                       });
            // After this, every later call for this view returns the same second selector,
            // whatever drawables are passed.
            view.setTag(R.id.view_drawable_2, drawable);
        }

        return drawable;

    }

    /**
     * Resource-id twin of the Drawable getDrawable1. It shares the view_drawable_1 tag, so a view
     * set up through either overload reuses whichever selector was cached first.
     */
    private static Drawable getDrawable1(final int type, final View view,
                                         final int normalDrawable,
                                         final int pressedDrawable,
                                         final int pressedAfterDrawable,
                                         final Animation pressAnim,
                                         final Animation pressAfterAnim) {
        Drawable drawable = null;

        Object tag = view.getTag(R.id.view_drawable_1);
        if (tag instanceof Drawable) {
            drawable = (Drawable) tag;
        } else {
            drawable = getSelectorDraw(view, normalDrawable, pressedDrawable,
                                       new OnSelectorChangedListener() {

                                           @Override
                                           public void pressedHandler() {
                                               if (pressAfterAnim != null
                                                       && pressAnim != null) {
                                                   pressAfterAnim.cancel();
                                                   view.startAnimation(pressAnim);
                                               }
                                           }

                                           @Override
                                           public void pressedAfterHandler() {
                                               // Moves to the resource-id second selector, built
                                               // from pressedAfterDrawable and pressedDrawable on
                                               // first use.
                                               Drawable drawable = getDrawable2(type,
                                                                                view,
                                                                                normalDrawable,
                                                                                pressedDrawable,
                                                                                pressedAfterDrawable,
                                                                                pressAnim,
                                                                                pressAfterAnim);

                                               if (type == IMAGE_RESOURCE) {
                                                   ImageView imageView = (ImageView) view;
                                                   imageView.setImageDrawable(drawable);
                                               } else if (type == BACKGROUND) {
                                                   view.setBackgroundDrawable(drawable);
                                               } else {
                                                   Drawable[] drawables = getCompoundDrawables(type,
                                                                                               drawable);
                                                   if (drawables != null) {
                                                       TextView textView = (TextView) view;
                                                       textView.setCompoundDrawablesWithIntrinsicBounds(drawables[0],
                                                                                                        drawables[1],
                                                                                                        drawables[2],
                                                                                                        drawables[3]);
                                                   }
                                               }
                                               if (pressAfterAnim != null
                                                       && pressAnim != null) {
                                                   pressAnim.cancel();
                                                   view.startAnimation(pressAfterAnim);
                                               }
                                           }

                                       });
            view.setTag(R.id.view_drawable_1, drawable);
        }

        return drawable;

    }

    /**
     * Resource-id twin of the Drawable getDrawable2, cached under view_drawable_2. It passes
     * pressedAfterDrawable as the normal state and pressedDrawable as the pressed state.
     */
    private static Drawable getDrawable2(final int type, final View view,
                                         final int normalDrawable,
                                         final int pressedDrawable,
                                         final int pressedAfterDrawable,
                                         final Animation pressAnim,
                                         final Animation pressAfterAnim) {
        Drawable drawable = null;
        Object tag = view.getTag(R.id.view_drawable_2);
        if (tag instanceof Drawable) {
            drawable = (Drawable) tag;
        } else {
            drawable = getSelectorDraw(view, pressedAfterDrawable,
                                       pressedDrawable,
                                       new OnSelectorChangedListener() {

                                           @Override
                                           public void pressedHandler() {
                                               if (pressAfterAnim != null
                                                       && pressAnim != null) {
                                                   pressAfterAnim.cancel();
                                                   view.startAnimation(pressAnim);
                                               }
                                           }

                                           @Override
                                           public void pressedAfterHandler() {
                                               // Returns to the first resource-id selector, the
                                               // same object getDrawable1 cached.
                                               Drawable drawable = getDrawable1(type,
                                                                                view,
                                                                                normalDrawable,
                                                                                pressedDrawable,
                                                                                pressedAfterDrawable,
                                                                                pressAnim,
                                                                                pressAfterAnim);
                                               if (type == IMAGE_RESOURCE) {
                                                   ImageView imageView = (ImageView) view;
                                                   imageView.setImageDrawable(drawable);
                                               } else if (type == BACKGROUND) {
                                                   view.setBackgroundDrawable(drawable);
                                               } else {

                                                   Drawable[] drawables = getCompoundDrawables(type,
                                                                                               drawable);

                                                   if (drawables != null) {
                                                       TextView textView = (TextView) view;
                                                       textView.setCompoundDrawablesWithIntrinsicBounds(drawables[0],
                                                                                                        drawables[1],
                                                                                                        drawables[2],
                                                                                                        drawables[3]);
                                                   }
                                               }

                                               if (pressAfterAnim != null
                                                       && pressAnim != null) {
                                                   pressAnim.cancel();
                                                   view.startAnimation(pressAfterAnim);
                                               }
                                           }

                                       });
            view.setTag(R.id.view_drawable_2, drawable);
        }

        return drawable;

    }

    /**
     * Builds the four-slot array in left, top, right, bottom order, with only the slot named by
     * conditon filled. Any other code returns null, including BACKGROUND and IMAGE_RESOURCE.
     * Example: RIGHT (3) gives {null, null, drawable, null}.
     */
    private static Drawable[] getCompoundDrawables(int conditon,
                                                   Drawable drawable) {
        Drawable left = null, top = null, right = null, bottom = null;
        if (conditon == LEFT) {
            left = drawable;
        } else if (conditon == TOP) {
            top = drawable;
        } else if (conditon == RIGHT) {
            right = drawable;
        } else if (conditon == BOTTOM) {
            bottom = drawable;
        } else {
            return null;
        }

        return new Drawable[] { left, top, right, bottom };
    }

}
