/*
 * Checks and sends the feedback form: onClickSend trims the three fields, stops at the first
 * failing check and shows it as an error on that field, then posts a FeedbackRequest carrying the
 * stored API key through Api.postFeedback. The send button stays disabled until one of the two
 * callbacks answers, and each of them enables it again.
 */
package obtavik.com.crowdradiocore.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import obtavik.com.crowdradiocore.Helper.viewHelper;
import obtavik.com.crowdradiocore.R;
import obtavik.com.crowdradiocore.data.BrandTemplate;
import obtavik.com.helper.helper.ValidationHelper;
import obtavik.com.models.request.FeedbackRequest;
import obtavik.com.network.Api;
import obtavik.com.network.IResponseCallback;
import obtavik.com.sharedpreferences.ConfigSharedPreferenceManager;

/**
 * The feedback form: name and e-mail (both optional, the e-mail must be valid when given) and a
 * message, sent to the backend, or to the location the brand template gives for its form.
 */
public class FeedbackFragment extends CAFragment {

    @BindView(R.id.feedback_edittext_name)
    EditText editTextName;
    @BindView(R.id.feedback_edittext_email)
    EditText editTextEmail;
    @BindView(R.id.feedback_edittext_message)
    EditText editTextMessage;
    @BindView(R.id.feedback_button_send)
    Button buttonSend;

    private Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater _inflater, @Nullable ViewGroup _container, @Nullable Bundle _savedInstanceState) {
        View view = _inflater.inflate(R.layout.fragment_feedback, _container, false);
        // Binds the fields and the send click; released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        setup();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * The message is kept until it was sent; the send button stays disabled while sending.
     */
    @OnClick(R.id.feedback_button_send)
    void onClickSend() {
        String name = editTextName.getText().toString().trim();
        String email = editTextEmail.getText().toString().trim();
        String message = editTextMessage.getText().toString().trim();

        // The message is checked first, so with an empty message and a bad e-mail only the message
        // error shows.
        if (message.isEmpty()) {
            editTextMessage.setError(getString(R.string.feedback_error_message));
            return;
        }
        // An empty e-mail passes; any other must satisfy ValidationHelper.validEmail.
        if (!email.isEmpty() && !ValidationHelper.validEmail(email)) {
            editTextEmail.setError(getString(R.string.feedback_error_email));
            return;
        }

        // Disabled before the request so a second tap cannot send the same message again while
        // waiting.
        buttonSend.setEnabled(false);
        FeedbackRequest request = new FeedbackRequest(ConfigSharedPreferenceManager.getApiKey(getContext()), name, email, message);
        // The target location comes from a new BrandTemplate on each send.
        Api.postFeedback(new BrandTemplate().getFeedbackFormularApiLocation(), request, new IResponseCallback() {
            @Override
            public void onResponse(Object _object) {
                // the view may be gone by the time the answer comes
                if (getView() == null) {
                    return;
                }
                buttonSend.setEnabled(true);
                // Only success clears the message; name and e-mail stay for the next one.
                editTextMessage.setText(null);
                viewHelper.showNotificationShort(getContext(), getString(R.string.feedback_sent));
            }

            @Override
            public void onFailure(String _errorMessageCode) {
                if (getView() == null) {
                    return;
                }
                // On failure the text stays, so it can be sent again once the button is enabled.
                buttonSend.setEnabled(true);
                viewHelper.showNotificationShort(getContext(), getString(R.string.feedback_error_send));
            }
        });
    }

    //region Setup
    private void setup() {
        // The log tag is the runtime class name, so a subclass logs under its own name.
        logTag = getClass().getSimpleName();
        setupBasic();
        setupVisibilityOnStart();
    }
    //endregion Setup
}
