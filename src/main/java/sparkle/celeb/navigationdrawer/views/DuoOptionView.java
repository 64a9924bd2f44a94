/*
 * A RelativeLayout row that inflates a text label and two image views, and shows a selected or
 * unselected look by changing the text's alpha and color and the icons' visibility and tint. The
 * selection state is kept in the label's alpha: setSelected writes 1f or 0.5f, and isSelected
 * reads it back. onLayout re-applies the current state after every layout pass, so a flag changed
 * through setSelectorEnabled or setSideSelectorEnabled shows up without the caller selecting
 * again. bind fills in the content, resets the row to unselected and turns on both selectors.
 */
package sparkle.celeb.navigationdrawer.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import sparkle.celeb.navigationdrawer.R;

public class DuoOptionView extends RelativeLayout {

    /**
     * Created by inflateLayout during construction; every other method dereferences it, so it must
     * be set before any of them runs.
     */
    private DuoViewHolder holder;
    private boolean sideSelectorEnabled = false;
    private boolean selectorEnabled = false;
    /**
     * Both shorter constructors chain to this one, so the layout is inflated exactly once per
     * instance whichever constructor is used.
     */
    public DuoOptionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateLayout();
    }

    public DuoOptionView(Context context) {
        this(context, null);
    }

    public DuoOptionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void inflateLayout() {
        // With this view as the root, the layout's children are attached here and the returned
        // group is this view, so the holder's id lookups search its own children.
        ViewGroup mainLayout = (ViewGroup) inflate(getContext(), R.layout.duo_view_option, this);
        holder = new DuoViewHolder(mainLayout);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Re-applies the look for whatever alpha the label has now, which also picks up any change
        // made to the selector flags since the last layout.
        setSelected(isSelected());
    }

    /**
     * Enable side selector
     * @param sideSelectorEnabled enable or disable side selector
     */
    public void setSideSelectorEnabled(boolean sideSelectorEnabled) {
        this.sideSelectorEnabled = sideSelectorEnabled;
        invalidate();
        // requestLayout leads to onLayout, which calls setSelected again, so the new flag takes
        // effect at once.
        requestLayout();
    }

    /**
     * Enable selector
     * @param selectorEnabled enable or disable selector
     */
    public void setSelectorEnabled(boolean selectorEnabled) {
        this.selectorEnabled = selectorEnabled;
        invalidate();
        requestLayout();
    }

    @Override
    public void setSelected(boolean selected) {
        // For example, with both flags on, true gives opaque accent-colored text, a visible
        // accent-tinted icon and a visible side icon.
        if (selected) {
            // Option is selected
            holder.text.setAlpha(1f);

            if (selectorEnabled) {
                holder.text.setTextColor(getResources().getColor(R.color.colorAccent));
                holder.icon.setVisibility(VISIBLE);
                holder.icon.setColorFilter(getResources().getColor(R.color.colorAccent));
                holder.icon.setAlpha(1f);
            } else {
                // When the selector is off, the icon is hidden in both states, and GONE also
                // removes the space it would take.
                holder.icon.setVisibility(GONE);
            }

            if (sideSelectorEnabled) {
                holder.sideIcon.setVisibility(VISIBLE);
            }

        } else {
            // Option is unselected
            holder.text.setAlpha(0.5f);

            if (selectorEnabled) {
                holder.text.setTextColor(Color.WHITE);
                holder.icon.setVisibility(VISIBLE);
                holder.icon.setColorFilter(Color.WHITE);
                holder.icon.setAlpha(0.5f);
            } else {
                holder.icon.setVisibility(GONE);
            }

            // The side icon shows only while the option is selected.
            if (sideSelectorEnabled) {
                holder.sideIcon.setVisibility(GONE);
            }
        }
    }

    @Override
    public boolean isSelected() {
        // After bind the alpha is 0.5f, so this returns false; after setSelected(true) it is 1f,
        // so it returns true. The exact comparison holds because this class only writes 1f or 0.5f
        // to the label's alpha.
        return holder.text.getAlpha() == 1f;
    }

    /**
     * Binds the option text and icons to this view
     */
    public void bind(String option, Drawable icon, Drawable sideIcon) {
        holder.text.setText(option);
        // Starts the label in the unselected alpha, so isSelected reports false until
        // setSelected(true) is called.
        holder.text.setAlpha(0.5f);

        if (icon != null) {
            holder.icon.setImageDrawable(icon);
        }
        holder.icon.setAlpha(0.5f);

        if (sideIcon != null) {
            holder.sideIcon.setImageDrawable(sideIcon);
        }

        // Both setters request a layout, and the onLayout that follows applies the unselected
        // styling: white text and icon, and the side icon gone.
        setSelectorEnabled(true);
        setSideSelectorEnabled(true);
    }

    private class DuoViewHolder {

        private ImageView icon;
        private ImageView sideIcon;
        private TextView text;

        DuoViewHolder(ViewGroup view) {
            this.text = (TextView) view.findViewById(R.id.duo_view_option_text);
            this.icon = (ImageView) view.findViewById(R.id.duo_view_option_selector);
            this.sideIcon = (ImageView) view.findViewById(R.id.duo_view_option_selector_side);
            initIcons();
        }

        private void initIcons() {
            // INVISIBLE keeps the icon's space in the layout, while GONE drops the side icon
            // entirely, until the first setSelected call sets them.
            icon.setVisibility(INVISIBLE);
            sideIcon.setVisibility(GONE);
        }
    }
}
