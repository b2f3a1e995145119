/*
 * onCreate calls initPresenter, and onCreateView wraps the subclass layout in a FrameLayout.
 * onViewCreated resets the host toolbar, then runs initViews, initViewsKotlin and requestData in
 * that order, so subclass toolbar settings and data requests come after the reset. BaseView calls
 * are answered with toasts, dialogs, the host's progress bar and external intents, and a white
 * overlay can cover the content until it is removed.
 */
package bramerex.ru.fitnesskit.base;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import bramerex.ru.fitnesskit.R;
import bramerex.ru.fitnesskit.app.MainActivity;

/** A screen of the slice, hosted by MainActivity, whose toolbar and progress view it drives. */
public class BaseFragment<P> extends Fragment implements BaseView {
    private P presenter;
    /**
     * The overlay from addLoadingScreen, or null when none is shown.
     */
    private View loadingScreen;

    public P getPresenter() {
        return presenter;
    }

    public void setPresenter(P presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before any view exists, so the presenter is set before initViews and requestData.
        initPresenter();
    }

    public void initPresenter() {
    }

    /**
     * Subclasses that keep the default createView must override this; 0 is no layout, and
     * inflating it throws.
     */
    public int getLayoutResource() {
        return 0;
    }

    public View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(getLayoutResource(), container, false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The content sits in a frame so that the loading screen can cover it.
        FrameLayout root = new FrameLayout(inflater.getContext());
        // Inflated against root for its layout params but attached here, since attachToRoot is
        // false.
        root.addView(createView(inflater, root));
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Done first so every screen starts from a bare toolbar, free of the previous screen's
        // title, icon and views.
        host().resetToolbar();
        initViews(view);
        initViewsKotlin(view, savedInstanceState);
        requestData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Forgets the overlay along with its view, so a recreated view can get a new one.
        loadingScreen = null;
    }

    public void initViews(View view) {
    }

    public void initViewsKotlin(View view, Bundle savedInstanceState) {
    }

    public void requestData() {
    }

    public String getScreenName() {
        return "";
    }

    private MainActivity host() {
        return (MainActivity) requireActivity();
    }

    public void setToolbarTitle(String title) {
        host().setToolbarTitle(title);
    }

    public void showToolbarBackButton(boolean show) {
        host().showToolbarBackButton(show);
    }

    public void addViewToToolbar(View view) {
        host().addViewToToolbar(view);
    }

    public void showDialog(String title, String message) {
        // Empty strings select defaults: no title, OK as the positive label, no negative button.
        showDialog(title, message, "", "", null);
    }

    @Override
    public void showDialog(String title, String message, String positive, String negative,
                           DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext())
                .setMessage(message)
                .setPositiveButton(positive.isEmpty() ? getString(android.R.string.ok) : positive, listener);
        if (!title.isEmpty()) builder.setTitle(title);
        // Both buttons share one listener, which tells them apart by its which argument.
        if (!negative.isEmpty()) builder.setNegativeButton(negative, listener);
        builder.show();
    }

    @Override
    public void showToast(String message) {
        Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showProgressBar() {
        host().showProgress(true);
    }

    @Override
    public void hideProgressBar() {
        host().showProgress(false);
    }

    @Override
    public void showCommonErrorMessage() {
        showToast(getString(R.string.common_error_message));
    }

    @Override
    public void openUrlExternal(String url) {
        // Throws ActivityNotFoundException when no installed app handles the URL.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public void addLoadingScreen() {
        // One overlay at most; repeated calls do nothing while one is shown.
        if (loadingScreen != null) return;
        FrameLayout screen = new FrameLayout(requireContext());
        screen.setBackgroundColor(Color.WHITE);
        // Clickable so touches stop here and do not reach the content beneath.
        screen.setClickable(true);
        screen.addView(new ProgressBar(requireContext()),
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        ((ViewGroup) requireView()).addView(screen);
        loadingScreen = screen;
    }

    public void removeErrorScreen() {
        if (loadingScreen == null) return;
        ((ViewGroup) loadingScreen.getParent()).removeView(loadingScreen);
        loadingScreen = null;
    }
}
