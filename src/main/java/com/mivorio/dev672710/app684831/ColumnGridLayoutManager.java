/*
 * A grid layout manager that picks a column count, when attached to a RecyclerView, so each
 * column's width comes close to a target derived from the default tile width. If the view has no
 * width yet, it keeps the constructor's count and registers a one-shot global layout listener that
 * recomputes the count after layout. The view is held weakly and cleared on detach, so a
 * recalculation with no attached view returns the constructor count.
 */
package com.mivorio.dev672710.app684831;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

public class ColumnGridLayoutManager extends GridLayoutManager {
	protected WeakReference<RecyclerView> recyclerViewRef = new WeakReference<RecyclerView>(
			null);

	protected int spanCount;

	public ColumnGridLayoutManager(Context context, int spanCount) {
		super(context, spanCount);
		this.spanCount = spanCount;
	}

	@Override
	public void onAttachedToWindow(RecyclerView view) {
		super.onAttachedToWindow(view);
		recyclerViewRef = new WeakReference<RecyclerView>(view);
		// Each recalculation starts from the count given at construction, not the last one chosen.
		setSpanCount(calculateSpanCount(spanCount));
	}

	@Override
	public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
		super.onDetachedFromWindow(view, recycler);
		recyclerViewRef = new WeakReference<RecyclerView>(null);
	}

	final protected int calculateSpanCount(int defaultSpanCount) {
		RecyclerView recyclerView = recyclerViewRef.get();
		if (recyclerView == null) {
			return defaultSpanCount;
		}

		if (recyclerView.getWidth() == 0) {
			// RecyclerView not ready yet
			recyclerView
					.getViewTreeObserver()
					.addOnGlobalLayoutListener(new GlobalLayoutListener(recyclerView));
			return defaultSpanCount;
		}

		Context context = recyclerView.getContext();

		if (!TileLayout.useAutoColumns(context)) {
			return defaultSpanCount;
		}

		// The target is the default tile width split across the constructor count; for example, a
		// tile width of 600 and a count of 2 give 300.
		int targetColumnWidth = TileLayout.getDefaultTileWidth(context) / defaultSpanCount;
		int columns = defaultSpanCount;

		int colLimit = 9;
		int lastScore = Integer.MAX_VALUE;
		int colScore = Integer.MAX_VALUE;
		int bestCols = columns;
		int bestScore = Integer.MAX_VALUE;
		int colWidth;

		// Tries the default count and up to eight more, scoring each by its distance from the
		// target. For example, with width 1000 and target 300: 2 columns score 200, 3 score 33,
		// and 4 score 50, which rises, so 3 wins.
		for (int col = columns; col < columns + colLimit; col++) {
			colWidth = recyclerView.getWidth() / col;
			colScore = Math.abs(colWidth - targetColumnWidth);

			if (colScore < bestScore) {
				bestScore = colScore;
				bestCols = col;
			} else if (colScore > lastScore) {
				// allow the score to sink to a minimum *once* and do not
				// continue on an upward trend
				break;
			}

			lastScore = colScore;
		}

		return bestCols;
	}

	protected final class GlobalLayoutListener implements
			ViewTreeObserver.OnGlobalLayoutListener {
		private RecyclerView recyclerView;

		public GlobalLayoutListener(RecyclerView recyclerView) {
			this.recyclerView = recyclerView;
		}

		@SuppressWarnings("deprecation")
		@Override
		public final void onGlobalLayout() {
			// The listener removes itself first so it recalculates only once; older platforms only
			// have the removeGlobalOnLayoutListener name.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
				recyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
			} else {
				recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
			}

			// The layout manager is cast to GridLayoutManager, so it must still be a grid manager
			// when layout finishes.
			GridLayoutManager layoutManager = (GridLayoutManager) recyclerView
					.getLayoutManager();
			layoutManager.setSpanCount(calculateSpanCount(spanCount));
		}
	}
}
