/*
 * Stand-in for the CircleMenu library's view, which no registry here serves. A round main button
 * in the middle opens and closes a ring of round items; tapping item i closes the ring and calls
 * onMenuSelected(i), i in the order the items were added.
 */
package com.hitomi.cmlibrary;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

public class CircleMenu extends FrameLayout {
    private final List<ImageView> subMenus = new ArrayList<>();
    private ImageView mainMenu;
    private int openIcon, closeIcon;
    private boolean opened;
    private OnMenuSelectedListener listener;

    public CircleMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleMenu setMainMenu(int color, int openIcon, int closeIcon) {
        this.openIcon = openIcon;
        this.closeIcon = closeIcon;
        mainMenu = addButton(color, openIcon);
        mainMenu.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setOpened(!opened);
            }
        });
        return this;
    }

    public CircleMenu addSubMenu(int color, int icon) {
        final int index = subMenus.size();
        ImageView item = addButton(color, icon);
        item.setVisibility(GONE);
        item.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setOpened(false);
                if (listener != null) {
                    listener.onMenuSelected(index);
                }
            }
        });
        subMenus.add(item);
        return this;
    }

    public CircleMenu setOnMenuSelectedListener(OnMenuSelectedListener listener) {
        this.listener = listener;
        return this;
    }

    private ImageView addButton(int color, int icon) {
        float density = getResources().getDisplayMetrics().density;
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(color);
        ImageView button = new ImageView(getContext());
        button.setBackground(circle);
        button.setImageResource(icon);
        int padding = (int) (14 * density);
        button.setPadding(padding, padding, padding, padding);
        int size = (int) (56 * density);
        addView(button, new LayoutParams(size, size, Gravity.CENTER));
        return button;
    }

    /**
     * Items jump straight into place or vanish with no animation, unlike the library, which
     * animates the ring opening and closing.
     */
    private void setOpened(boolean open) {
        opened = open;
        mainMenu.setImageResource(open ? closeIcon : openIcon);
        float radius = 100 * getResources().getDisplayMetrics().density;
        for (int i = 0; i < subMenus.size(); i++) {
            double angle = 2 * Math.PI * i / subMenus.size() - Math.PI / 2;
            ImageView item = subMenus.get(i);
            item.setTranslationX((float) (radius * Math.cos(angle)));
            item.setTranslationY((float) (radius * Math.sin(angle)));
            item.setVisibility(open ? VISIBLE : GONE);
        }
    }
}
