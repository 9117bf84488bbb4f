/*
 * Inflates the guideline layout in the branding colours. Whenever the fragment is both resumed and
 * not hidden, it sets the action-bar title and fetches the guideline, then fills the title and the
 * HTML-rendered text, or shows an error text on failure. Hiding clears the title.
 */
package de.fenranex.obtavik.shoutsprojekt;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.fenranex.obtavik.shoutsprojekt.network.ShoutsApi;

/**
 * The community guidelines of the brand's shouts, as the backend keeps them (the text is HTML).
 */
public class ShoutsGuidelineFragment extends Fragment {

    private TextView textViewTitle;
    private TextView textViewText;

    @Override
    public View onCreateView(LayoutInflater _inflater, ViewGroup _container, Bundle _savedInstanceState) {
        View view = _inflater.inflate(R.layout.shouts_fragment_guideline, _container, false);
        view.setBackgroundColor(ShoutsIntegration.getBackgroundColor());
        textViewTitle = view.findViewById(R.id.shouts_guideline_title);
        textViewTitle.setTextColor(ShoutsIntegration.getColorForCellHeadline());
        textViewText = view.findViewById(R.id.shouts_guideline_text);
        textViewText.setTextColor(ShoutsIntegration.getFontKeyColor1());
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Together with onHiddenChanged, this runs show() only when the fragment is resumed and
        // visible; a hidden fragment resumes without loading anything.
        if (!isHidden()) {
            show();
        }
    }

    @Override
    public void onHiddenChanged(boolean _hidden) {
        super.onHiddenChanged(_hidden);
        if (_hidden) {
            // Null clears the action-bar title, so a hidden fragment does not leave its title
            // showing.
            setTitle(null);
        } else if (isResumed()) {
            show();
        }
    }

    private void show() {
        setTitle(getString(R.string.shouts_title_community_guidelines));
        ShoutsApi.getGuideline(new ShoutsApi.ICallback<ShoutsApi.Guideline>() {
            @Override
            public void onResponse(ShoutsApi.Guideline _response) {
                // The response can arrive after the view was destroyed, and the text views then
                // belong to a discarded layout, so the update is skipped.
                if (getView() != null) {
                    textViewTitle.setText(_response.getTitle());
                    // A null text leaves the view empty instead of passing null to Html.fromHtml.
                    textViewText.setText(_response.getText() != null ? Html.fromHtml(_response.getText()) : null);
                }
            }

            @Override
            public void onFailure(String _message) {
                if (getView() != null) {
                    textViewText.setText(R.string.shouts_error_loading);
                }
            }
        });
    }

    private void setTitle(String _title) {
        // Only a host activity implementing this interface gets a title; any other activity is
        // left unchanged.
        if (getActivity() instanceof ShoutsIntegration.ShoutsIntegrationActivity) {
            ((ShoutsIntegration.ShoutsIntegrationActivity) getActivity()).setActionBarTitle(_title);
        }
    }
}
