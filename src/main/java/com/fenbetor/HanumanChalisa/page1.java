/*
 * A fragment that shows one page of the text, chosen by a page index in its arguments, in Hindi or
 * English. onCreateView reads night mode, language and font size from default shared preferences,
 * picks the page string through one of two index-to-resource lookups, and applies the font asset
 * named by GlobalVariables.pathEngHindi. Each created view is tagged with its index so pages can
 * be told apart.
 */
package com.fenbetor.HanumanChalisa;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

public class page1 extends Fragment
{
    private static final String ARG_PAGE_NUMBER = "page_number";

    /**
     * The index is kept in the arguments bundle rather than a field, so it survives when the
     * framework re-creates the fragment.
     */
    public static page1 newInstance(int pageNumber) {
        page1 fragment = new page1();
        Bundle args = new Bundle();
        args.putInt(ARG_PAGE_NUMBER, pageNumber);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view= inflater.inflate(R.layout.page1, container, false);
        SharedPreferences sharedvariables = PreferenceManager.getDefaultSharedPreferences(requireContext());
        String MyNightMode = sharedvariables.getString("NightMode","No");
        TextView textView = view.findViewById(R.id.page1_data);

        // Only night mode changes colours here; in day mode the layout's own colours are kept.
        if(MyNightMode.equals("Yes")) {
            // If Dark Theme apply changes to background Color
            CoordinatorLayout mainLayout = view.findViewById(R.id.main_content);
            mainLayout.setBackgroundColor(ContextCompat.getColor(requireActivity(), R.color.blackColor));
            textView.setTextColor(ContextCompat.getColor(requireActivity(), R.color.offWhite));
        }

        textView.setTypeface(null);

        // Without arguments, or without the key, the index stays 0 and the first page is shown.
        int pageNumber = 0;
        Bundle args = getArguments();
        if (args != null)
            pageNumber = args.getInt(ARG_PAGE_NUMBER);

        // The stored "Language" value wins; GlobalVariables.locale is used only when the key is
        // absent, and a null result becomes "pa".
        String locale= sharedvariables.getString("Language",GlobalVariables.locale);
        if (locale == null)
            locale="pa";

        // Only "en" and "hi" set text; any other value, such as the "pa" fallback, matches no
        // case, so setText is not called here.
        switch (locale) {
            case "en":
                textView.setText(GetPathString_English(pageNumber));
                break;
            case "hi":
                textView.setText(GetPathString_Hindi(pageNumber));
                break;
        }

        textView.setTypeface(Typeface.createFromAsset(requireActivity().getAssets(), GlobalVariables.pathEngHindi));

        // A missing "fontsize" key uses GlobalVariables.fontsize; the value is applied in sp, so
        // it also scales with the system font setting.
        float size = sharedvariables.getFloat("fontsize", GlobalVariables.fontsize);

        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,size);

        // The tag is "myview" plus the index, e.g. "myview3" for index 3, so each page's view can
        // be found by tag.
        view.setTag("myview"+ pageNumber);
        return view;
    }

/**
 * Maps indexes 0 to 11 onto the English page resources one to twelve, e.g. index 3 gives
 * English_page4_data; any other index returns an empty string.
 */
private String GetPathString_English(int index) {
        String path="";
    switch (index) {
            case 0:
                path=getString(R.string.English_page1_data);
                break;
            case 1:
                path=getString(R.string.English_page2_data);
                break;
            case 2:
                path=getString(R.string.English_page3_data);
                break;
            case 3:
                path=getString(R.string.English_page4_data);
                break;
            case 4:
                path=getString(R.string.English_page5_data);
                break;
            case 5:
                path=getString(R.string.English_page6_data);
                break;
            case 6:
                path=getString(R.string.English_page7_data);
                break;
            case 7:
                path=getString(R.string.English_page8_data);
                break;
            case 8:
                path=getString(R.string.English_page9_data);
                break;
            case 9:
                path=getString(R.string.English_page10_data);
                break;
            case 10:
                path=getString(R.string.English_page11_data);
                break;
            case 11:
                path=getString(R.string.English_page12_data);
                break;
        }
        return path;
    }

    /**
     * Same mapping over the Hindi resources, e.g. index 11 gives Hindi_page12_data and index 12
     * gives an empty string.
     */
    private String GetPathString_Hindi (int index)
    {
        String path = "";
        switch (index) {
            case 0:
                path=getString(R.string.Hindi_page1_data);
                break;
            case 1:
                path=getString(R.string.Hindi_page2_data);
                break;
            case 2:
                path=getString(R.string.Hindi_page3_data);
                break;
            case 3:
                path=getString(R.string.Hindi_page4_data);
                break;
            case 4:
                path=getString(R.string.Hindi_page5_data);
                break;
            case 5:
                path=getString(R.string.Hindi_page6_data);
                break;
            case 6:
                path=getString(R.string.Hindi_page7_data);
                break;
            case 7:
                path=getString(R.string.Hindi_page8_data);
                break;
            case 8:
                path=getString(R.string.Hindi_page9_data);
                break;
            case 9:
                path=getString(R.string.Hindi_page10_data);
                break;
            case 10:
                path=getString(R.string.Hindi_page11_data);
                break;
            case 11:
                path=getString(R.string.Hindi_page12_data);
                break;
        }
        return path;
    }
}
