/*
 * Places child views left to right and wraps to a new row when the next child would overflow the
 * width inside the padding, or when the row already holds maxItemsPerRow children. It stops after
 * maxRows rows. onMeasure walks the children with these rules to add up the size it reports.
 * onLayout repeats the walk to fill rows and rowHeights, then positions each child. Both passes
 * cast child params to MarginLayoutParams, which generateLayoutParams supplies.
 */
package com.elrara.apps.hairstyle.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.elrara.apps.hairstyle.R;

import java.util.ArrayList;
import java.util.List;

public class FlowLayout extends ViewGroup {

	/**
	 * Rebuilt by each onLayout call: the children of each row in order, and each row's tallest
	 * child height including vertical margins.
	 */
	private List<List<View>> rows = new ArrayList<List<View>>();
	private List<Integer> rowHeights = new ArrayList<Integer>();

	private int horizontalSpacing = 0;
	private int verticalSpacing = 0;
	private int maxItemsPerRow = 0;
	private int maxRows = 0;

	public FlowLayout(Context context) {
		this(context, null);
	}

	public FlowLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public FlowLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		readAttributes(context, attrs, defStyle);
	}

	private void readAttributes(Context context, AttributeSet attrs, int defStyle) {
		float density = getDensity(context);
		TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.FlowLayout, 0, 0);
        try {
        	// Both limits default to 4 when the attributes are absent.
        	maxRows = a.getInt(R.styleable.FlowLayout_lineNum, 4);
        	maxItemsPerRow = a.getInt(R.styleable.FlowLayout_columnNum, 4);
        	verticalSpacing = a.getDimensionPixelSize(R.styleable.FlowLayout_lineMargin, (int) (10 * density));
        	horizontalSpacing = a.getDimensionPixelSize(R.styleable.FlowLayout_columnMargin, (int) (10 * density));
        } finally {
            a.recycle();
        }
	}

	@Override
	public LayoutParams generateLayoutParams(AttributeSet attrs) {
		return new MarginLayoutParams(getContext(), attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int mode_w = MeasureSpec.getMode(widthMeasureSpec);
		int size_w = MeasureSpec.getSize(widthMeasureSpec);

		int mode_h = MeasureSpec.getMode(heightMeasureSpec);
		int size_h = MeasureSpec.getSize(heightMeasureSpec);
		
		int measureWidth = 0;
		int measureHeight = 0;
		// calculate rows & columns
		int rowCount = 1;
		int columnCount = 0;
		int width = 0;
		int height = 0;
		int rowWidth = 0;
		int rowHeight = 0;

		int childCount = getChildCount();
		// With no children the loop does nothing, and the reported content size is just the
		// padding.
		for (int i = 0; i < childCount; i++) {
			View child = getChildAt(i);
			measureChild(child, widthMeasureSpec, heightMeasureSpec);

			MarginLayoutParams p = (MarginLayoutParams) child.getLayoutParams();
			int childWidth = child.getMeasuredWidth() + p.leftMargin + p.rightMargin;
			int childHeight = child.getMeasuredHeight() + p.topMargin + p.bottomMargin;

			// For example, with 300 px free, spacing 10 and children 100 px wide including
			// margins, the row grows to 100, then 210, and the third child, needing 320, starts a
			// new row.
			if (rowWidth + (columnCount == 0 ? 0 : horizontalSpacing) + childWidth > (size_w - getPaddingLeft() - getPaddingRight()) || columnCount >= maxItemsPerRow) {
				// At the row limit the current row is added to the totals, and all later children
				// are left out of the size.
				if(rowCount >= maxRows){
					width = Math.max(rowWidth, width);
					height += rowHeight;
					break;
				}else{
					width = Math.max(rowWidth, width);
					rowWidth = childWidth;
					height += rowHeight;
					// The vertical spacing is folded into the starting height of each wrapped row.
					rowHeight = childHeight + verticalSpacing;
					columnCount = 1;
					rowCount++;
				}
				
			} else {
				rowWidth += columnCount == 0 ? childWidth : childWidth + horizontalSpacing;
				rowHeight = Math.max(rowHeight, childHeight);
				columnCount++;
			}
			
			// A row reaches the totals only when a wrap happens, so the row holding the last child
			// is added here.
			if(i == childCount - 1){
				width = Math.max(rowWidth, width);
				height += rowHeight;
			}
		}

		// Account for the padding too
		width += getPaddingLeft() + getPaddingRight();
		height += getPaddingTop() + getPaddingBottom();
		
		// Only an EXACTLY spec overrides the computed size; in any other mode the content size
		// plus padding is reported.
		measureWidth = mode_w == MeasureSpec.EXACTLY ? size_w : width; 
		measureHeight = mode_h == MeasureSpec.EXACTLY ? size_h : height; 
		setMeasuredDimension(measureWidth, measureHeight);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {

		rows.clear();
		rowHeights.clear();

		final int width = getWidth();

		int rowCount = 0, columnCount = 0;
		int rowWidth = 0;
		int rowHeight = 0;
		List<View> currentRow = new ArrayList<View>();
		int childCount = getChildCount();
		for (int i = 0; i < childCount; i++) {
			View child = getChildAt(i);

			int childWidth = child.getMeasuredWidth();
			int childHeight = child.getMeasuredHeight();

			MarginLayoutParams p = (MarginLayoutParams) child.getLayoutParams();
			// Same wrap rule as onMeasure, but the margins are added here because measured sizes
			// exclude them.
			if (rowWidth + (columnCount == 0 ? 0 : horizontalSpacing) + childWidth + p.leftMargin + p.rightMargin > width - getPaddingLeft() - getPaddingRight()
					|| columnCount >= maxItemsPerRow) {
				rowHeights.add(rowHeight);
				rows.add(currentRow);

				rowCount++;
				rowWidth = 0;
				rowHeight = 0;
				columnCount = 0;

				currentRow = new ArrayList<View>();
			}
			
			// Once maxRows rows are closed, the remaining children get no position in this pass.
			if(rowCount >= maxRows){
				break;
			}

			rowWidth += columnCount == 0 ? childWidth + p.leftMargin + p.rightMargin : childWidth + p.leftMargin + p.rightMargin + horizontalSpacing;
			rowHeight = Math.max(rowHeight, childHeight + p.topMargin + p.bottomMargin);

			currentRow.add(child);
			columnCount++;
		}

		// Can't forget the last row
		rows.add(currentRow);
		rowHeights.add(rowHeight);

		int childXPos = getPaddingLeft();
		int childYPos = getPaddingTop();
		
		for(int i = 0, rowSize = rows.size(); i < rowSize; i++){
			
			currentRow = rows.get(i);
			int currentHeight = rowHeights.get(i);
			
			int currentRowSize = currentRow.size();
			for(int j = 0; j < currentRowSize; j++){
				View child = currentRow.get(j);
				
				MarginLayoutParams p = (MarginLayoutParams) child.getLayoutParams();
				// Each child sits inside its margins, and the cursor then moves past the child,
				// both side margins and the horizontal spacing.
				int startX = childXPos + p.leftMargin;
				int startY = childYPos + p.topMargin;
				
				child.layout(startX, startY, startX + child.getMeasuredWidth(), startY + child.getMeasuredHeight());
				
				childXPos += child.getMeasuredWidth() + p.leftMargin + p.rightMargin + horizontalSpacing;
			}
			
			childXPos = getPaddingLeft();
			// The next row starts below this row's recorded height plus the vertical spacing, so
			// shorter children in a row are top-aligned.
			childYPos += currentHeight + verticalSpacing;
		}
	}
	
	private float getDensity(Context context) {
		return context.getApplicationContext().getResources().getDisplayMetrics().density;
	}
}
