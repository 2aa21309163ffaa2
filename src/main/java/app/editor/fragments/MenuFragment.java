/*
 * Menu panel whose six buttons each swap an editing panel into fragmentContainer and add that swap
 * to the back stack. Building the view sets AppUtils.menuShown and asks AdManager to load an
 * interstitial. Each click clears menuShown and calls AdManager.showInterstitialEvery4 before
 * choosing the panel. The text color button opens ColorPickerFragment in mode 101.
 */
package app.editor.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.ads.AdManager;
import app.ads.AppUtils;
import tordetra.R;
import shapes.ShapeFragment;

public class MenuFragment extends Fragment implements View.OnClickListener {
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_menu, container, false);

        // menuShown stays on while the menu is built and is turned off by the first button click.
        AppUtils.menuShown = true;

        //get menu buttons
        Button colorBtn = view.findViewById(R.id.btn_text_color);
        Button styleBtn = view.findViewById(R.id.btn_text_style);

        Button rotationBtn = view.findViewById(R.id.btn_text_rotation);
        Button bgBtn = view.findViewById(R.id.btn_background);
        Button style2Btn = view.findViewById(R.id.btn_text_style_2);
        Button shapeBtn = view.findViewById(R.id.btn_shape);


        //set button listeners
        colorBtn.setOnClickListener(this);
        styleBtn.setOnClickListener(this);
        rotationBtn.setOnClickListener(this);
        bgBtn.setOnClickListener(this);
        style2Btn.setOnClickListener(this);
        shapeBtn.setOnClickListener(this);

        // The load starts every time the menu view is built, ahead of any click that may show the
        // ad.
        AdManager.loadInterstitial(getActivity());
        return view;
    }

    @Override
    public void onClick(View v) {
        AppUtils.menuShown = false;
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();

        // Runs on every click, before the view id is checked, so it also runs for an id that
        // matches no branch.
        AdManager.showInterstitialEvery4(getActivity());
        Fragment fragment = null;

        int id = v.getId();
        if (id == R.id.btn_shape) {
            fragment = new ShapeFragment();
        } else if (id == R.id.btn_background) {
            fragment = new BackgroundPickerFragment();
        } else if (id == R.id.btn_text_color) {
            fragment = new ColorPickerFragment(101);
        } else if (id == R.id.btn_text_style) {
            fragment = new TextStyleFragment();
        } else if (id == R.id.btn_text_rotation) {
            fragment = new RotationFragment();
        } else if (id == R.id.btn_text_style_2) {
            fragment = new TextStyleFragment2();
        }

        // fragment stays null for an id with no branch. In that case nothing is committed and the
        // transaction begun above is dropped.
        if(null != fragment){
            //set fragment in main container
            fragmentTransaction.replace(R.id.fragmentContainer, fragment);
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();
        }
    }
}
