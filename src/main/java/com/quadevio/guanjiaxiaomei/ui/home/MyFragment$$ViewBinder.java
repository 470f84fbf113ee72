/*
 * Binds MyFragment's annotated view fields and its test-row click handler to views in an inflated
 * layout, and undoes those bindings later. bind looks up each id through the Finder as a required
 * view, casts it to the field's type and stores it on the target. It then wires a debounced click
 * listener that forwards to clickTest. The returned InnerUnbinder keeps the target and the clicked
 * view. Calling unbind nulls each of the twelve bound fields and detaches the listener, and a
 * second call throws because the target has already been cleared.
 */
package com.quadevio.guanjiaxiaomei.ui.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.andview.refreshview.XRefreshView;
import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.view.image.img.CircleImageView;
import com.quadevio.guanjiaxiaomei.view.text.MFLiHeiTextView;

public class MyFragment$$ViewBinder<T extends com.quadevio.guanjiaxiaomei.ui.home.MyFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // The unbinder is created before any lookup so the click view can be stored on it while
        // binding runs. Subclasses can override createUnbinder to supply their own unbinder.
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // The description string names the target field, so the Finder can report a missing view
        // or a view of the wrong type against that field.
        view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
        target.mTvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
        view = (View) finder.findRequiredView(source, R.id.tv_subtitle, "field 'mTvSubtitle'");
        target.mTvSubtitle = (TextView) finder.castView(view, R.id.tv_subtitle, "field 'mTvSubtitle'");
        view = (View) finder.findRequiredView(source, R.id.iv_user_head, "field 'mIvHead'");
        target.mIvHead = (CircleImageView) finder.castView(view, R.id.iv_user_head, "field 'mIvHead'");
        view = (View) finder.findRequiredView(source, R.id.tv_user_name, "field 'mTvName'");
        target.mTvName = (TextView) finder.castView(view, R.id.tv_user_name, "field 'mTvName'");
        view = (View) finder.findRequiredView(source, R.id.tv_user_mobile, "field 'mTvMobile'");
        target.mTvMobile = (TextView) finder.castView(view, R.id.tv_user_mobile, "field 'mTvMobile'");
        view = (View) finder.findRequiredView(source, R.id.lv_user_info, "field 'mLLTopUserInfo'");
        target.mLLTopUserInfo = (LinearLayout) finder.castView(view, R.id.lv_user_info, "field 'mLLTopUserInfo'");
        view = (View) finder.findRequiredView(source, R.id.lv_menu_list, "field 'mMenuList'");
        target.mMenuList = (ListView) finder.castView(view, R.id.lv_menu_list, "field 'mMenuList'");
        view = (View) finder.findRequiredView(source, R.id.rv_my_refresh_view, "field 'mRefreshView'");
        target.mRefreshView = (XRefreshView) finder.castView(view, R.id.rv_my_refresh_view, "field 'mRefreshView'");
        view = (View) finder.findRequiredView(source, R.id.ll_sort_view, "field 'mSortView'");
        target.mSortView = (LinearLayout) finder.castView(view, R.id.ll_sort_view, "field 'mSortView'");
        view = (View) finder.findRequiredView(source, R.id.img_rank_bg, "field 'mScoreImg'");
        target.mScoreImg = (ImageView) finder.castView(view, R.id.img_rank_bg, "field 'mScoreImg'");
        view = (View) finder.findRequiredView(source, R.id.tv_up_ranking, "field 'mUpRanking'");
        target.mUpRanking = (MFLiHeiTextView) finder.castView(view, R.id.tv_up_ranking, "field 'mUpRanking'");
        view = (View) finder.findRequiredView(source, R.id.tv_ranking_score, "field 'mRankScore'");
        target.mRankScore = (MFLiHeiTextView) finder.castView(view, R.id.tv_ranking_score, "field 'mRankScore'");
        // The rl_test view is not stored on the fragment. It is kept only on the unbinder so that
        // unbind can later remove its listener.
        view = (View) finder.findRequiredView(source, R.id.rl_test, "method 'clickTest'");
        unbinder.clickTestView = view;
        // DebouncingOnClickListener suppresses a click that arrives right after another, so a
        // quick double tap does not call clickTest twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickTest(p0);
            }
        });
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<T>(target);
    }

    /**
     * Holds the target between bind and unbind. A null target marks the bindings as already
     * cleared.
     */
    protected static class InnerUnbinder<T extends com.quadevio.guanjiaxiaomei.ui.home.MyFragment> implements Unbinder {
        private T target;

        View clickTestView;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A second call finds target null and throws, rather than repeating the cleanup.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            // Clearing the target after unbind(target) is what makes the check above trip on any
            // later call.
            target = null;
        }

        /**
         * Overridable hook that drops the fragment's view references. It mirrors bind field for
         * field.
         */
        protected void unbind(T target) {
            target.mTvTitle = null;
            target.mTvSubtitle = null;
            target.mIvHead = null;
            target.mTvName = null;
            target.mTvMobile = null;
            target.mLLTopUserInfo = null;
            target.mMenuList = null;
            target.mRefreshView = null;
            target.mSortView = null;
            target.mScoreImg = null;
            target.mUpRanking = null;
            target.mRankScore = null;

            // Removing the listener releases the anonymous listener's reference to the target
            // fragment.
            clickTestView.setOnClickListener(null);
        }
    }
}
