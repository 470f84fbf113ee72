/*
 * Stand-in for the XRefreshView library (no registry here serves it): a vertical container around
 * one content view (ListView, RecyclerView, ScrollView ...). Pulling down while the content is at
 * its top calls onRefresh(true); scrolling the content to its end calls onLoadMore(false) while
 * load-more is on and not complete. Only the members the app calls.
 */
package com.andview.refreshview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class XRefreshView extends LinearLayout {

    private final TextView mHeader;
    private final TextView mFooter;
    private XRefreshViewListener mListener;
    private AbsListView.OnScrollListener mAbsListViewScrollListener;
    private boolean mPullRefreshEnable = true;
    private boolean mPullLoadEnable;
    private boolean mAutoLoadMore = true;
    private boolean mAutoRefresh;
    private boolean mAutoRefreshed;
    private boolean mRefreshing;
    private boolean mLoading;
    private boolean mLoadComplete;
    private long mLastRefreshTime = -1;
    private View mContent;
    private float mDownY = -1;
    private final int mPullDistance;

    public XRefreshView(Context context) {
        this(context, null);
    }

    public XRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // The header in this stub is a plain text label that only appears or hides. In the
        // library, the default header is its own view that slides down with the finger as the user
        // pulls.
        mHeader = label(context, "正在刷新...");
        mFooter = label(context, "正在加载...");
        mPullDistance = (int) (60 * getResources().getDisplayMetrics().density);
    }

    private static TextView label(Context context, String text) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad, pad, pad);
        tv.setVisibility(GONE);
        return tv;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0) {
            mContent = getChildAt(0);
            LayoutParams lp = (LayoutParams) mContent.getLayoutParams();
            lp.height = 0;
            lp.weight = 1;
            mContent.setLayoutParams(lp);
            watchContentEnd();
        }
        addView(mHeader, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(mFooter, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Watches the content reaching its end, for load more. */
    private void watchContentEnd() {
        if (mContent instanceof AbsListView) {
            ((AbsListView) mContent).setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    if (mAbsListViewScrollListener != null) {
                        mAbsListViewScrollListener.onScrollStateChanged(view, scrollState);
                    }
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    if (mAbsListViewScrollListener != null) {
                        mAbsListViewScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                    }
                    if (totalItemCount > 0 && visibleItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount
                            && !view.canScrollVertically(1)) {
                        reachEnd();
                    }
                }
            });
        } else if (mContent instanceof RecyclerView) {
            ((RecyclerView) mContent).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                        reachEnd();
                    }
                }
            });
        }
    }

    private void reachEnd() {
        if (mAutoLoadMore) {
            startLoadMore();
        }
    }

    /** Asks for the next page, as scrolling to the end does. */
    public void startLoadMore() {
        if (!mPullLoadEnable || mLoading || mLoadComplete || mRefreshing || mListener == null) {
            return;
        }
        mLoading = true;
        mFooter.setText("正在加载...");
        mFooter.setVisibility(VISIBLE);
        mListener.onLoadMore(false);
    }

    /** Starts a refresh as a pull-down does (isPullDown false, as for an automatic one). */
    public void startRefresh() {
        startRefresh(false);
    }

    private void startRefresh(boolean isPullDown) {
        if (mRefreshing || mListener == null) {
            return;
        }
        mRefreshing = true;
        mLoadComplete = false;
        mHeader.setVisibility(VISIBLE);
        mListener.onRefresh();
        mListener.onRefresh(isPullDown);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (mPullRefreshEnable && mDownY >= 0 && !mRefreshing && !contentCanScrollUp()
                        && ev.getY() - mDownY > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mPullRefreshEnable && mDownY >= 0 && !mRefreshing) {
                    mHeader.setText(ev.getY() - mDownY > mPullDistance ? "松开刷新" : "下拉刷新");
                    mHeader.setVisibility(ev.getY() > mDownY ? VISIBLE : GONE);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (mPullRefreshEnable && mDownY >= 0 && !mRefreshing && ev.getY() - mDownY > mPullDistance) {
                    mHeader.setText("正在刷新...");
                    startRefresh(true);
                } else if (!mRefreshing) {
                    mHeader.setVisibility(GONE);
                }
                mDownY = -1;
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (!mRefreshing) {
                    mHeader.setVisibility(GONE);
                }
                mDownY = -1;
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    private boolean contentCanScrollUp() {
        return mContent != null && mContent.canScrollVertically(-1);
    }

    public void stopRefresh() {
        mRefreshing = false;
        mLastRefreshTime = System.currentTimeMillis();
        mHeader.setText("正在刷新...");
        mHeader.setVisibility(GONE);
    }

    public void stopLoadMore() {
        mLoading = false;
        if (!mLoadComplete) {
            mFooter.setVisibility(GONE);
        }
    }

    /** true: every page is loaded, no more load-more until the next refresh. */
    public void setLoadComplete(boolean complete) {
        mLoadComplete = complete;
        mLoading = false;
        if (complete && mPullLoadEnable) {
            mFooter.setText("没有更多了");
            mFooter.setVisibility(VISIBLE);
        } else {
            mFooter.setVisibility(GONE);
        }
    }

    public void setPullRefreshEnable(boolean enable) {
        mPullRefreshEnable = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        mPullLoadEnable = enable;
        if (!enable) {
            mFooter.setVisibility(GONE);
        }
    }

    public void setAutoLoadMore(boolean autoLoadMore) {
        mAutoLoadMore = autoLoadMore;
    }

    /** true: refreshes once on its own when the view is first shown; a setting, set before the screen is up. */
    public void setAutoRefresh(boolean autoRefresh) {
        mAutoRefresh = autoRefresh;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mAutoRefresh && !mAutoRefreshed) {
            mAutoRefreshed = true;
            post(new Runnable() {
                @Override
                public void run() {
                    startRefresh(false);
                }
            });
        }
    }

    /**
     * Empty body in this stub, so the flag changes nothing here; in the library it sets whether
     * the header still moves with a pull while pull-to-refresh is off.
     */
    public void setMoveHeadWhenDisablePullRefresh(boolean move) {
    }

    public void setMoveForHorizontal(boolean move) {
    }

    /**
     * Here the time is only stored and handed back by getLastRefreshTime. In the library, the
     * header also shows how long ago the last refresh was.
     */
    public void restoreLastRefreshTime(long lastRefreshTime) {
        mLastRefreshTime = lastRefreshTime;
    }

    public long getLastRefreshTime() {
        return mLastRefreshTime;
    }

    public void setOnAbsListViewScrollListener(AbsListView.OnScrollListener listener) {
        mAbsListViewScrollListener = listener;
    }

    public void setXRefreshViewListener(XRefreshViewListener listener) {
        mListener = listener;
    }

    public boolean isRefreshing() {
        return mRefreshing;
    }

    public interface XRefreshViewListener {
        void onRefresh();

        void onRefresh(boolean isPullDown);

        void onLoadMore(boolean isSilence);
    }

    public static class SimpleXRefreshListener implements XRefreshViewListener {
        @Override
        public void onRefresh() {
        }

        @Override
        public void onRefresh(boolean isPullDown) {
        }

        @Override
        public void onLoadMore(boolean isSilence) {
        }
    }
}
