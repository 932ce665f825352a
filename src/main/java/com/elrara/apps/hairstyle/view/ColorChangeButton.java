/*
 * Draws a clickable text label whose text color and rounded, stroked background switch to a
 * highlight look when the view is pressed, focused or selected. Construction reads colors and
 * sizes from XML attributes. It then builds a ColorStateList for the text and a StateListDrawable
 * from two GradientDrawables for the background. Each setter, or setView, stores new values and
 * rebuilds the affected state list, so the change shows at once.
 */
package com.elrara.apps.hairstyle.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.elrara.apps.hairstyle.R;

public class ColorChangeButton extends TextView {

	private int normalBackgroundColor;
	private int selectedBackgroundColor;
	private int normalTextColor;
	private int selectedTextColor;
	private int cornerRadius;
	private int strokeWidth;
	private int normalStrokeColor;
	
	private float density;
	
	private GradientDrawable normalDrawable;
	private GradientDrawable selectedDrawable;
	
	private int[][] textColorStates;
	private int[] textColors;
	private int[] pressedStateSet;
	private int[] focusedStateSet;
	private int[] selectedStateSet;
	private int[] defaultStateSet;

	public ColorChangeButton(Context context) {
		this(context, null);
	}

	public ColorChangeButton(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ColorChangeButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}
	
	private void init(Context context, AttributeSet attrs) {
		readAttributes(context, attrs);
		// A TextView is not clickable by default, and without this it would never enter the
		// pressed state on touch.
		setClickable(true);
		
		// Entries are matched in order and the first match wins, so the empty set, which matches
		// any state, must stay last as the fallback.
		textColorStates = new int[4][];
		textColorStates[0] = new int[]{android.R.attr.state_selected};
		textColorStates[1] = new int[]{android.R.attr.state_focused};
		textColorStates[2] = new int[]{android.R.attr.state_pressed};
		textColorStates[3] = new int[]{};
		// Parallel to textColorStates: indices 0 to 2 (selected, focused, pressed) all take the
		// selected text color, and index 3 holds the normal color.
		textColors = new int[]{selectedTextColor, selectedTextColor, selectedTextColor, normalTextColor};
		
		normalDrawable = new GradientDrawable();
		selectedDrawable = new GradientDrawable();
		pressedStateSet = new int[]{android.R.attr.state_pressed};
		focusedStateSet = new int[]{android.R.attr.state_focused};
		selectedStateSet = new int[]{android.R.attr.state_selected};
		defaultStateSet = new int[]{};
		
		// Must run after readAttributes and after the arrays and drawables above exist, since both
		// methods read them.
		updateTextColor();
		updateBackground();
	}
	
	/**
	 * @param args[0]: normal text color
	 * @param args[1]: selected text color
	 * @param args[2]: normal background color
	 * @param args[3]: selected background color
	 * @param args[4]: corner radius
	 * @param args[5]: stroke width
	 * @param args[6]: normal background stroke color
	 */
	public void setView(int[] args){
		// An array whose length is not exactly 7 is ignored with no change. args[4] and args[5]
		// are dp, so 6 at density 2.0 becomes 12 px, and the int cast truncates, so 1 at density
		// 1.5 becomes 1 px.
		if(args.length == 7){
			for(int i = 0; i < 3; i ++){
				textColors[i] = args[1];
			}
			textColors[3] = args[0];
			
			normalBackgroundColor = args[2];
			selectedBackgroundColor = args[3];
			
			cornerRadius = (int) (args[4] * density);
			strokeWidth = (int) (args[5] * density);
			normalStrokeColor = args[6];
			
			updateTextColor();
			updateBackground();
		}
	}
	
	public void setNormalTextColor(int normalTextColor) {
		// Only slot 3 changes, the fallback used when no selected, focused or pressed state
		// matches.
		textColors[3] = normalTextColor;
		updateTextColor();
	}

	public void setSelectedTextColor(int selectedTextColor) {
		for(int i = 0; i < 3; i ++){
			textColors[i] = selectedTextColor;
		}
		updateTextColor();
	}

