/*
 * Shows one entry of the PageMeanings string array, chosen by the saved "SelectedMeaningPage"
 * index, on a black or white background set by the saved night-mode value.
 */
package com.fenbetor.HanumanChalisa;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.preference.PreferenceManager;

/**
 * Dialog with the meaning of the page saved in "SelectedMeaningPage".
 */
public class PageMeaning extends DialogFragment
{
    public static PageMeaning newInstance(Bundle args) {
        PageMeaning fragment = new PageMeaning();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.page_meaning, container, false);
        TextView meaning = view.findViewById(R.id.txtMeaning);
        SharedPreferences sharedvariables = PreferenceManager.getDefaultSharedPreferences(requireContext());

        // Only "Yes" selects the dark colours; any other value, or none, selects the light ones.
        if (sharedvariables.getString("NightMode", "No").equals("Yes")) {
            view.setBackgroundColor(ContextCompat.getColor(requireActivity(), R.color.blackColor));
            meaning.setTextColor(ContextCompat.getColor(requireActivity(), R.color.offWhite));
        } else {
            view.setBackgroundColor(ContextCompat.getColor(requireActivity(), R.color.whiteColor));
            meaning.setTextColor(ContextCompat.getColor(requireActivity(), R.color.blackColor));
        }

        // The index counts from 0, so a saved 3 shows the fourth meaning; with nothing saved the
        // first one shows, and an index past the array's end throws.
        meaning.setText(getResources().getStringArray(R.array.PageMeanings)[sharedvariables.getInt("SelectedMeaningPage", 0)]);
        return view;
    }
}
