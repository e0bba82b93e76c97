/*
 * Runs a one-time scratch-card flow as a chain of dialogs of this class, each built with
 * newInstance and shown by the previous one. A TYPE_NORMAL dialog with both a title and a message
 * acts as the invitation, labelled START; its button opens a TYPE_SCRATCH dialog unless the
 * GetPref scratch flag is already set. The scratch dialog fills its ScratchTextView from HomeVM's
 * lucky-draw data and enables OK only after the card is revealed. It then sets the flag and opens
 * a TYPE_NORMAL dialog with no message, which sends the carried status and text through HomeVM and
 * shows the reply as a toast.
 */
package com.obnetro.mgoal.ui;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.appcompat.widget.AppCompatButton;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.cooltechworks.views.ScratchTextView;
import com.obnetro.mgoal.R;
import com.obnetro.mgoal.dataRepo.GetPref;
import com.obnetro.mgoal.tool.Tl;
import com.obnetro.mgoal.viewmodel.HomeVM;

import es.dmoral.toasty.Toasty;

import org.jetbrains.annotations.NotNull;

public class ScratchPopupDialog extends DialogFragment {

    public static final String KEY_TITLE = "pop_up_title";
    public static final String KEY_MSG = "pop_up_msg";

    public static final String KEY_BANNER = "pop_up_banner_url";

    public static final String KEY_TYPE = "pop_up_type";
    /**
     * newInstance does not store KEY_STATUS or KEY_TEXT; only showPopupAlert adds them after
     * building the dialog.
     */
    public static final String KEY_STATUS = "pop_up_status";
    public static final String KEY_TEXT = "pop_up_text";

    public static final int TYPE_SCRATCH = 0;
    public static final int TYPE_NORMAL = 1;
    /**
     * This default is always replaced in onViewCreated when arguments exist. getInt falls back to
     * 0, which is TYPE_SCRATCH, so arguments without KEY_TYPE would give a scratch dialog.
     */
    private int mType = TYPE_NORMAL;

    private ImageView mIvClose;
    private ShweTextView mTvTitle, mTvMsg;
    private ScratchTextView mTvScratch;
    private AppCompatButton mDialogActionButton;
    private String mTitle;
    private String mMsg;
    private String mBannerUrl;
    private HomeVM homeVM;
    GetPref pref;
    /**
     * Filled by the scratch-result observer and handed to the next popup in its arguments, so
     * its TYPE_NORMAL step reports them even when it is re-created.
     */
    String nextMessage = "";
    String nextStatus = "";
    String nextText = "";


    public static ScratchPopupDialog newInstance(String title, String msg, String bannerUrl, int type) {
        ScratchPopupDialog frag = new ScratchPopupDialog();
        Bundle args = new Bundle();
        args.putString(KEY_TITLE, title);
        args.putString(KEY_MSG, msg);
        args.putString(KEY_BANNER, bannerUrl);
        args.putInt(KEY_TYPE, type);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate, after the fragment is attached, so getContext is available and
        // doActionButton can read and set the scratch flag.
        pref = new GetPref(getContext());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.scratch_popup_dialog_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Requires an attached activity, whose Application is passed to the HomeVM factory.
        homeVM = new HomeVM.HomeVMFactory(getActivity().getApplication()).create(HomeVM.class);
        if (getArguments() != null) {
            mTitle = getArguments().getString(KEY_TITLE);
            mMsg = getArguments().getString(KEY_MSG);
            mBannerUrl = getArguments().getString(KEY_BANNER);
            mType = getArguments().getInt(KEY_TYPE);
            // The empty-string defaults cover dialogs built directly by newInstance, which store
            // neither key.
            nextStatus = getArguments().getString(KEY_STATUS, "");
            nextText = getArguments().getString(KEY_TEXT, "");
        }
        // initViews must come after the arguments are read, because it branches on mType and mMsg.
        // It must also come before the observers, which write into mTvScratch.
        initViews(view);
        if(mType == TYPE_SCRATCH) {
            // Observed with the view's lifecycle, so delivery stops once the dialog view is
            // destroyed. Empty text shows "Thank You!" and carries "Thank You". Status and message
            // are taken only when the status is non-empty.
            homeVM.getLuckyDrawRequestData().observe(getViewLifecycleOwner(), data -> {
                if(data!= null) {
                    if (!TextUtils.isEmpty(data.getText())) {
                        mTvScratch.setText(data.getText());
                        nextText = data.getText();
                        mMsg = data.getMessage();
                        Tl.el("TYPE_SCRATCH", "Text = " + nextText);
                    } else {
                        mTvScratch.setText("Thank You!");
                        nextText = "Thank You";
                        Tl.el("TYPE_SCRATCH", "Text = " + nextText);
                    }
                    if (!TextUtils.isEmpty(data.getStatus())) {
                        nextStatus = data.getStatus();
                        mMsg = data.getMessage();
                        Tl.el("TYPE_SCRATCH", "Status = " + nextStatus);
                    }
                }
            });
        } else if (mType == TYPE_NORMAL) {
            // A null message marks the final step. For example, a status and text carried over
            // from the scratch step are sent to getLuckyDrawRequestStatus, and a reply with a
            // non-empty message appears as a long success toast.
            if (mMsg == null) {
                homeVM.getLuckyDrawRequestStatus(nextStatus, nextText).observe(getViewLifecycleOwner(), data -> {
                    if (data != null && !data.getMessage().isEmpty()) {
                        Tl.el("TYPE_NORMAL", data.getMessage());
                        Toasty.success(view.getContext(), data.getMessage(), Toast.LENGTH_LONG).show();
                    }

                });
            } else {
                mTvMsg.setText(mMsg);
            }
        }
    }

