/*
 * Loads one shout by its id and keeps the screen in step with the server. Load, vote and a sent
 * answer each call the shouts API with a DetailCallback, which hides the refresh view and redraws
 * the whole shout from the reply. The answer photo takes a longer path: the camera helper reports
 * a file, onPhotoUriFound decodes it and hands the bitmap to the crop screen through a static
 * field, and onActivityResult passes the cropped result to setPhoto. The photo and its two corner
 * points are the shared state that sendAnswer reads and that a successful answer or a tap on the
 * preview clears.
 */
package obtavik.com.crowdradiocore.ui.activities;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

import obtavik.com.crowdradiocore.Helper.CameraIntentHelper;
import obtavik.com.crowdradiocore.Helper.ToolbarHelper;
import obtavik.com.crowdradiocore.Helper.camera.CameraIntentHelperCallback;
import obtavik.com.crowdradiocore.R;

import de.fenranex.obtavik.shoutsprojekt.CropImageActivity;
import de.fenranex.obtavik.shoutsprojekt.CustomAlertShoutActivity;
import de.fenranex.obtavik.shoutsprojekt.ImageActivity;
import de.fenranex.obtavik.shoutsprojekt.ShoutsIntegration;
import de.fenranex.obtavik.shoutsprojekt.ShoutsStreamAdapter;
import de.fenranex.obtavik.shoutsprojekt.models.Shout;
import de.fenranex.obtavik.shoutsprojekt.models.ShoutAnswer;
import de.fenranex.obtavik.shoutsprojekt.models.ShoutRequest;
import de.fenranex.obtavik.shoutsprojekt.network.ShoutsApi;
import de.fenranex.obtavik.shoutsprojekt.ui.views.ShoutsRefreshView;

import java.io.ByteArrayOutputStream;
import java.util.Date;

/**
 * The detail screen the shouts module opens (extra {@link ShoutsIntegration#KEY_SHOUT_ID}): the
 * shout with its answers, a vote for each answer, and an answer of text or a square photo or
 * both. A tap on the camera button explains it, a long press takes the photo (then it is cropped).
 * Voting and answering need a login.
 */
public class ShoutsDetailActivity extends AppCompatActivity implements CameraIntentHelperCallback {

    private static final String TAG = "ShoutsDetailActivity";

    /**
     * Read from the intent in onCreate and used in every API call; the screen closes at once
     * without it.
     */
    private String shoutId;
    /**
     * Starts the camera and reports back through the callback methods below; its state is saved
     * and restored along with the activity's.
     */
    private CameraIntentHelper cameraIntentHelper;

    /**
     * The photo of the answer and its square, in whole percent of its size.
     */
    private Bitmap photo;
    /**
     * Corners in percent (0..100) of the photo's width and height; together with photo they are
     * set and cleared only by setPhoto.
     */
    private Point photoTopLeft;
    private Point photoBottomRight;

    /**
     * Shown while the shout loads; DetailCallback.loaded hides it again.
     */
    private ShoutsRefreshView refreshView;
    private TextView textViewUsername;
    private TextView textViewDate;
    private TextView textViewText;
    private ImageView imageViewImage;
    private TextView textViewAnswersTitle;
    private LinearLayout linearLayoutAnswers;
    private ImageView imageViewPhotoPreview;
    private EditText editTextAnswer;

    // activity

    @Override
    protected void onCreate(Bundle _savedInstanceState) {
        super.onCreate(_savedInstanceState);
        shoutId = getIntent().getStringExtra(ShoutsIntegration.KEY_SHOUT_ID);
        // Without an id there is nothing to load; the return also keeps setup and load from
        // running on a closing screen.
        if (shoutId == null) {
            finish();
            return;
        }
        cameraIntentHelper = new CameraIntentHelper(this, this);
        // Gives the helper back the state it saved in onSaveInstanceState, so a photo taken while
        // the activity was recreated can still be found.
        if (_savedInstanceState != null) {
            cameraIntentHelper.onRestoreInstanceState(_savedInstanceState);
        }
        setup();
        load();
    }