	public void setNormalBackgroundColor(int normalBackgroundColor) {
		this.normalBackgroundColor = normalBackgroundColor;
		updateBackground();
	}

	public void setSelectedBackgroundColor(int selectedBackgroundColor) {
		this.selectedBackgroundColor = selectedBackgroundColor;
		updateBackground();
	}

	public void setBackgroundCorner(int cornerRadius) {
		this.cornerRadius = (int) (cornerRadius * density);
		updateBackground();
	}

	public void setBackgroundStrokeWidth(int strokeWidth) {
		this.strokeWidth = (int) (strokeWidth * density);
		updateBackground();
	}

	public void setBackgroundStrokeColor(int normalStrokeColor) {
		this.normalStrokeColor = normalStrokeColor;
		updateBackground();
	}
	
	/**
	 * A new ColorStateList is built from the current arrays on each call, so edits to textColors
	 * take effect only through this method.
	 */
	private void updateTextColor(){
		ColorStateList colorList = new ColorStateList(textColorStates, textColors);
		this.setTextColor(colorList);
	}

	/**
	 * The two GradientDrawables are mutated in place, while a fresh StateListDrawable is built on
	 * each call and set as the background.
	 */
	@SuppressWarnings("deprecation")
	private void updateBackground() {
		// normal drawable
		normalDrawable.setCornerRadius(cornerRadius);
		normalDrawable.setStroke(strokeWidth, normalStrokeColor);
		normalDrawable.setColor(normalBackgroundColor);

		// selected drawable
		selectedDrawable.setCornerRadius(cornerRadius);
		// The selected stroke uses the selected background color, so in the highlight look the
		// border matches the fill and normalStrokeColor shows only in the normal look.
		selectedDrawable.setStroke(strokeWidth, selectedBackgroundColor);
		selectedDrawable.setColor(selectedBackgroundColor);

		StateListDrawable stateListDrawable = new StateListDrawable();
		// Pressed, focused and selected all map to the same highlight drawable, and the empty
		// default set comes last because the first matching entry is used.
		stateListDrawable.addState(pressedStateSet, selectedDrawable);
		stateListDrawable.addState(focusedStateSet, selectedDrawable);
		stateListDrawable.addState(selectedStateSet, selectedDrawable);
		stateListDrawable.addState(defaultStateSet, normalDrawable);
		this.setBackgroundDrawable(stateListDrawable);
	}
	

	
	private void readAttributes(Context context, AttributeSet attrs) {
		density = getDensity(context);
		// The TypedArray must be recycled once read, which the finally block does even if a lookup
		// throws.
		TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ColorChangeButton, 0, 0);
        try {
        	// The fallback sizes are dp scaled by density, for example 8 dp at density 3.0 gives 24
        	// px.
        	normalBackgroundColor = a.getColor(R.styleable.ColorChangeButton_normalBackgroundColor, Color.parseColor("#ffffff"));
        	selectedBackgroundColor = a.getColor(R.styleable.ColorChangeButton_selectedBackgroundColor, Color.parseColor("#ff5e5e"));
        	normalTextColor = a.getColor(R.styleable.ColorChangeButton_normalTextColor, Color.parseColor("#ff5e5e"));
        	selectedTextColor = a.getColor(R.styleable.ColorChangeButton_selectedTextColor, Color.parseColor("#ffffff"));
        	cornerRadius = a.getDimensionPixelSize(R.styleable.ColorChangeButton_backgroundCorner, (int) (8 * density));
        	strokeWidth = a.getDimensionPixelSize(R.styleable.ColorChangeButton_backgroundStrokeWidth, (int) (1 * density));
        	normalStrokeColor = a.getColor(R.styleable.ColorChangeButton_backgroundStrokeColor, Color.parseColor("#ff5e5e"));
        } finally {
            a.recycle();
        }
	}

	private float getDensity(Context context) {
		return context.getApplicationContext().getResources().getDisplayMetrics().density;
	}

}
