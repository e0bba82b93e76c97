/*
 * A dialog fragment that shows a title and a message, with a close icon and one action button.
 * Creating it through getInstance places both strings in the arguments bundle, and onViewCreated
 * reads them back before binding the views. The close icon only dismisses the dialog. The action
 * button, labelled with MDetect's conversion of AppCons.btnLottory, dismisses the dialog and then
 * starts the Registration activity.
 */
package com.obnetro.mgoal.ui;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.appcompat.widget.AppCompatButton;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obnetro.mgoal.R;
import com.obnetro.mgoal.tool.AppCons;
import com.obnetro.mgoal.view.Registration;

import me.myatminsoe.mdetect.MDetect;

public class MgoalAlertDialog extends DialogFragment {
    private static final String KEY_TITLE = "pop_up_title";
    private static final String KEY_MSG = "pop_up_msg";
    private ImageView mIvClose;
    private ShweTextView tvTitle;
    private ShweTextView tvMessage;
    private AppCompatButton btnOk;
    private String mTitle;
    private String mMsg;

    /**
     * Keeping the strings in the arguments lets them survive when the framework re-creates the
     * fragment; a constructor parameter would be lost then.
     */
    public static MgoalAlertDialog getInstance(String title, String msg) {
        MgoalAlertDialog frag = new MgoalAlertDialog();
        Bundle args = new Bundle();
        args.putString(KEY_TITLE, title);
        args.putString(KEY_MSG, msg);
        frag.setArguments(args);
        return frag;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.alert_dialog_mgoal, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Without arguments both strings stay null, and ShweTextView passes null straight to the
        // base TextView.
        if (getArguments() != null) {
            mTitle = getArguments().getString(KEY_TITLE);
            mMsg = getArguments().getString(KEY_MSG);
        }

        mIvClose = view.findViewById(R.id.iv_close);
        mIvClose.setOnClickListener(v -> {
            dismiss();
        });

        tvTitle = view.findViewById(R.id.tv_title);
        tvTitle.setText(mTitle);

        tvMessage = view.findViewById(R.id.tv_message);
        tvMessage.setText(mMsg);

        btnOk = view.findViewById(R.id.btn_dialog_action);
        btnOk.setText(MDetect.INSTANCE.getText(AppCons.btnLottory));
        btnOk.setOnClickListener(v -> {
            // Runs after dismiss in the same click, with the hosting activity as the Intent's
            // context.
            dismiss();
            startActivity(new Intent(getActivity(), Registration.class));
        });


    }
}