    /**
     * Sets up the views by type. A normal dialog hides the scratch view and labels its button
     * START when there is a message, or OK when there is none. A scratch dialog shows the scratch
     * view and keeps OK disabled and grey until the reveal listener fires.
     */
    private void initViews(@NotNull View view) {

        mTvTitle = view.findViewById(R.id.tv_title);
        mTvMsg = view.findViewById(R.id.tv_message);
        mTvScratch = view.findViewById(R.id.tv_scratch);

        //Dialog Action Button
        mDialogActionButton = view.findViewById(R.id.btn_dialog_action);
        mDialogActionButton.setOnClickListener(v -> doActionButton());

        //Dialog Close Button
        mIvClose = view.findViewById(R.id.iv_close);
        mIvClose.setOnClickListener(v -> dismiss());

        //Init Views
        if (mType == TYPE_NORMAL) {
            mTvScratch.setVisibility(View.GONE);
            if (mMsg != null) {
                mDialogActionButton.setText("START");
                mTvMsg.setText(mMsg);
            } else {
                mDialogActionButton.setText("OK");
            }
        } else if (mType == TYPE_SCRATCH) {
            mTvScratch.setVisibility(View.VISIBLE);
            mDialogActionButton.setText("OK");
            mDialogActionButton.setEnabled(false);
            mDialogActionButton.setBackgroundResource(R.color.gray_new);

            mTvScratch.setRevealListener(new ScratchTextView.IRevealListener() {
                @Override
                public void onRevealed(ScratchTextView tv) {
                    // Revealing the card is the only thing that enables OK, so before that the
                    // close icon is the only way out of the scratch dialog.
                    mDialogActionButton.setEnabled(true);
                    mDialogActionButton.setBackgroundResource(R.drawable.rounded_dialog_action_button);
                }

                @Override
                public void onRevealPercentChangedListener(ScratchTextView stv, float percent) {
                }
            });

            if (mMsg != null) {
                mTvMsg.setText(mMsg);
            } else {
                // Shown until the observer supplies data; the observer changes mMsg but does not
                // rewrite this view.
                mTvMsg.setText("Please scratch.");
            }
        }
    }

    /**
     * Each branch dismisses this dialog before showing the next one, so the chain shows one dialog
     * at a time.
     */
    private void doActionButton() {
        switch (mType) {
            case TYPE_NORMAL:
                dismiss();

                // Only the opening invitation carries both strings. The final result dialog has a
                // title but no message, so its button just closes it.
                if (mMsg != null && mTitle != null) {
                    // The scratch flag ensures one scratch per stored preference; a repeat attempt
                    // gets a notice instead, which has no title and only closes.
                    if(!pref.isScratch()) {
                        showScratchPopup();
                    } else {
                        showPopupAlert(null, "You have already done scratching", "", TYPE_NORMAL);
                    }
                }

                break;

            case TYPE_SCRATCH:
                // The flag is set only when OK is pressed after the reveal. Closing with the icon
                // before that leaves the flag unset, so the scratch can be offered again.
                pref.setIsScratch(true);
                dismiss();
                showFinishScratchPopup(null);
                break;
        }

    }

    private void showFinishScratchPopup(String msg) {
        showPopupAlert("Mgoal", msg, "", TYPE_NORMAL);
    }

    private void showScratchPopup() {
        showPopupAlert(null, null, "", TYPE_SCRATCH);
    }

    /**
     * Does nothing once the fragment is detached. getArguments cannot be null on the new dialog
     * because newInstance always sets a bundle.
     */
    private void showPopupAlert(String title, String msg, String bannerUrl, int type) {
        if (getActivity() != null) {
            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            ScratchPopupDialog scratchPopupDialog = ScratchPopupDialog.newInstance(title, msg, bannerUrl, type);
            scratchPopupDialog.getArguments().putString(KEY_STATUS, nextStatus);
            scratchPopupDialog.getArguments().putString(KEY_TEXT, nextText);
            scratchPopupDialog.setCancelable(false); // disable popup dialog dismissed outside of area.
            // Every dialog in the chain is shown under this same tag.
            scratchPopupDialog.show(fragmentManager, "frag_dialog_popup_scratch");
        }
    }
}