    @Override
    protected void onSaveInstanceState(Bundle _outState) {
        super.onSaveInstanceState(_outState);
        // Kept in step with the restore in onCreate.
        cameraIntentHelper.onSaveInstanceState(_outState);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem _item) {
        if (_item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(_item);
    }

    @Override
    protected void onActivityResult(int _requestCode, int _resultCode, Intent _data) {
        super.onActivityResult(_requestCode, _resultCode, _data);
        // Every result goes to the helper first; it reports a camera result through the callback
        // methods, such as onPhotoUriFound.
        cameraIntentHelper.onActivityResult(_requestCode, _resultCode, _data);
        // The OK on the camera hint screen goes straight on to the camera, just as a long press
        // does.
        if (_requestCode == CustomAlertShoutActivity.REQUEST_CUSTOM_ALERT && _resultCode == RESULT_OK) {
            takePhoto();
        } else if (_requestCode == CropImageActivity.REQUEST_CROP_IMAGE) {
            if (_resultCode == RESULT_OK) {
                setPhoto(CropImageActivity.cropBitmap, CropImageActivity.pointTopLeft, CropImageActivity.pointBottomRight);
            }
            // Cleared whether or not the crop was confirmed, so the static field no longer holds
            // the bitmap once this screen has it.
            CropImageActivity.cropBitmap = null;
        }
    }

    // setup

    private void setup() {
        setContentView(R.layout.activity_shouts_detail);
        ToolbarHelper.brandDetailViewToolbar(this, findViewById(R.id.obtavik_toolbar));
        setTitle(R.string.shouts_detail_title);
        // Colors come from the shouts module at runtime rather than from the theme, here and for
        // each view below.
        findViewById(R.id.shouts_detail_root).setBackgroundColor(ShoutsIntegration.getBackgroundColor());

        refreshView = findViewById(R.id.shouts_detail_refresh);
        textViewUsername = findViewById(R.id.shouts_detail_username);
        textViewUsername.setTextColor(ShoutsIntegration.getColorForCellHeadline());
        textViewDate = findViewById(R.id.shouts_detail_date);
        textViewDate.setTextColor(ShoutsIntegration.getFontKeyColor2());
        textViewText = findViewById(R.id.shouts_detail_text);
        textViewText.setTextColor(ShoutsIntegration.getFontKeyColor1());
        imageViewImage = findViewById(R.id.shouts_detail_image);
        textViewAnswersTitle = findViewById(R.id.shouts_detail_answers_title);
        textViewAnswersTitle.setTextColor(ShoutsIntegration.getColorForCellHeadline());
        linearLayoutAnswers = findViewById(R.id.shouts_detail_answers);
        imageViewPhotoPreview = findViewById(R.id.shouts_detail_photo_preview);
        imageViewPhotoPreview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View _view) {
                // a tap takes the photo off the answer
                setPhoto(null, null, null);
            }
        });
        editTextAnswer = findViewById(R.id.shouts_detail_answer_text);
        editTextAnswer.setTextColor(ShoutsIntegration.getFontKeyColor1());

        FloatingActionButton cameraButton = findViewById(R.id.shouts_detail_camera);
        cameraButton.setBackgroundTintList(ColorStateList.valueOf(ShoutsIntegration.getKeyColor1()));
        cameraButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View _view) {
                // A tap only opens the hint screen; its OK comes back as REQUEST_CUSTOM_ALERT in
                // onActivityResult and then takes the photo.
                startActivityForResult(new Intent(ShoutsDetailActivity.this, CustomAlertShoutActivity.class)
                                .putExtra(CustomAlertShoutActivity.KEY_TITLE_FIRST, R.string.shouts_camera_hint_first)
                                .putExtra(CustomAlertShoutActivity.KEY_TITLE_SECOND, R.string.shouts_camera_hint_second),
                        CustomAlertShoutActivity.REQUEST_CUSTOM_ALERT);
                overridePendingTransition(R.anim.fade_in_fast, R.anim.fade_out_fast);
            }
        });
        cameraButton.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View _view) {
                // Returning true consumes the long press so no click follows it.
                takePhoto();
                return true;
            }
        });

        Button sendButton = findViewById(R.id.shouts_detail_send);
        sendButton.setBackgroundColor(ShoutsIntegration.getKeyColor1());
        sendButton.setTextColor(ShoutsIntegration.getBackgroundColor());
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View _view) {
                sendAnswer();
            }
        });
    }

    // shout

    private void load() {
        refreshView.setVisibility(View.VISIBLE);
        // Stays shown until DetailCallback answers, with either the shout or a failure.
        refreshView.refreshing();
        // The user id goes along with the shout id; the reply fills the whole screen through
        // showShout.
        ShoutsApi.getShout(shoutId, ShoutsIntegration.getUserId(this), new DetailCallback());
    }

    private void showShout(Shout _shout) {
        textViewUsername.setText(_shout.getUsername());
        textViewDate.setText(ShoutsStreamAdapter.formatDate(_shout.getCreated()));
        textViewText.setText(_shout.getText());
        showImage(imageViewImage, _shout.getImageUrl());

        // Rows are rebuilt from scratch each time, so a redraw after a vote or an answer adds no
        // duplicates.
        linearLayoutAnswers.removeAllViews();
        // A null answer list counts as none; the title is still set, for example to the plural for
        // 0.
        int count = _shout.getAnswers() != null ? _shout.getAnswers().size() : 0;
        // The count is passed twice: once to pick the plural form and once to fill it into the
        // text.
        textViewAnswersTitle.setText(getResources().getQuantityString(R.plurals.shouts_answer_count, count, count));
        if (count == 0) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(this);
        for (final ShoutAnswer answer : _shout.getAnswers()) {
            View row = inflater.inflate(R.layout.shouts_cell_answer, linearLayoutAnswers, false);
            TextView username = row.findViewById(R.id.shouts_answer_username);
            username.setText(answer.getUsername());
            username.setTextColor(ShoutsIntegration.getColorForCellHeadline());
            TextView date = row.findViewById(R.id.shouts_answer_date);
            date.setText(ShoutsStreamAdapter.formatDate(answer.getCreated()));
            date.setTextColor(ShoutsIntegration.getFontKeyColor2());
            TextView text = row.findViewById(R.id.shouts_answer_text);
            text.setText(answer.getText());
            text.setTextColor(ShoutsIntegration.getFontKeyColor1());
            // An answer may be a photo alone, so an empty text hides its view instead of leaving a
            // blank line.
            text.setVisibility(TextUtils.isEmpty(answer.getText()) ? View.GONE : View.VISIBLE);
            showImage(row.findViewById(R.id.shouts_answer_image), answer.getImageUrl());
            TextView score = row.findViewById(R.id.shouts_answer_score);
            // The score also picks the plural, for example 1 for the singular form.
            score.setText(getResources().getQuantityString(R.plurals.shouts_vote_count, answer.getScore(), answer.getScore()));
            score.setTextColor(ShoutsIntegration.getFontKeyColor2());
            Button vote = row.findViewById(R.id.shouts_answer_vote);
            // An answer already voted on shows the voted label in the secondary color and can't be
            // tapped again.
            vote.setEnabled(!answer.isVoted());
            vote.setText(answer.isVoted() ? R.string.shouts_answer_voted : R.string.shouts_answer_vote);
            vote.setTextColor(answer.isVoted() ? ShoutsIntegration.getFontKeyColor2() : ShoutsIntegration.getKeyColor1());
            vote.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View _view) {
                    // The reply redraws every row, so the new score and vote state come from the
                    // server.
                    vote(answer);
                }
            });
            row.findViewById(R.id.shouts_answer_spacer).setBackgroundColor(ShoutsIntegration.getKeyColor1());
            linearLayoutAnswers.addView(row);
        }
    }

    /**
     * Shows the image of the url (a tap shows it full screen), or hides the view without one.
     */
    private void showImage(ImageView _imageView, final String _url) {
        // Null and empty urls both hide the view, so no click listener is set for them.
        if (TextUtils.isEmpty(_url)) {
            _imageView.setVisibility(View.GONE);
            return;
        }
        _imageView.setVisibility(View.VISIBLE);
        // Picasso loads asynchronously; the view shows the image once it arrives.
        Picasso.with(this).load(_url).into(_imageView);
        _imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View _view) {
                startActivity(new Intent(ShoutsDetailActivity.this, ImageActivity.class).putExtra(ImageActivity.KEY_IMAGE_URL, _url));
            }
        });
    }

    private void vote(ShoutAnswer _answer) {
        if (!ShoutsIntegration.checkLogin(this)) {
            return;
        }
        // No refresh view shows for a vote, but the callback still hides it when the reply comes.
        ShoutsApi.postVote(shoutId, _answer.getId(), ShoutsIntegration.getUserId(this), new DetailCallback());
    }

    // answer

    private void sendAnswer() {
        // Trimmed, so whitespace alone counts as no text.
        String text = editTextAnswer.getText().toString().trim();
        // Either part alone is enough: text without a photo, or a photo without text.
        if (text.isEmpty() && photo == null) {
            Toast.makeText(this, R.string.shouts_answer_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        // The login check comes after the empty check, so an empty answer never leads to a login
        // prompt.
        if (!ShoutsIntegration.checkLogin(this)) {
            return;
        }
        ShoutRequest request = new ShoutRequest(text);
        if (photo != null) {
            ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
            // The whole photo goes as JPEG at quality 85, not the cropped preview; the square
            // travels as the two percent points.
            photo.compress(Bitmap.CompressFormat.JPEG, 85, jpeg);
            // NO_WRAP keeps the Base64 text on a single line with no line breaks.
            request.setImage(Base64.encodeToString(jpeg.toByteArray(), Base64.NO_WRAP), photoTopLeft, photoBottomRight);
        }
        // Only a successful reply clears the text and the photo; after a failure both stay for
        // another try.
        ShoutsApi.postAnswer(shoutId, ShoutsIntegration.getUserId(this), request, new DetailCallback() {
            @Override
            public void onResponse(ShoutsApi.ShoutDetail _response) {
                editTextAnswer.setText(null);
                setPhoto(null, null, null);
                // super redraws the shout with the new answer and hides the refresh view.
                super.onResponse(_response);
                ShoutsIntegration.showPushAlert();
            }
        });
    }

    private void takePhoto() {
        // Both ways to the camera, the hint screen and the long press, pass through this login
        // check.
        if (ShoutsIntegration.checkLogin(this)) {
            cameraIntentHelper.startCameraIntent();
        }
    }

    /**
     * The photo of the answer, shown as its square; null takes it off.
     */
    private void setPhoto(Bitmap _photo, Point _topLeft, Point _bottomRight) {
        // Stored before the null check, so a null photo also clears both points.
        photo = _photo;
        photoTopLeft = _topLeft;
        photoBottomRight = _bottomRight;
        if (_photo == null) {
            imageViewPhotoPreview.setImageDrawable(null);
            imageViewPhotoPreview.setVisibility(View.GONE);
            return;
        }
        // Percent to pixels. For a 1000 x 750 photo with corners (10, 20) and (90, 100): left =
        // 100 and top = 150.
        int left = _photo.getWidth() * _topLeft.x / 100;
        int top = _photo.getHeight() * _topLeft.y / 100;
        // Continuing the example: width = min(900, 1000) - 100 = 800 and height = min(750, 750) -
        // 150 = 600. The min keeps the square inside the photo, and max(1, ...) keeps both sizes
        // positive, which createBitmap requires.
        int width = Math.max(1, Math.min(_photo.getWidth() * _bottomRight.x / 100, _photo.getWidth()) - left);
        int height = Math.max(1, Math.min(_photo.getHeight() * _bottomRight.y / 100, _photo.getHeight()) - top);
        // The preview shows only the square; photo itself stays whole for sendAnswer.
        imageViewPhotoPreview.setImageBitmap(Bitmap.createBitmap(_photo, left, top, width, height));
        imageViewPhotoPreview.setVisibility(View.VISIBLE);
    }

    // camera

    /**
     * The photo at most 1600 pixels on its longer side, turned upright.
     */
    private static Bitmap loadBitmap(Uri _photoUri, int _rotateXDegrees) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the size and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(_photoUri.getPath(), options);
        options.inSampleSize = 1;
        // Doubles the sample size until the longer side fits. A 4000 x 3000 photo gives 4000 >
        // 1600 at 1 and 2000 > 1600 at 2, so it is decoded at 4, about 1000 x 750.
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > 1600) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(_photoUri.getPath(), options);
        // A failed decode returns null, which onPhotoUriFound treats as no photo.
        if (bitmap == null || _rotateXDegrees == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(_rotateXDegrees);
        // A filtered, rotated copy; for 90 or 270 degrees the width and height swap.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    @Override
    public void onPhotoUriFound(Date _dateCameraIntentStarted, Uri _photoUri, int _rotateXDegrees) {
        Bitmap bitmap = loadBitmap(_photoUri, _rotateXDegrees);
        // The file is deleted once decoded, whether or not the decode worked; the bitmap lives on
        // in memory.
        deletePhotoWithUri(_photoUri);
        if (bitmap == null) {
            onPhotoUriNotFound();
            return;
        }
        // The crop screen reads the bitmap from this static field, not from the intent;
        // onActivityResult clears it again.
        CropImageActivity.cropBitmap = bitmap;
        startActivityForResult(new Intent(this, CropImageActivity.class), CropImageActivity.REQUEST_CROP_IMAGE);
    }

    @Override
    public void deletePhotoWithUri(Uri _photoUri) {
        // A uri without a path is skipped, and a failed delete is only logged.
        if (_photoUri.getPath() != null && !new java.io.File(_photoUri.getPath()).delete()) {
            Log.w(TAG, "photo not deleted: " + _photoUri);
        }
    }

    @Override
    public void onSdCardNotMounted() {
        Toast.makeText(this, R.string.shouts_camera_no_storage, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onCouldNotTakePhoto() {
        Toast.makeText(this, R.string.shouts_camera_failed, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onPhotoUriNotFound() {
        Toast.makeText(this, R.string.shouts_camera_failed, Toast.LENGTH_LONG).show();
    }

    @Override
    public void logException(Exception _exception) {
        Log.e(TAG, "camera", _exception);
    }

    /**
     * A canceled camera leaves the current answer as it was.
     */
    @Override
    public void onCanceled() {
    }

    /**
     * Every call on the shout answers with the shout as it is now.
     */
    private class DetailCallback implements ShoutsApi.ICallback<ShoutsApi.ShoutDetail> {
        @Override
        public void onResponse(ShoutsApi.ShoutDetail _response) {
            // The refresh view is hidden before the redraw, on success and on failure alike.
            loaded();
            showShout(_response.getShout());
        }

        @Override
        public void onFailure(String _message) {
            loaded();
            Toast.makeText(ShoutsDetailActivity.this, getString(R.string.shouts_error_request, _message), Toast.LENGTH_LONG).show();
        }

        private void loaded() {
            refreshView.reset();
            refreshView.setVisibility(View.GONE);
        }
    }
}
