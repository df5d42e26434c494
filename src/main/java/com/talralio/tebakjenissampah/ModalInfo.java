/*
 * Bottom-sheet dialog fragment whose content is only the inflated fragment_modal layout; callers
 * create it through the static factory and can show it under TAG, and nothing is set up on the
 * view after inflation.
 */
package com.talralio.tebakjenissampah;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class ModalInfo extends BottomSheetDialogFragment {

    public static final String TAG = "ActionBottomDialog";

    public static ModalInfo newInstance() {
        return new ModalInfo();
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passing false leaves attaching the view to the dialog framework rather than to
        // container.
        return inflater.inflate(R.layout.fragment_modal, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }
}
