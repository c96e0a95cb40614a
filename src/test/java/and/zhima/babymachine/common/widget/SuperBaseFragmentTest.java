/*
 * Tests SuperBaseFragment together with SuperLoadingLayout inside a minimal BaseMvpActivity. The
 * host records the order of its init hooks. The list fragment inflates a real layout, renames its
 * loading layout to the id the fragment binds, and counts onReload calls. The tests follow the
 * state from the first load through an error retry and updateLoadingState, check that a deferred
 * load survives pause and resume, and check that the loadingLayout and errorLayout attributes
 * choose the views shown.
 */
package and.zhima.babymachine.common.widget;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import and.zhima.babymachine.R;
import and.zhima.babymachine.base.activity.BaseMvpActivity;

@RunWith(RobolectricTestRunner.class)
public class SuperBaseFragmentTest {

    public static class Host extends BaseMvpActivity {
        /**
         * Hook names appended as BaseMvpActivity calls them, then compared as a string in the
         * first test.
         */
        final List<String> steps = new ArrayList<>();

        @Override
        protected int getLayoutId() {
            // No layout id of its own; the fragments are added to android.R.id.content.
            return 0;
        }

        @Override
        protected void initArgs(Bundle savedInstanceState) {
            steps.add("args");
        }

        @Override
        protected void initPresenters() {
            steps.add("presenters");
        }

        @Override
        protected void initModels() {
            steps.add("models");
        }
    }

    /** 用首页直播列表的布局，其 SuperLoadingLayout 改用 SuperBaseFragment 绑定的 id */
    public static class ListFragment extends SuperBaseFragment {
        /**
         * Counts onReload calls; the tests compare it after attaching, after the retry and after
         * resuming.
         */
        int reloads;

        @Override
        protected int getLayoutId() {
            return R.layout.fragment_live_list;
        }

        @Override
        public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // Hands super a wrapping inflater so the id change happens on the inflated tree before
            // SuperBaseFragment looks up loading_pager.
            return super.onCreateView(new LayoutInflater(inflater, inflater.getContext()) {
                @Override
                public LayoutInflater cloneInContext(Context newContext) {
                    return inflater.cloneInContext(newContext);
                }

                @Override
                public View inflate(int resource, ViewGroup root, boolean attachToRoot) {
                    View view = inflater.inflate(resource, root, attachToRoot);
                    // Throws a NullPointerException if the layout has no sly_live_list.
                    view.findViewById(R.id.sly_live_list).setId(R.id.loading_pager);
                    return view;
                }
            }, container, savedInstanceState);
        }

        @Override
        protected void onReload() {
            reloads++;
        }
    }

    /**
     * Same layout and counter, with loading deferred.
     */
    public static class DeferredFragment extends ListFragment {
        @Override
        protected boolean isLoadingDeferred() {
            return true;
        }
    }

    @Test
    public void loadingLayoutStartsTheLoadAndRetriesFromTheErrorView() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        // setup runs the hooks in the order presenters, models, then args.
        assertEquals("[presenters, models, args]", host.steps.toString());

        ListFragment fragment = new ListFragment();
        // commitNow attaches the fragment at once, so its views and its first onReload exist for
        // the lines below.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        SuperLoadingLayout loading = (SuperLoadingLayout) host.findViewById(R.id.loading_pager);
        // Attaching starts the first load.
        assertEquals(1, fragment.reloads);
        assertEquals(SuperLoadingLayout.STATE_LOADING, loading.getCurrentState());

        fragment.setLoadingState(SuperLoadingLayout.STATE_ERROR);
        // tv_error_state belongs to the error view, and clicking it retries the load.
        host.findViewById(R.id.tv_error_state).performClick();
        assertEquals(2, fragment.reloads);
        assertEquals(SuperLoadingLayout.STATE_LOADING, loading.getCurrentState());

        // 只有 null 算空
        fragment.updateLoadingState(null);
        assertEquals(SuperLoadingLayout.STATE_EMPTY, loading.getCurrentState());
        fragment.updateLoadingState(new ArrayList<>());
        assertEquals(SuperLoadingLayout.STATE_SUCCESS, loading.getCurrentState());
    }

    @Test
    public void aDeferredLoadKeepsItsContentWhenTheScreenResumes() {
        ActivityController<Host> controller = Robolectric.buildActivity(Host.class).setup();
        DeferredFragment fragment = new DeferredFragment();
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // A deferred fragment still loads once when it is attached.
        assertEquals(1, fragment.reloads);
        fragment.updateLoadingState(new ArrayList<>());

        // Pausing and resuming must neither trigger another load nor reset the success state.
        controller.pause().resume();
        assertEquals(1, fragment.reloads);
        assertEquals(SuperLoadingLayout.STATE_SUCCESS, fragment.mLoadingLayout.getCurrentState());
    }

    @Test
    public void theLayoutsNamedForLoadingAndErrorAreTheOnesShown() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        // Built in code, with loadingLayout and errorLayout naming pager_loading and pager_error.
        SuperLoadingLayout loading = new SuperLoadingLayout(host, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.loadingLayout, "@layout/pager_loading")
                .addAttribute(R.attr.errorLayout, "@layout/pager_error").build());
        // A content child, as an inflated layout would have.
        loading.addView(new View(host));
        // Called by hand because nothing inflated this layout.
        loading.onFinishInflate();
        loading.setState(SuperLoadingLayout.STATE_ERROR);
        // The view from pager_error is the one made visible.
        assertEquals(View.VISIBLE, loading.findViewById(R.id.tv_error_state).getVisibility());
    }
}
