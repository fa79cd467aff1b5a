/*
 * Shows one entry of a size list with a checkbox, in one of two modes read from XML. With si_kind
 * 1 (the default) it is a main row that expands to show a sub row; with si_kind 0 it is a
 * standalone sub row. It starts with a spinning progress icon where the checkbox goes; setSize
 * later stops the spinner, shows the checkbox, fills in the size text and wires up the listeners.
 * The main and sub checkboxes stay in step, and checking or unchecking reports plus or minus the
 * item's size to the OnChosenListener.
 */
package com.solmelor.wifi.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.junk.FileSizeFormatter;
import com.android.util.DensityUtils;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.solmelor.wifi.widget.circularprogress.CircularProgressDrawable;
import com.wifi365.wifi.R;

import java.util.HashMap;
import java.util.Map;

public class SpreadItem extends RelativeLayout implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {

    public SpreadItem(Context context) {
        this(context, null);
    }

    public SpreadItem(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public SpreadItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateAndBind(context, attrs);
    }

    /**
     * 0 收起（默认），1 展开
     */
    public int expandState = 0;

    /**
     * 1 main item（默认）, 0 subItem
     */
    public int itemType = 0;

    /**
     * itemSize
     */
    public double size = 0;


    public RelativeLayout mainItemLayout;
    public ImageView expandIcon;
    public TextView titleView;
    public TextView mainSizeText;
    public CheckBox mainCheckBox;
    public ImageView mainProgressIcon;

    public RelativeLayout subItemLayout;
    public ImageView subIcon;
    public TextView primaryText;
    public TextView secondaryText;
    public TextView subSizeText;
    public CheckBox subCheckBox;
    public ImageView subProgressIcon;

    /**
     * Only the drawable for the current mode is created; the other one stays null.
     */
    public CircularProgressDrawable mainProgressDrawable;
    public CircularProgressDrawable subProgressDrawable;


    public OnChosenListener chosenListener;
    public View.OnClickListener clickListener;

    /**
     * 记录checkbox被选中的size
     */
    public Map<View, Double> chosenSizes = new HashMap<>();

