/*
 * Builds a grid of twelve numbered buttons coloured from saved preferences, and on a tap moves the
 * host activity's pager to that page and closes. Night mode and the button drawable are read once,
 * when the view is made; onStart then widens the window so the columns can share it.
 */
package com.fenbetor.HanumanChalisa;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.preference.PreferenceManager;
import androidx.viewpager2.widget.ViewPager2;

/**
 * Dialog with a button for each of the twelve pages; a tap shows that page on the main screen.
 */
public class GoToPage extends DialogFragment
{
    public static GoToPage newInstance(Bundle args) {
        GoToPage fragment = new GoToPage();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Not attached here; the dialog fragment adds the returned view itself.
        View view = inflater.inflate(R.layout.go_to_page, container, false);
        GridLayout grid = view.findViewById(R.id.pageGrid);
        TextView title = view.findViewById(R.id.txtTitle);
        SharedPreferences sharedvariables = PreferenceManager.getDefaultSharedPreferences(requireContext());

        int textColor;
        // Only the exact value "Yes" gives the dark colours; a missing key or any other value
        // gives the light ones.
        if (sharedvariables.getString("NightMode", "No").equals("Yes")) {
            view.setBackgroundColor(ContextCompat.getColor(requireActivity(), R.color.blackColor));
            textColor = ContextCompat.getColor(requireActivity(), R.color.offWhite);
        } else {
            view.setBackgroundColor(ContextCompat.getColor(requireActivity(), R.color.whiteColor));
            textColor = ContextCompat.getColor(requireActivity(), R.color.blackColor);
        }
        title.setTextColor(textColor);

        // A saved drawable wins; without one the current GlobalVariables default is used.
        int buttonDrawable = sharedvariables.getInt("ButtonDrawable", GlobalVariables.button_drawable);
        for (int page = 0; page < 12; page++) {
            Button button = new Button(requireContext());
            // Labels count from 1 while pages count from 0, so the button for page 0 reads "1".
            button.setText(String.valueOf(page + 1));
            button.setTextColor(textColor);
            button.setBackgroundResource(buttonDrawable);
            // The four columns share the dialog's width, so every button fits on a narrow phone.
            GridLayout.LayoutParams params = new GridLayout.LayoutParams(
                    GridLayout.spec(GridLayout.UNDEFINED), GridLayout.spec(GridLayout.UNDEFINED, 1f));
            // Width 0 with a column weight of 1 lets the grid split the spare width evenly across
            // the columns.
            params.width = 0;
            // setMargins takes pixels, so the gap changes with screen density.
            params.setMargins(8, 8, 8, 8);
            button.setLayoutParams(params);
            // A final copy, since the lambda cannot capture the changing loop variable.
            final int selected = page;
            button.setOnClickListener(v -> {
                // The host activity must hold a view with id viewpager, or this is null and the
                // tap throws.
                ViewPager2 viewPager = requireActivity().findViewById(R.id.viewpager);
                viewPager.setCurrentItem(selected);
                dismiss();
            });
            grid.addView(button);
        }
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog takes the screen's width, which the four columns of buttons share.
        requireDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
