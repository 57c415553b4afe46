/*
 * Helps a pull-to-refresh container decide whether its content has scrolled away from the top.
 * findScrollableChild picks the view to watch: the second child, or a list nested one level inside
 * it. childScrolled then reports whether that view can still scroll up. Lists are judged by their
 * first visible item, and other views by scrollY.
 */
package com.garrora.ms.refresh.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 判断容器中第一个子控件是否是可滑动的
 *
 */
public class MsScrollUtil {

    /**
     * Returns true when the content is not at its top, so a refresh pull should not start yet.
     */
    public static boolean childScrolled(View view) {
        boolean scrolled = false;
        if (view instanceof AdapterView) {
            AdapterView adapterView = (AdapterView) view;
            if (adapterView.getFirstVisiblePosition() != 0) {
                scrolled = true;
            } else if (adapterView.getFirstVisiblePosition() == 0) {
                if (adapterView.getChildAt(0) != null && adapterView.getChildAt(0).getTop() < 0) {
                    scrolled = true;
                }
            }
        } else {
            // Views that are not AdapterViews are judged first by scroll offset, and any positive
            // scrollY returns at once.
            if (view.getScrollY() > 0) {
                return true;
            }
        }
        // A RecyclerView with scrollY 0 falls through the branch above and is judged here by its
        // first attached child.
        if (view instanceof RecyclerView) {

            RecyclerView recyclerView = (RecyclerView) view;

            View firstChild = recyclerView.getChildAt(0);
            // 列表为空时视为未滑动
            if (firstChild == null) {
                return false;
            }
            int firstVisiblePosition = recyclerView.getChildAdapterPosition(firstChild);
            int top = firstChild.getTop();
            int paddingTop = 0;

            ViewGroup.LayoutParams params = firstChild.getLayoutParams();

            if (params instanceof ViewGroup.MarginLayoutParams) {
                paddingTop = ((ViewGroup.MarginLayoutParams) params).topMargin;
            }

            // The list is at the top only when adapter position 0 is shown and its top minus its
            // top margin is not negative. For example, top 8 with margin 8 gives 0, which means
            // not scrolled, while top 4 with margin 8 gives -4, which means scrolled.
            if ((firstVisiblePosition == 0) && (top - paddingTop >= 0)) {
                scrolled = false;
            } else {
                scrolled = true;
            }
        }

        return scrolled;
    }

    /**
     * 根据在布局中View的位置得知除了refresh Header外的第一个可滚动的View
     *
     * @param container 包含刷新头的容器
     * @return 返回可滚动的View；若无满足要求的View则返回布局中的第二个子View
     */
    public static View findScrollableChild(ViewGroup container) {
        // 刷新头始终是第一个子View,第二个View是我们需要检测的可滚动View
        View view = container.getChildAt(1);
        // Only a plain ViewGroup wrapper is searched, and only its direct children. The first list
        // found wins; otherwise the wrapper itself is returned, and a missing second child stays
        // null.
        if (!(view instanceof RecyclerView)
                && !(view instanceof AdapterView) && view instanceof ViewGroup) {
            // 如果跟布局中有除了refresh Header的单个ViewGroup,
            // 再找一遍有没有满足要求的View
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                final View viewIndex = ((ViewGroup) view).getChildAt(i);
                if (viewIndex instanceof RecyclerView
                        || viewIndex instanceof AdapterView) {
                    view = viewIndex;
                    break;
                }
            }
        }
        return view;
    }

}
