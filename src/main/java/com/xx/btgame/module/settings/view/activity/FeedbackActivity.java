/*
 * Collects a feedback form and sends it through FeedbackRepository. The picked picture paths live
 * in pictures, which PictureAdapter reads directly to lay out its cells, so each change to that
 * list is followed by a notify call. submit checks the text, fills the request on the main thread
 * and copies the paths. It then turns the pictures into bytes on a background executor and returns
 * to the main thread to send. The progress dialog shown at the start is dismissed either by the
 * immediate failure path or by SubmitCallback.
 */
package com.xx.btgame.module.settings.view.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.protobuf.ByteString;
import com.xx.btgame.R;
import com.xx.btgame.databinding.ActivityFeedbackBinding;
import com.xx.btgame.engine.AppExecutors;
import com.xx.btgame.engine.media.picker.ImagePicker;
import com.xx.btgame.view.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import app.network.request.RequestResult;
import app.network.request.ResultCallback;
import app.network.wire.FeedbackRequest;
import app.network.wire.FeedbackResponse;
import app.ui.imageupload.UploadImageView;
import app.util.ToastUtils;
import base.common.utils.ImageFactory;
import lib.app.core.repository.FeedbackRepository;
import lib.util.common.DisplayUtils;

/**
 * Feedback: a description (required), up to three pictures, an account and a real name; sent to
 * the server with the game the screen was opened for (INTENT_KEY_FEEDBACK_GAME_NAME).
 */
public final class FeedbackActivity extends BaseActivity {
    /**
     * The cap bounds both the add cell in the adapter and the guard in addPicture, and it fills
     * the hint text.
     */
    private static final int MAX_PICTURES = 3;

    private ActivityFeedbackBinding binding;
    /**
     * Local file paths in the order they were picked; PictureAdapter maps position i to
     * pictures.get(i).
     */
    private final List<String> pictures = new ArrayList<>();
    private PictureAdapter adapter;
    private String gameName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityFeedbackBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Null when the extra is missing; submit then sends an empty game name.
        gameName = getIntent().getStringExtra("INTENT_KEY_FEEDBACK_GAME_NAME");

        binding.titleBar.setTitle(R.string.feedback_title);
        binding.titleBar.setLeftImgOnClickListener(v -> finish());
        binding.editPictureDesc.setText(getString(R.string.feedback_picture_desc, MAX_PICTURES));
        adapter = new PictureAdapter();
        binding.showPicRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        binding.showPicRecyclerView.setAdapter(adapter);
        binding.layoutSubmit.setOnClickListener(v -> submit());
    }

    private void addPicture() {
        // The result is posted to the UI thread before the shared list and adapter are touched.
        ImagePicker.getInstance().pickImage(this, (code, paths) -> runOnUiThread(() -> {
            // Only a successful pick (code 0) with at least one path counts, and only its first
            // path is used. The size is checked again here because the add cell was tapped
            // earlier; with 3 pictures already held, the result is dropped.
            if (code == 0 && paths != null && !paths.isEmpty() && pictures.size() < MAX_PICTURES) {
                pictures.add(paths.get(0));
                adapter.notifyDataSetChanged();
            }
        }));
    }

    private void submit() {
        // Only the description is required; text of spaces alone is empty after trim and stops the
        // send.
        String content = binding.edit.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.show(R.string.feedback_empty);
            return;
        }
        // Text fields are read now, on the main thread; the pictures are added to the same builder
        // later on the executor.
        FeedbackRequest.Builder request = FeedbackRequest.newBuilder()
                .setContent(content)
                .setContact(binding.editAccount.getText().toString().trim())
                .setRealName(binding.editRealName.getText().toString().trim())
                .setGameName(gameName != null ? gameName : "");
        // A snapshot, so the background loop never reads pictures while a close tap may change it.
        List<String> paths = new ArrayList<>(pictures);
        showDialog();
        // Pictures are made small off the main thread before they are sent.
        AppExecutors.getExecutor().execute(() -> {
            for (String path : paths) {
                // Pictures are added in the order they were picked.
                request.addPictures(ByteString.copyFrom(ImageFactory.createBitmapBytes(this, path, 960, 60)));
            }
            // Sending returns to the main thread, where the dialog and toasts are handled.
            runOnUiThread(() -> {
                // A false return is treated as not sent: the dialog is dismissed and the failure
                // toast is shown here.
                if (!FeedbackRepository.submit(request.build(), new SubmitCallback())) {
                    dismissDialog();
                    ToastUtils.show(R.string.feedback_failed);
                }
            });
        });
    }

    /**
     * Each outcome dismisses the dialog shown by submit. Only a response code of 0 closes the
     * screen, so the form stays filled for another try after any failure.
     */
    private final class SubmitCallback implements ResultCallback {
        @Override
        public void onSuccess(RequestResult result) {
            dismissDialog();
            FeedbackResponse response = (FeedbackResponse) result.getData();
            if (response.getCode() == 0) {
                ToastUtils.show(R.string.feedback_done);
                finish();
            } else {
                // The server's message is shown when it has one; otherwise the generic failure
                // text is shown.
                ToastUtils.show(TextUtils.isEmpty(response.getMessage())
                        ? getString(R.string.feedback_failed) : response.getMessage());
            }
        }

        @Override
        public void onFailure(RequestResult result) {
            dismissDialog();
            ToastUtils.show(R.string.feedback_failed);
        }

        /**
         * Upload progress is not shown.
         */
        @Override
        public void onProgress(int current, int total) {
        }
    }

    /** The chosen pictures, each with a close icon, then an add cell while there is room. */
    private final class PictureAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Positions below pictures.size() are picture cells; the one position after them, if
         * present, is the add cell.
         */
        private static final int TYPE_PICTURE = 0;
        private static final int TYPE_ADD = 1;

        @Override
        public int getItemCount() {
            // One extra cell while under the cap: 0 pictures give 1 cell, 2 give 3, and 3 give 3
            // with no add cell.
            return pictures.size() + (pictures.size() < MAX_PICTURES ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            return position < pictures.size() ? TYPE_PICTURE : TYPE_ADD;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Every cell is an 80dp square with an 8dp gap on its right, built in code rather than
            // inflated.
            int size = DisplayUtils.dp2px(parent.getContext(), 80f);
            View view;
            if (viewType == TYPE_PICTURE) {
                view = new UploadImageView(parent.getContext());
            } else {
                TextView add = new TextView(parent.getContext());
                add.setText("+");
                add.setTextSize(32f);
                add.setGravity(Gravity.CENTER);
                add.setBackgroundResource(R.drawable.feedback_add_picture_bg);
                add.setContentDescription(getString(R.string.feedback_add_picture));
                add.setOnClickListener(v -> addPicture());
                view = add;
            }
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(size, size);
            params.rightMargin = DisplayUtils.dp2px(parent.getContext(), 8f);
            view.setLayoutParams(params);
            // An empty anonymous subclass, since RecyclerView.ViewHolder is abstract and these
            // cells need no fields of their own.
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Add cells need no binding; their click listener was set when they were created.
            if (holder.itemView instanceof UploadImageView) {
                UploadImageView image = (UploadImageView) holder.itemView;
                String path = pictures.get(position);
                image.setUploadImgUrl(path);
                image.setCloseListener(v -> {
                    // Removes by path rather than by position, so the listener stays right after
                    // other items shift; if the same path was picked twice, the first copy goes.
                    pictures.remove(path);
                    notifyDataSetChanged();
                });
            }
        }
    }
}