    /**
     * 绑定view和inflate view
     */
    public final void inflateAndBind(Context context, AttributeSet attrs) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.d5,this);
        mainItemLayout = rootView.findViewById(R.id.o2);
        expandIcon = rootView.findViewById(R.id.i_);
        titleView = rootView.findViewById(R.id.uh);
        mainSizeText = rootView.findViewById(R.id.ug);
        mainCheckBox = rootView.findViewById(R.id.c9);
        mainProgressIcon = rootView.findViewById(R.id.l6);

        subItemLayout = rootView.findViewById(R.id.on);
        subIcon = rootView.findViewById(R.id.iy);
        primaryText = rootView.findViewById(R.id.w3);
        secondaryText = rootView.findViewById(R.id.w2);
        subSizeText = rootView.findViewById(R.id.w1);
        subCheckBox = rootView.findViewById(R.id.ca);
        subProgressIcon = rootView.findViewById(R.id.r1);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SpreadItem);
        String title = typedArray.getString(R.styleable.SpreadItem_si_mainTitle);
        String firstLine = typedArray.getString(R.styleable.SpreadItem_si_subTitle);
        String secondLine = typedArray.getString(R.styleable.SpreadItem_si_subDesc);
        Drawable drawable = typedArray.getDrawable(R.styleable.SpreadItem_si_leftIcon);
        // Replaces the field's initial 0. Without the si_kind attribute the item becomes a main
        // row (1).
        itemType = typedArray.getInt(R.styleable.SpreadItem_si_kind, 1);
        typedArray.recycle();

        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }

        if (!TextUtils.isEmpty(firstLine)) {
            primaryText.setText(firstLine);
        }

        if (!TextUtils.isEmpty(secondLine)) {
            secondaryText.setText(secondLine);
        } else {
            // With no second line, the primary text is enlarged to 17sp and centered vertically
            // instead of the two-line layout. The cast assumes its parent is a RelativeLayout.
            secondaryText.setVisibility(GONE);
            VdsAgent.onSetViewVisibility(secondaryText, GONE);
            primaryText.setTextSize(17);
            RelativeLayout.LayoutParams lp = (LayoutParams) primaryText.getLayoutParams();
            lp.topMargin = 0;
            lp.addRule(CENTER_VERTICAL);
        }

        if (drawable != null) {
            subIcon.setImageDrawable(drawable);
        }

        // Applies the collapsed state before the mode setup, so a main row starts with its sub row
        // hidden.
        updateExpandState();

        if (itemType == 1) {
            mainSizeText.setText(FileSizeFormatter.formatSize(size));
            subSizeText.setText(FileSizeFormatter.formatSize(size));

            mainProgressDrawable = new CircularProgressDrawable(Color.parseColor("#FF0D86FF"), DensityUtils.dpToPx(2.0F));
            mainProgressDrawable.start();
            mainProgressIcon.setImageDrawable(mainProgressDrawable);
            // INVISIBLE rather than GONE keeps the checkbox's space while the spinner takes its
            // place.
            mainCheckBox.setVisibility(INVISIBLE);
            VdsAgent.onSetViewVisibility(mainCheckBox, INVISIBLE);
        } else {
            subSizeText.setText(FileSizeFormatter.formatSize(size));

            subProgressDrawable = new CircularProgressDrawable(Color.parseColor("#FF0D86FF"), DensityUtils.dpToPx(2.0F));
            subProgressDrawable.start();
            subProgressIcon.setImageDrawable(subProgressDrawable);
            subCheckBox.setVisibility(INVISIBLE);
            VdsAgent.onSetViewVisibility(subCheckBox, INVISIBLE);

            mainItemLayout.setVisibility(GONE);
            VdsAgent.onSetViewVisibility(mainItemLayout, GONE);
            subItemLayout.setVisibility(VISIBLE);
            VdsAgent.onSetViewVisibility(subItemLayout, VISIBLE);

            subCheckBox.setButtonDrawable(null);
            subCheckBox.setBackgroundResource(R.drawable.g9);
        }
    }

    /**
     * Expects the spinner that inflateAndBind created for the current mode, and swaps it for the
     * checkbox. A positive size on a main row expands it, registers the checkbox listeners, stores
     * the sub size in chosenSizes and reports the size as chosen. A positive size on a sub row
     * only shows it and makes the row clickable. Zero or less shows a formatted zero, and on a
     * main row it also locks the checkbox unchecked.
     */
    public void setSize(double s) {
        if (itemType == 1) {
            mainProgressDrawable.stop();
            mainProgressIcon.setVisibility(INVISIBLE);
            mainCheckBox.setVisibility(VISIBLE);
            VdsAgent.onSetViewVisibility(mainCheckBox, VISIBLE);
        } else {
            subProgressDrawable.stop();
            subProgressIcon.setVisibility(INVISIBLE);
            subCheckBox.setVisibility(VISIBLE);
            VdsAgent.onSetViewVisibility(subCheckBox, VISIBLE);
        }

        if (s > 0) {
            size = s;
            if (itemType == 1) {
                // toggleExpanded flips the state. The first positive call on a collapsed row
                // expands it; a second such call collapses it again.
                toggleExpanded();

                setMainItemChosenSizeText(s);
                mainItemLayout.setOnClickListener(this);
                mainCheckBox.setOnCheckedChangeListener(this);

                setSubItemChosenSizeText(s);
                subCheckBox.setOnCheckedChangeListener(this);
                // The sub checkbox is the only key ever stored. onCheckedChanged reads it back to
                // restore the sub text.
                chosenSizes.put(subCheckBox, s);

                if (chosenListener != null) {
                    chosenListener.onChosen(this, s);
                }

            } else {
                setSubItemChosenSizeText(s);
                subItemLayout.setOnClickListener(this);
            }
        } else {
            if (itemType == 1) {
                // This setChecked(false) fires no listener unless an earlier positive call
                // registered one.
                setMainItemChosenSizeText(0);
                mainCheckBox.setClickable(false);
                mainCheckBox.setChecked(false);
            } else {
                setSubItemChosenSizeText(0);
            }
        }
    }

    /**
     * Works in sub mode only. For s > 0 the text is the R.string.cn format applied to the
     * formatted s; otherwise it falls back to the item's own size.
     */
    public void updateSubItemSize(double s) {
        if (itemType == 1) return;
        if (s > 0) {
            subSizeText.setText(String.format(getContext().getString(R.string.cn), FileSizeFormatter.formatSize(s)));
        } else {
            subSizeText.setText(FileSizeFormatter.formatSize(size));
        }
    }

    public void setSubItemChosenSizeText(double s) {
        subSizeText.setText(FileSizeFormatter.formatSize(s));
    }

    /**
     * A positive value goes through the R.string.cn format. Zero or less is shown as plain
     * formatted text.
     */
    private void setMainItemChosenSizeText(double s) {
        if (s > 0) {
            mainSizeText.setText(String.format(getContext().getString(R.string.cn), FileSizeFormatter.formatSize(s)));
        } else {
            mainSizeText.setText(FileSizeFormatter.formatSize(s));
        }
    }

    public void toggleExpanded() {
        if (itemType == 0) return;
        expandState = expandState ^ 1;
        updateExpandState();
    }

    public final void updateExpandState() {
        if (itemType == 1) {
            // Only a main row has an expand icon and a collapsible sub row, so in sub mode this
            // does nothing.
            expandIcon.setImageResource(expandState == 0 ? R.drawable.lg : R.drawable.lh);
            int visibility = expandState == 0 ? GONE : VISIBLE;
            subItemLayout.setVisibility(visibility);
            VdsAgent.onSetViewVisibility(subItemLayout, visibility);
        }
    }

    public interface OnChosenListener {
        void onChosen(View itemView, double chosenSize);
    }

    public void setChosenListener(OnChosenListener listener) {
        chosenListener = listener;
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        clickListener = l;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        int id = v.getId();
        // In main mode, a tap on the main row toggles expansion. Sub-row taps, registered only in
        // sub mode, go to clickListener without a null check, so set it before calling setSize.
        if (id == R.id.o2) {
            if (itemType == 1) {
                toggleExpanded();
            } else {
                clickListener.onClick(this);
            }
        } else if (id == R.id.on) {
            clickListener.onClick(this);
        }
    }

    @Override
    @Instrumented
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        VdsAgent.onCheckedChanged(this, buttonView, isChecked);
        int id = buttonView.getId();
        if (id == R.id.c9) {
            // Setting the sub checkbox fires its listener, which sets this checkbox to the value
            // it already holds. CompoundButton only notifies on a real change, so the calls do not
            // loop.
            subCheckBox.setChecked(isChecked);

            if (isChecked) {
                setMainItemChosenSizeText(size);

                Double subItemChosen = chosenSizes.get(subCheckBox);
                if (subItemChosen != null) {
                    setSubItemChosenSizeText(subItemChosen);
                }
                if (chosenListener != null) {
                    // Only this main-checkbox branch reports to chosenListener. With size 2048,
                    // checking reports 2048 and unchecking reports -2048. A tap on the sub
                    // checkbox reaches this branch through mainCheckBox.setChecked, so the
                    // listener hears once per change.
                    chosenListener.onChosen(this, size);
                }

            } else {
                setMainItemChosenSizeText(0);
                setSubItemChosenSizeText(0);
                if (chosenListener != null) {
                    chosenListener.onChosen(this, -size);
                }
            }

        } else if (id == R.id.ca) {
            mainCheckBox.setChecked(isChecked);
            if (isChecked) {
                // Reads the sub-checkbox entry that setSize stored, just as the main branch does.
                Double mainItemChosen = chosenSizes.get(subCheckBox);
                if (mainItemChosen != null) {
                    setSubItemChosenSizeText(mainItemChosen);
                }

                setMainItemChosenSizeText(size);
            } else {
                setMainItemChosenSizeText(0);
                setSubItemChosenSizeText(0);
            }
        }
    }
}
