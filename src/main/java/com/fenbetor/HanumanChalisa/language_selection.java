/*
 * A dialog fragment that lets the user switch the reading language between Hindi and English, with
 * colours that follow the night-mode preference. It reads the stored "Language" value to pre-check
 * one of two radio buttons, then listens for changes. A new choice sets GlobalVariables.locale,
 * writes the language and a "localechanged" flag to default shared preferences, starts
 * MainActivity and finishes the hosting activity, so the main screen is rebuilt in the new
 * language.
 */
package com.fenbetor.HanumanChalisa;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.preference.PreferenceManager;

import com.google.android.material.progressindicator.CircularProgressIndicator;

public class language_selection extends DialogFragment
{
    // Initiate LanguageSelection Dialog
    public static language_selection newInstance(Bundle args) {
        // The bundle is attached as the fragment's arguments, which the fragment framework keeps
        // when the fragment is re-created.
        language_selection fragment = new language_selection();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.language_selection, container, false);
        RadioGroup rg = view.findViewById(R.id.radioGroup);
        CircularProgressIndicator _avi=view.findViewById(R.id.avi);
        // The progress indicator stays hidden until a selection is made; the change listener then
        // shows it while MainActivity is being started.
        _avi.setVisibility(View.INVISIBLE);

        RadioButton radio1 =rg.findViewById(R.id.RB1);
        RadioButton radio2 =rg.findViewById(R.id.RB2);

        SharedPreferences sharedvariables = PreferenceManager.getDefaultSharedPreferences(requireContext());
        String MyNightMode = sharedvariables.getString("NightMode","No");
        LinearLayout LL = view.findViewById(R.id.layout);
        TextView t = view.findViewById(R.id.txtTitle);

        if(MyNightMode.equals("Yes")) {
            LL.setBackgroundColor(ContextCompat.getColor(requireActivity(), R.color.blackColor));
            t.setTextColor(ContextCompat.getColor(requireActivity(), R.color.offWhite));
            radio1.setTextColor(ContextCompat.getColor(requireActivity(), R.color.offWhite));
            radio2.setTextColor(ContextCompat.getColor(requireActivity(), R.color.offWhite));
        } else {
            LL.setBackgroundColor(ContextCompat.getColor(requireActivity(), R.color.whiteColor));
            t.setTextColor(ContextCompat.getColor(requireActivity(), R.color.blackColor));
            radio1.setTextColor(ContextCompat.getColor(requireActivity(), R.color.blackColor));
            radio2.setTextColor(ContextCompat.getColor(requireActivity(), R.color.blackColor));
        }

        // A missing "Language" key defaults to "hi", and any stored value other than "en" also
        // pre-checks the Hindi button.
        String locale = sharedvariables.getString("Language","hi");

        switch (locale) {
            case "en":
                radio2.setChecked(true);
                break;
            case  "hi":
            default:
                radio1.setChecked(true);
                break;
            }

        // Registered after the pre-check above, so checking the stored choice does not fire this
        // listener and restart the main screen.
        rg.setOnCheckedChangeListener( (group, checkedId) -> {
            _avi.setVisibility(View.VISIBLE);

            if (checkedId == R.id.RB1) {
                GlobalVariables.locale = "hi";
                saveLanguage("hi");
            } else if (checkedId == R.id.RB2) {
                GlobalVariables.locale = "en";
                saveLanguage("en");
            } else {
                GlobalVariables.locale = "hi";
                saveLanguage("hi");
            }
            GlobalVariables.localeChanged = true;
        } );

        return view;

    }

    /**
     * apply() updates the in-memory preferences at once and writes to disk in the background, so
     * MainActivity started right after reads the new language. requireActivity().finish() then
     * closes the host activity; it throws if the fragment is no longer attached.
     */
    private void saveLanguage(String Language)
    {
        // Save Language in shared preferences and restart the main screen
        SharedPreferences sharedvariables = PreferenceManager.getDefaultSharedPreferences(requireContext());
        SharedPreferences.Editor edit = sharedvariables.edit();
        edit.putString("Language", Language);
        edit.putBoolean("localechanged", true);
        edit.apply();

        Intent MainForm  = new Intent(getActivity(), MainActivity.class);
        startActivity(MainForm);

        requireActivity().finish();

    }
}
