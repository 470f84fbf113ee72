/*
 * Wires PostFilterActivity's layout to its fields and click handlers. bind looks up each required
 * view in source by resource id, casts it and stores it in the target's field. For each clickable
 * view it installs a DebouncingOnClickListener that forwards to the matching target method. Each
 * clickable view is also kept in the InnerUnbinder that bind returns. Calling unbind on that
 * object nulls the target's view fields and detaches those listeners, and a second unbind throws
 * because target is already cleared.
 */
package com.quadevio.guanjiaxiaomei.ui.task2.filter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.view.text.ClearEditText;
import com.quadevio.guanjiaxiaomei.view.text.ClearTextView;

public class PostFilterActivity$$ViewBinder<T extends PostFilterActivity> implements ViewBinder<T> {
    /**
     * Every id looked up here must exist in source, even for rows the activity later hides. The
     * description string names the field or method in the failure raised when an id is missing.
     * One local view variable is reused for every lookup, so each view that gets a listener is
     * stored on the unbinder before the variable is overwritten.
     */
    @Override public Unbinder bind(final Finder finder, final T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        view = finder.findRequiredView(source, R.id.tv_post_status, "field 'mTvStatus'");
        target.mTvStatus = finder.castView(view, R.id.tv_post_status, "field 'mTvStatus'");
        view = finder.findRequiredView(source, R.id.tv_post_type, "field 'mTvType'");
        target.mTvType = finder.castView(view, R.id.tv_post_type, "field 'mTvType'");
        view = finder.findRequiredView(source, R.id.tv_house_num, "field 'mTvHouseNum'");
        target.mTvHouseNum = finder.castView(view, R.id.tv_house_num, "field 'mTvHouseNum'");
        view = finder.findRequiredView(source, R.id.tv_follower, "field 'mTvFollower'");
        target.mTvFollower = finder.castView(view, R.id.tv_follower, "field 'mTvFollower'");
        view = finder.findRequiredView(source, R.id.tv_publisher, "field 'mTvPublisher'");
        target.mTvPublisher = finder.castView(view, R.id.tv_publisher, "field 'mTvPublisher'");
        // The start-time view is both a bound field and a click target. It is cast into
        // mTvPubStart and also kept as startTimeView so its listener can be removed later.
        view = finder.findRequiredView(source, R.id.tv_publish_start_time, "field 'mTvPubStart' and method 'clickTimeChoose'");
        target.mTvPubStart = finder.castView(view, R.id.tv_publish_start_time, "field 'mTvPubStart'");
        unbinder.startTimeView = view;
        // DebouncingOnClickListener drops clicks that arrive right after an accepted one, so a
        // double tap opens the picker once. The clicked view is passed on, and clickTimeChoose
        // uses its id to tell the start field from the end field.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.clickTimeChoose(p0);
            }
        });
        // The end-time view shares clickTimeChoose with the start-time view; only the view passed
        // in differs.
        view = finder.findRequiredView(source, R.id.tv_publish_end_time, "field 'mTvPubEnd' and method 'clickTimeChoose'");
        target.mTvPubEnd = finder.castView(view, R.id.tv_publish_end_time, "field 'mTvPubEnd'");
        unbinder.endTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.clickTimeChoose(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_post_content, "field 'mEtContent'");
        target.mEtContent = finder.castView(view, R.id.tv_post_content, "field 'mEtContent'");
        view = finder.findRequiredView(source, R.id.tv_return_visit_status, "field 'mTvReturnStatus'");
        target.mTvReturnStatus = finder.castView(view, R.id.tv_return_visit_status, "field 'mTvReturnStatus'");
        view = finder.findRequiredView(source, R.id.tv_content_key, "field 'mContentKey'");
        target.mContentKey = finder.castView(view, R.id.tv_content_key, "field 'mContentKey'");
        // From here on the rows and buttons are only click targets. No field is assigned, and each
        // view is kept on the unbinder solely so unbind can clear its listener.
        view = finder.findRequiredView(source, R.id.rl_post_type, "method 'clickChoosePostType'");
        unbinder.postTypeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.clickChoosePostType(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_post_status, "method 'clickChoosPostStatus'");
        unbinder.postStatusView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.clickChoosPostStatus(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_return_visit_status, "method 'clickChooseReturnStatus'");
        unbinder.returnVisitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.clickChooseReturnStatus(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_house_num, "method 'clickHouseNum'");
        unbinder.houseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.clickHouseNum(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_reset, "method 'clickReSet'");
        unbinder.resetView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.clickReSet(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_filter_success, "method 'clickFilterSuccess'");
        unbinder.filterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.clickFilterSuccess(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_follower, "method 'clickChooseExecutor'");
        unbinder.followerRowView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.clickChooseExecutor(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_publisher, "method 'clickChoosePublisher'");
        unbinder.publisherRowView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.clickChoosePublisher(p0);
            }
        });
        // A tap on the translucent view goes to clickTranslucent, which hides the keyboard and
        // closes the screen.
        view = finder.findRequiredView(source, R.id.v_translucent, "method 'clickTranslucent'");
        unbinder.translucentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.clickTranslucent(p0);
            }
        });
        return unbinder;
    }

    /**
     * Hook that lets a subclass supply its own InnerUnbinder. bind calls it before any lookup, so
     * the click views can be recorded as they are found.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    /**
     * Holds the target and every view that received a click listener, so unbind can undo exactly
     * what bind set up.
     */
    protected static class InnerUnbinder<T extends PostFilterActivity> implements Unbinder {
        /**
         * Non-null until the first unbind. Its being null is how a repeated call is detected.
         */
        private T target;

        View startTimeView;

        View endTimeView;

        View postTypeView;

        View postStatusView;

        View returnVisitView;

        View houseView;

        View resetView;

        View filterView;

        View followerRowView;

        View publisherRowView;

        View translucentView;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A second call fails here instead of touching views whose references were already
            // released.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            // Clearing target after the per-field cleanup makes this unbinder single-use and drops
            // its reference to the activity.
            target = null;
        }

        /**
         * Nulls every field that bind assigned and sets each stored click view's listener to null,
         * in the same order bind set them up.
         */
        protected void unbind(T target) {
            target.mTvStatus = null;
            target.mTvType = null;
            target.mTvHouseNum = null;
            target.mTvFollower = null;
            target.mTvPublisher = null;
            startTimeView.setOnClickListener(null);
            target.mTvPubStart = null;
            endTimeView.setOnClickListener(null);
            target.mTvPubEnd = null;
            target.mEtContent = null;
            target.mTvReturnStatus = null;
            target.mContentKey = null;
            postTypeView.setOnClickListener(null);
            postStatusView.setOnClickListener(null);
            returnVisitView.setOnClickListener(null);
            houseView.setOnClickListener(null);
            resetView.setOnClickListener(null);
            filterView.setOnClickListener(null);
            followerRowView.setOnClickListener(null);
            publisherRowView.setOnClickListener(null);
            translucentView.setOnClickListener(null);
        }
    }
}
