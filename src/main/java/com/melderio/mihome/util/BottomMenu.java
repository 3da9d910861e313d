/*
 * Shows a bottom bar with two share icons that forwards taps to an OnMenuClickListener and slides
 * itself in and out whenever its visibility is set. The constructor inflates the layout into this
 * view, builds both animations, and only then looks up and wires the icons, since they exist only
 * after inflation.
 */
package com.melderio.mihome.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.melderio.mihome.R;

class BottomMenu extends LinearLayout {

    private ImageView wxImage;

    private ImageView qqImage;

    private TranslateAnimation showAnimation;

    private TranslateAnimation hideAnimation;

    /**
     * Null until a listener is assigned; taps are dropped while it is null.
     */
    private OnMenuClickListener menuListener;

    public interface OnMenuClickListener{
        void onWxClick();
        void onQqClick();
    }

    public BottomMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_bottom_menu, this);
        initAnimations();
        bindViews();
    }

    private void bindViews(){

        wxImage = (ImageView)findViewById(R.id.iv_share_wx);
        qqImage = (ImageView)findViewById(R.id.iv_share_qq);

        wxImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(menuListener != null)
                    menuListener.onWxClick();
            }
        });

        qqImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(menuListener != null)
                    menuListener.onQqClick();
            }
        });
    }

    private void initAnimations(){
        // Slides from one full own height below the resting place up to it, over 500 ms.
        showAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF,
                0, Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        showAnimation.setDuration(500);

        // The reverse of the show animation: from the resting place down by the view's own height.
        hideAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF,
                0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1);
        hideAnimation.setDuration(500);
    }

    @Override
    public void setVisibility(int visibility) {
        // Plays on every call, even when the visibility does not change; INVISIBLE and GONE both
        // take the hide animation, and setting VISIBLE on a shown menu replays the slide-in.
        if(visibility == VISIBLE)
            startAnimation(showAnimation);
        else
            startAnimation(hideAnimation);
        super.setVisibility(visibility);
    }
}
