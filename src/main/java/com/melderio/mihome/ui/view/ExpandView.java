/*
 * Frame layout that shows a list of tags and animates itself open or closed. The expanded flag
 * guards expand and collapse, so an animation starts only on a real state change. Each animation's
 * listener sets the final visibility when it ends. setContentView must run before updateTags,
 * because it creates the list, the backing ArrayList and the adapter that updateTags fills.
 */
package com.melderio.mihome.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.melderio.mihome.R;
import com.melderio.mihome.ui.adapter.UrlTagAdapter;

import java.util.ArrayList;

public class ExpandView extends FrameLayout {
    private Animation expandAnim;
    private Animation collapseAnim;
    /**
     * Starts false, so the first expand call runs the expand animation.
     */
    private boolean expanded;
    private ListView tagListView;
    private UrlTagAdapter adapter;
    private ArrayList<String> tags;


    public ExpandView(Context context) {
        this(context, null);
    }

    public ExpandView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpandView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAnimations();

    }

    private void initAnimations() {
        // Attaches the layout at construction; setContentView later replaces it with a fresh copy.
        LayoutInflater.from(getContext()).inflate(R.layout.address_expand_layout, this, true);
        expandAnim = AnimationUtils.loadAnimation(getContext(), R.anim.expand);
        expandAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        collapseAnim = AnimationUtils.loadAnimation(getContext(), R.anim.collapse);
        collapseAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Leaves the view INVISIBLE, still taking its space in the layout, once the
                // collapse finishes.
                setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    public void collapse() {
        if (expanded) {
            expanded = false;
            // Clears any running animation first, so a collapse can interrupt an expand that is
            // still in progress.
            clearAnimation();
            startAnimation(collapseAnim);
        }
    }

    public void expand() {
        if (!expanded) {
            expanded = true;
            clearAnimation();
            startAnimation(expandAnim);
        }
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setContentView() {
        // Inflated without a parent and then added after removeAllViews, so this view holds only
        // this copy and its list.
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.address_expand_layout, null);
        tagListView = (ListView) contentView.findViewById(R.id.url_tag_lv);
        tags = new ArrayList<>();
        adapter = new UrlTagAdapter(tags, contentView.getContext());
        tagListView.setAdapter(adapter);
        removeAllViews();
        addView(contentView);
    }

    public void updateTags(ArrayList<String> tags) {
        // Refills the list the adapter already holds instead of swapping the reference, so
        // notifyDataSetChanged sees the new items.
        this.tags.clear();
        this.tags.addAll(tags);
        adapter.notifyDataSetChanged();
    }
}
